/*
 * Holds one stock forecast entry: a date, a day offset, a stock amount and a probability code. All
 * are unparsed strings, which the stock bean's dump reads back.
 */
package org.zentenor.ikea.android.beans.product;

public class ForcastBean extends Reflection{
	String validDate;
	String dayOffset;
	/**
	 * Kept as a string, so no numeric check or conversion happens here; callers must parse it
	 * themselves.
	 */
	String availableStock;
	String inStockProbabilityCode;
	
	public String getValidDate() {
		return validDate;
	}
	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}
	public String getDayOffset() {
		return dayOffset;
	}
	public void setDayOffset(String dayOffset) {
		this.dayOffset = dayOffset;
	}
	public String getAvailableStock() {
		return availableStock;
	}
	public void setAvailableStock(String availableStock) {
		this.availableStock = availableStock;
	}
	public String getInStockProbabilityCode() {
		return inStockProbabilityCode;
	}
	public void setInStockProbabilityCode(String inStockProbabilityCode) {
		this.inStockProbabilityCode = inStockProbabilityCode;
	}	
	

}
