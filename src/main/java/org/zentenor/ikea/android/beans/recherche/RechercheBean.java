/*
 * Holds the text fields of one search result as plain strings, set and read through ordinary
 * accessors. It does not extend Reflection, so setValue and getValue are not available on it.
 * Unlike the measure setters, no setter here converts or checks its input.
 */
package org.zentenor.ikea.android.beans.recherche;

public class RechercheBean{

	/**
	 * Every field is package-private and stays null until its setter runs, so any getter can
	 * return null.
	 */
	String partNumber;
	
	String url;
	
	String ikeaProductImg;
	
	String ikeaProductImgAlt;
	
	/**
	 * price and ikeaProductPricetagPrice are separate fields; setting one leaves the other
	 * unchanged.
	 */
	String price;
	
	String ikeaProductTag;
	
	String ikeaProductPricetagName;
	
	String ikeaProductPricetagDesc;
	
	String ikeaProductPricetagDesc2;
	
	String ikeaProductPricetagOldprice;
	
	String ikeaProductPricetagPrice;
	
	String ikeaProductPricetagTroPrice;
	
	String ikeaProductPricetagTroText;
	
	String ikeaProductListMoreOptions;

	public String getPartNumber() {
		return partNumber;
	}

	/**
	 * Setters store the reference as given, including null or empty text.
	 */
	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIkeaProductImg() {
		return ikeaProductImg;
	}

	public void setIkeaProductImg(String ikeaProductImg) {
		this.ikeaProductImg = ikeaProductImg;
	}

	/**
	 * Returns the stored text as set, with no number parsing or formatting.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getIkeaProductTag() {
		return ikeaProductTag;
	}

	public void setIkeaProductTag(String ikeaProductTag) {
		this.ikeaProductTag = ikeaProductTag;
	}

	public String getIkeaProductPricetagName() {
		return ikeaProductPricetagName;
	}

	public void setIkeaProductPricetagName(String ikeaProductPricetagName) {
		this.ikeaProductPricetagName = ikeaProductPricetagName;
	}

	public String getIkeaProductPricetagDesc() {
		return ikeaProductPricetagDesc;
	}

	public void setIkeaProductPricetagDesc(String ikeaProductPricetagDesc) {
		this.ikeaProductPricetagDesc = ikeaProductPricetagDesc;
	}

	public String getIkeaProductPricetagDesc2() {
		return ikeaProductPricetagDesc2;
	}

	public void setIkeaProductPricetagDesc2(String ikeaProductPricetagDesc2) {
		this.ikeaProductPricetagDesc2 = ikeaProductPricetagDesc2;
	}

	public String getIkeaProductPricetagOldprice() {
		return ikeaProductPricetagOldprice;
	}

	public void setIkeaProductPricetagOldprice(String ikeaProductPricetagOldprice) {
		this.ikeaProductPricetagOldprice = ikeaProductPricetagOldprice;
	}

	public String getIkeaProductPricetagTroText() {
		return ikeaProductPricetagTroText;
	}

	public void setIkeaProductPricetagTroText(String ikeaProductPricetagTroText) {
		this.ikeaProductPricetagTroText = ikeaProductPricetagTroText;
	}

	public String getIkeaProductListMoreOptions() {
		return ikeaProductListMoreOptions;
	}

	public void setIkeaProductListMoreOptions(String ikeaProductListMoreOptions) {
		this.ikeaProductListMoreOptions = ikeaProductListMoreOptions;
	}

	public String getIkeaProductImgAlt() {
		return ikeaProductImgAlt;
	}

	public void setIkeaProductImgAlt(String ikeaProductImgAlt) {
		this.ikeaProductImgAlt = ikeaProductImgAlt;
	}

	public String getIkeaProductPricetagPrice() {
		return ikeaProductPricetagPrice;
	}

	public void setIkeaProductPricetagPrice(String ikeaProductPricetagPrice) {
		this.ikeaProductPricetagPrice = ikeaProductPricetagPrice;
	}

	public String getIkeaProductPricetagTroPrice() {
		return ikeaProductPricetagTroPrice;
	}

	public void setIkeaProductPricetagTroPrice(String ikeaProductPricetagTroPrice) {
		this.ikeaProductPricetagTroPrice = ikeaProductPricetagTroPrice;
	}

	/**
	 * Lists every field in declaration order; fields never set print as "null".
	 */
	@Override
	public String toString() {
		return "RechercheBean [partNumber=" + partNumber + ", url=" + url
				+ ", ikeaProductImg=" + ikeaProductImg + ", ikeaProductImgAlt="
				+ ikeaProductImgAlt + ", price=" + price + ", ikeaProductTag="
				+ ikeaProductTag + ", ikeaProductPricetagName="
				+ ikeaProductPricetagName + ", ikeaProductPricetagDesc="
				+ ikeaProductPricetagDesc + ", ikeaProductPricetagDesc2="
				+ ikeaProductPricetagDesc2 + ", ikeaProductPricetagOldprice="
				+ ikeaProductPricetagOldprice + ", ikeaProductPricetagPrice="
				+ ikeaProductPricetagPrice + ", ikeaProductPricetagTroPrice="
				+ ikeaProductPricetagTroPrice + ", ikeaProductPricetagTroText="
				+ ikeaProductPricetagTroText + ", ikeaProductListMoreOptions="
				+ ikeaProductListMoreOptions + "]";
	}


	
}
