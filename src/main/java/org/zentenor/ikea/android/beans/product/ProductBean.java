/*
 * Groups a part number with its descriptive info bean and its stock bean. Nothing ties the three
 * together, so the part number here can differ from the ones held inside info and stock.
 */
package org.zentenor.ikea.android.beans.product;

public class ProductBean {
	/** Default Constructor */
	public ProductBean() {
	}

	ProductInfoBean info;
	ProductStockBean stock;
	String partNumber;

	public ProductInfoBean getInfo() {
		return info;
	}

	public void setInfo(ProductInfoBean info) {
		this.info = info;
	}

	public ProductStockBean getStock() {
		return stock;
	}

	public void setStock(ProductStockBean stock) {
		this.stock = stock;
	}

	public String getPartNumber() {
		return partNumber;
	}

	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}

	@Override
	public String toString() {
		// Puts each part on its own line and relies on the nested beans' own toString, printing
		// null for any part not yet set.
		return "ProductBean [\npartNumber=" + partNumber + ",\n info=" + info
				+ ",\n stock=" + stock + "]";
	}

}
