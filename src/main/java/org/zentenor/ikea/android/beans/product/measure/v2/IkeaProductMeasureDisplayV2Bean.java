/*
 * Keeps one displayed line of package measures as six Strings with plain accessors. width, height,
 * length and weight are text with no separate unit field, so nothing here converts, compares or
 * totals them. Fields that are never set read as null.
 */
package org.zentenor.ikea.android.beans.product.measure.v2;

/**
 * Dimensions d'un colis, une ligne de l'affichage
 */
public class IkeaProductMeasureDisplayV2Bean {
	String id;
	String itemNo;
	String width;
	String height;
	String length;
	String weight;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getItemNo() {
		return itemNo;
	}
	public void setItemNo(String itemNo) {
		this.itemNo = itemNo;
	}
	public String getWidth() {
		return width;
	}
	public void setWidth(String width) {
		this.width = width;
	}
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public String getLength() {
		return length;
	}
	public void setLength(String length) {
		this.length = length;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
}
