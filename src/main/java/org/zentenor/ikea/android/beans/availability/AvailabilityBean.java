/*
 * Holds one store's answer for an article in six package-private String fields with plain
 * accessors. Nothing is parsed or checked, so numeric-looking values such as qte and probability
 * stay text, and every field reads as null until its setter runs.
 */
package org.zentenor.ikea.android.beans.availability;

/**
 * Disponibilite d'un article dans un magasin
 */
public class AvailabilityBean {
	String storeCode;
	String storeName;
	String box;
	String shield;
	String probability;
	String qte;

	public String getStoreCode() {
		return storeCode;
	}
	public void setStoreCode(String storeCode) {
		this.storeCode = storeCode;
	}
	public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public String getBox() {
		return box;
	}
	public void setBox(String box) {
		this.box = box;
	}
	public String getShield() {
		return shield;
	}
	public void setShield(String shield) {
		this.shield = shield;
	}
	public String getProbability() {
		return probability;
	}
	public void setProbability(String probability) {
		this.probability = probability;
	}
	public String getQte() {
		return qte;
	}
	public void setQte(String qte) {
		this.qte = qte;
	}
}
