/*
 * Carries one price record: its type, reason, validity window, currency and amounts with and
 * without tax. Every value is an uninterpreted string, so no date or number parsing or validation
 * happens here. The fields are public, so they can be set directly as well as through the setters.
 */
package org.zentenor.ikea.android.beans.product;

public class PriceBean extends Reflection{
	/** Default Constructor */
	public PriceBean() {
	}
	public String retailPriceType;
	public String reasonCode;
	/**
	 * The validity window is two free-form strings; nothing checks that the start comes before the
	 * end or that either is a real date.
	 */
	public String validFromDateTime;
	public String validToDateTime;
	public String currencyCode;
	public String priceExclTax;
	/**
	 * The amount as text, e.g. 19.99 stays the string 19.99, so comparing or summing prices needs
	 * parsing first.
	 */
	public String price;
	
	public String getRetailPriceType() {
		return retailPriceType;
	}
	public void setRetailPriceType(String retailPriceType) {
		this.retailPriceType = retailPriceType;
	}
	public String getReasonCode() {
		return reasonCode;
	}
	public void setReasonCode(String reasonCode) {
		this.reasonCode = reasonCode;
	}
	public String getValidFromDateTime() {
		return validFromDateTime;
	}
	public void setValidFromDateTime(String validFromDateTime) {
		this.validFromDateTime = validFromDateTime;
	}
	public String getValidToDateTime() {
		return validToDateTime;
	}
	public void setValidToDateTime(String validToDateTime) {
		this.validToDateTime = validToDateTime;
	}
	public String getCurrencyCode() {
		return currencyCode;
	}
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}
	public String getPriceExclTax() {
		return priceExclTax;
	}
	public void setPriceExclTax(String priceExclTax) {
		this.priceExclTax = priceExclTax;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	@Override
	public String toString() {
		// Prints all seven fields, with null shown for any that were never set.
		return "PriceBean [retailPriceType=" + retailPriceType
				+ ", reasonCode=" + reasonCode + ", validFromDateTime="
				+ validFromDateTime + ", validToDateTime=" + validToDateTime
				+ ", currencyCode=" + currencyCode + ", priceExclTax="
				+ priceExclTax + ", price=" + price + "]";
	}

}
