/*
 * Holds stock details for one part in one store, together with a forecast list and a list of
 * find-it entries. Every scalar is an unparsed string. The two list getters create an empty list
 * on first access when the field is null, so callers can add to them directly and dump can loop
 * without null checks. toString reads the fields directly instead, so it shows null for a list
 * never touched through its getter.
 */
package org.zentenor.ikea.android.beans.product;

import java.util.ArrayList;
import java.util.List;

public class ProductStockBean extends Reflection{
	/**Constructeur par defaut*/
	public ProductStockBean() {		
	}
	String localStore;
	String partNumber;
	String isMultiProduct;
	String isSoldInStore;
	String isInStoreRange;
	String availableStock;
	String inStockProbabilityCode;
	String validDate;
	/**
	 * Either list may be null until its getter runs or a setter stores one; a setter given null is
	 * undone by the next getter call.
	 */
	List<ForcastBean> forcast;
	List<FindItBean> findIt;
	public String getLocalStore() {
		return localStore;
	}
	public void setLocalStore(String localStore) {
		this.localStore = localStore;
	}
	public String getPartNumber() {
		return partNumber;
	}
	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}
	public String getIsMultiProduct() {
		return isMultiProduct;
	}
	public void setIsMultiProduct(String isMultiProduct) {
		this.isMultiProduct = isMultiProduct;
	}
	public String getIsSoldInStore() {
		return isSoldInStore;
	}
	public void setIsSoldInStore(String isSoldInStore) {
		this.isSoldInStore = isSoldInStore;
	}
	public String getIsInStoreRange() {
		return isInStoreRange;
	}
	public void setIsInStoreRange(String isInStoreRange) {
		this.isInStoreRange = isInStoreRange;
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
	public String getValidDate() {
		return validDate;
	}
	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}
	
	public List<ForcastBean> getForcast() {
		// The first call on a null field stores a new empty list, so repeated calls return the
		// same list object and additions made through it are kept.
		if(forcast==null)
		forcast=new ArrayList<ForcastBean>();
		return forcast;
	}
	public void setForcast(List<ForcastBean> forcast) {
		this.forcast = forcast;
	}
	public List<FindItBean> getFindIt() {
		if(findIt==null)
			findIt=new ArrayList<FindItBean>();
		return findIt;
	}
	/**
	 * Same effect as setFindIt below; both assign the findIt field, so either name can be used.
	 */
	public void setFindItList(List<FindItBean> findIt) {
		this.findIt = findIt;
	}
	/**
	 * Prints the scalar fields, then each find-it entry, then each forecast entry to standard
	 * output. Because it reads through the getters, it also replaces null lists with empty ones,
	 * so a toString after dump shows [] where it showed null before.
	 */
	public void dump(){
		System.out.println("Local Store:         "+this.getLocalStore());
		System.out.println("Part Number:         "+this.getPartNumber());			
		System.out.println("Valid Date:          "+this.getValidDate());		
		System.out.println("Stock Available:     "+this.getAvailableStock());
		System.out.println("In Stock Probability:"+this.getInStockProbabilityCode());	
		System.out.println("In Store Range:      "+this.getIsInStoreRange());
		System.out.println("Multi product:       "+this.getIsMultiProduct());
		System.out.println("Sold In Store:       "+this.getIsSoldInStore());	
		System.out.println("Nombre item:"+this.getFindIt().size());
		// The getter is called again on each pass, but after the first call it returns the same
		// stored list, so size and get agree.
		for (int i=0;i<this.getFindIt().size();i++){
			System.out.println("Part Number: "+this.getFindIt().get(i).getPartNumber());
			System.out.println("Box:         "+this.getFindIt().get(i).getBox());	
			System.out.println("Shelf:       "+this.getFindIt().get(i).getShelf());		
			System.out.println("Quantity:    "+this.getFindIt().get(i).getQuantity());
			System.out.println("Type:        "+this.getFindIt().get(i).getType());			
		}
		for (int i=0;i<this.getForcast().size();i++){
			System.out.println("Valide date:       "+this.getForcast().get(i).getValidDate());			
			System.out.println("vailable Stock:    "+this.getForcast().get(i).getAvailableStock());
			System.out.println("Day Offset:        "+this.getForcast().get(i).getDayOffset());			
			System.out.println("In Stock probality:"+this.getForcast().get(i).getInStockProbabilityCode());		
		}
	}
	public void setFindIt(List<FindItBean> findIt) {
		this.findIt = findIt;
	}
	@Override
	public String toString() {
		// Uses the raw fields, so a list that has never been read or set prints as null rather
		// than [].
		return "ProductStockBean [localStore=" + localStore + ", partNumber="
				+ partNumber + ", isMultiProduct=" + isMultiProduct
				+ ", isSoldInStore=" + isSoldInStore + ", isInStoreRange="
				+ isInStoreRange + ", availableStock=" + availableStock
				+ ", inStockProbabilityCode=" + inStockProbabilityCode
				+ ", validDate=" + validDate + ", forcast=" + forcast
				+ ", findIt=" + findIt + "]";
	}	
}
