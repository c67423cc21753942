/*
 * Holds one country and language pairing as plain strings, together with a list of store beans. It
 * has no logic, and each getter returns exactly what its setter stored, or null until set.
 */
package org.zentenor.ikea.android.beans.country;

import java.util.List;

import org.zentenor.ikea.android.beans.product.StoreBean;

public class CountryLangueBean {

	String sCountryCode;
	String sLanguageCode;
	String sDescription;
	String sLanguageDescription;
	/**
	 * Despite the string-style prefix, this is a list. The setter keeps the caller's list
	 * reference, so later changes to that list show through the getter.
	 */
	List<StoreBean> sLocalStore;

	/** Default Constructor */
	public CountryLangueBean() {
	}

	public String getsCountryCode() {
		return sCountryCode;
	}

	public void setsCountryCode(String sCountryCode) {
		this.sCountryCode = sCountryCode;
	}

	public String getsLanguageCode() {
		return sLanguageCode;
	}

	public void setsLanguageCode(String sLanguageCode) {
		this.sLanguageCode = sLanguageCode;
	}

	public String getsDescription() {
		return sDescription;
	}

	public void setsDescription(String sDescription) {
		this.sDescription = sDescription;
	}

	public List<StoreBean> getsLocalStore() {
		return sLocalStore;
	}

	public void setsLocalStore(List<StoreBean> sLocalStore) {
		this.sLocalStore = sLocalStore;
	}

	public String getsLanguageDescription() {
		return sLanguageDescription;
	}

	public void setsLanguageDescription(String sLanguageDescription) {
		this.sLanguageDescription = sLanguageDescription;
	}
}
