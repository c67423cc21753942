/*
 * Holds an article's part number, type and URL as plain Strings. setURL assigns the field from its
 * own parameter named uRL, storing it unchanged.
 */
package org.zentenor.ikea.android.beans.product;

/**
 * Notice (instruction de montage) d'un article
 */
public class NoticeBean {
	String partNumber;
	String type;
	String URL;

	public String getPartNumber() {
		return partNumber;
	}
	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getURL() {
		return URL;
	}
	public void setURL(String uRL) {
		URL = uRL;
	}
}
