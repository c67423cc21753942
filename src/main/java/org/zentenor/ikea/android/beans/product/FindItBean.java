/*
 * Carries one location record as six String fields. Each getter and setter returns or stores its
 * value unchanged, and nothing is given a default beyond null. The fields are package-private, so
 * code in this package can also reach them without the accessors.
 */
package org.zentenor.ikea.android.beans.product;

/**
 * Emplacement d'un article dans un magasin (rempli par setValue depuis le XML)
 */
public class FindItBean extends Reflection{
	String partNumber;
	String box;
	String shelf;
	String quantity;
	String type;
	String name;

	public String getPartNumber() {
		return partNumber;
	}
	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}
	public String getBox() {
		return box;
	}
	public void setBox(String box) {
		this.box = box;
	}
	public String getShelf() {
		return shelf;
	}
	public void setShelf(String shelf) {
		this.shelf = shelf;
	}
	public String getQuantity() {
		return quantity;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
