/*
 * Pairs a store code with its display name: two plain Strings with unchecked accessors that start
 * as null.
 */
package org.zentenor.ikea.android.beans.product;

public class StoreBean {
	String storeCode;
	String storeName;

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
}
