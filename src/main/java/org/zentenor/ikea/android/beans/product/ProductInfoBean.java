/*
 * Collects everything known about one product: identifiers, names, price strings, flags, texts,
 * image lists by size, notices, material and care texts, measure lists and search links. The
 * constructor pre-creates most lists so callers can add to them right away, while several others
 * stay null until a setter supplies them. Getters and setters only move references; no value is
 * parsed, checked or derived, and related fields are kept independently. dump and toString render
 * the state for debugging.
 */
package org.zentenor.ikea.android.beans.product;

import java.util.ArrayList;
import java.util.List;

import org.zentenor.ikea.android.beans.product.measure.v2.IkeaProductMeasureDisplayV2Bean;
import org.zentenor.ikea.android.beans.product.measure.v2.IkeaProductMeasureV2Bean;

public class ProductInfoBean extends Reflection{

	/**
	 * Part number of this info record, stored independently of the part numbers held by the
	 * product and stock beans.
	 */
	String partNumber;
	// price
	String price;
	String normal;
	//price exclude tax
	String priceExclTax;
	String currencyCode;
	String itemNo;
	String itemNoGlobal;
	String itemType;
	String name;
	String ProductName;
	String ProductTypeName;
	String retailPriceType;
	String facts;
	String second;
	String normalUnformatted;
	
	/**
	 * Capitalised fields such as this one are assigned without this. in their setters, which works
	 * because each setter parameter starts lower-case and so does not shadow the field.
	 */
	String ValidDesignText;
	String color;
	String buyable;
	String OnlineSellable;
	/**
	 * Each of these pairs is kept as separate fields with no code keeping them in step: bti and
	 * BreathTakingItem, nopackages and ItemNumberOfPackages, reqAssembly and AssemblyCode. Setting
	 * one leaves its partner unchanged.
	 */
	String bti;
	String BreathTakingItem;
	String ItemUnitCode;
	String nopackages;
	String ItemNumberOfPackages;
	String reqAssembly;
	String AssemblyCode;
	String DesignerNameComm;
	
	String familyNormal;
	String familySecond;
	
	String dimensions;	
	String URL;	
	/**
	 * Image lists by size. Each starts as an empty list from the constructor, and the getters hand
	 * out that live list, so callers add entries in place.
	 */
	List<String> images_small;
	List<String> images_thumb;
	List<String> images_normal;
	List<String> images_large;
	List<String> images_zoom;
	
	/**
	 * Notices
	 */
	List<NoticeBean> notices;
	/**
	 * Created empty by the constructor, like goodToKnows below.
	 */
	List<String> custMaterials;
	List<String> goodToKnows;	
	
	String environment;
	String designer;
	/**
	 * Package measures come as one raw list plus metric and imperial display lists. Only the raw
	 * list is created by the constructor, so the two display lists are null until set.
	 */
	List<IkeaProductMeasureV2Bean> pkgMeasures;
	List<IkeaProductMeasureDisplayV2Bean> pkgMeasuresMetric;
	List<IkeaProductMeasureDisplayV2Bean> pkgMeasuresImperial;
	
	/**
	 * Created empty by the constructor, so getMeasures never returns null unless setMeasures is
	 * given null.
	 */
	List<IkeaProductMeasureV2Bean> measures;
	/**
	 * careInsts and custBenefits are not created by the constructor and stay null until their
	 * setters run.
	 */
	List<String> careInsts;	
	List<String> custBenefits;
	
	/**
	 * Search series and parent names with their links, stored as given; nothing here builds or
	 * checks the links.
	 */
	String search_series_name;
	String search_series_url;
	String search_parent_name;
	String search_parent_url;
	
	/**
	 * list of price beans
	 */
	List<PriceBean> prices;
	/** Default Constructor */
	public ProductInfoBean() {
		// Calling the setters here gives ten lists a fresh empty ArrayList, so code that fills the
		// bean can call a getter and add without a null check. careInsts, custBenefits, prices and
		// the two display measure lists are left null.
		this.setImages_small(new ArrayList<String>());
		this.setImages_thumb(new ArrayList<String>());
		this.setImages_normal(new ArrayList<String>());
		this.setImages_large(new ArrayList<String>());
		this.setImages_zoom(new ArrayList<String>());
		this.setNotices(new ArrayList<NoticeBean>());
		this.setMeasures(new ArrayList<IkeaProductMeasureV2Bean>());
		this.setPkgMeasures(new ArrayList<IkeaProductMeasureV2Bean>());
		this.setCustMaterials(new ArrayList<String>());
		this.setGoodToKnows(new ArrayList<String>());
	}
	
	public void dump() {
		// Writes the toString form to standard output, so prices are absent from it because
		// toString does not include that field.
		System.out.println(this.toString());
	}

	public String getNormal() {
		return normal;
	}

	public void setNormal(String normal) {
		this.normal = normal;
	}

	public String getSecond() {
		return second;
	}

	public void setSecond(String second) {
		this.second = second;
	}

	public String getNormalUnformatted() {
		return normalUnformatted;
	}

	public void setNormalUnformatted(String normalUnformatted) {
		this.normalUnformatted = normalUnformatted;
	}
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPriceExclTax() {
		return priceExclTax;
	}

	public void setPriceExclTax(String priceExclTax) {
		this.priceExclTax = priceExclTax;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getRetailPriceType() {
		return retailPriceType;
	}

	public void setRetailPriceType(String retailPriceType) {
		this.retailPriceType = retailPriceType;
	}

	public String getPartNumber() {
		return partNumber;
	}

	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}

	public String getItemNo() {
		return itemNo;
	}

	public void setItemNo(String itemNo) {
		this.itemNo = itemNo;
	}

	public String getItemNoGlobal() {
		return itemNoGlobal;
	}

	public void setItemNoGlobal(String itemNoGlobal) {
		this.itemNoGlobal = itemNoGlobal;
	}

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String productName) {
		// No this. is needed because the parameter productName differs in case from the field
		// ProductName.
		ProductName = productName;
	}

	public String getFacts() {
		return facts;
	}

	public void setFacts(String facts) {
		this.facts = facts;
	}

	public String getProductTypeName() {
		return ProductTypeName;
	}

	public void setProductTypeName(String productTypeName) {
		ProductTypeName = productTypeName;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getValidDesignText() {
		return ValidDesignText;
	}

	public void setValidDesignText(String validDesignText) {
		ValidDesignText = validDesignText;
	}

	public String getBuyable() {
		return buyable;
	}

	public void setBuyable(String buyable) {
		this.buyable = buyable;
	}

	public String getOnlineSellable() {
		return OnlineSellable;
	}

	public void setOnlineSellable(String onlineSellable) {
		OnlineSellable = onlineSellable;
	}

	public String getBti() {
		return bti;
	}

	public void setBti(String bti) {
		this.bti = bti;
	}

	public String getBreathTakingItem() {
		return BreathTakingItem;
	}

	public void setBreathTakingItem(String breathTakingItem) {
		BreathTakingItem = breathTakingItem;
	}

	public String getItemUnitCode() {
		return ItemUnitCode;
	}

	public void setItemUnitCode(String itemUnitCode) {
		ItemUnitCode = itemUnitCode;
	}

	public String getNopackages() {
		return nopackages;
	}

	public void setNopackages(String nopackages) {
		this.nopackages = nopackages;
	}

	public String getItemNumberOfPackages() {
		return ItemNumberOfPackages;
	}

	public void setItemNumberOfPackages(String itemNumberOfPackages) {
		ItemNumberOfPackages = itemNumberOfPackages;
	}

	public String getReqAssembly() {
		return reqAssembly;
	}

	public void setReqAssembly(String reqAssembly) {
		this.reqAssembly = reqAssembly;
	}

	public String getAssemblyCode() {
		return AssemblyCode;
	}

	public void setAssemblyCode(String assemblyCode) {
		AssemblyCode = assemblyCode;
	}

	public String getDesignerNameComm() {
		return DesignerNameComm;
	}

	public void setDesignerNameComm(String designerNameComm) {
		DesignerNameComm = designerNameComm;
	}

	public String getFamilyNormal() {
		return familyNormal;
	}

	public void setFamilyNormal(String familyNormal) {
		this.familyNormal = familyNormal;
	}

	public String getFamilySecond() {
		return familySecond;
	}

	public void setFamilySecond(String familySecond) {
		this.familySecond = familySecond;
	}

	public String getDimensions() {
		return dimensions;
	}

	public void setDimensions(String dimensions) {
		this.dimensions = dimensions;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String uRL) {
		// The parameter is named uRL, so it does not shadow the field URL, which the assignment
		// writes.
		this.URL = uRL;
	}

	public List<String> getImages_small() {
		return images_small;
	}

	public void setImages_small(List<String> images_small) {
		// Stores the caller's list itself, replacing the empty one from the constructor. Passing
		// null makes later getters return null, and the same holds for every list setter here.
		this.images_small = images_small;
	}

	public List<String> getImages_thumb() {
		return images_thumb;
	}

	public void setImages_thumb(List<String> images_thumb) {
		this.images_thumb = images_thumb;
	}

	public List<String> getImages_normal() {
		return images_normal;
	}

	public void setImages_normal(List<String> images_normal) {
		this.images_normal = images_normal;
	}

	public List<String> getImages_large() {
		return images_large;
	}

	public void setImages_large(List<String> images_large) {
		this.images_large = images_large;
	}

	public List<String> getImages_zoom() {
		return images_zoom;
	}

	public void setImages_zoom(List<String> images_zoom) {
		this.images_zoom = images_zoom;
	}
	public String getEnvironment() {
		return environment;
	}

	public void setEnvironment(String environment) {
		this.environment = environment;
	}

	public String getDesigner() {
		return designer;
	}

	public void setDesigner(String designer) {
		this.designer = designer;
	}

	public List<IkeaProductMeasureV2Bean> getPkgMeasures() {
		return pkgMeasures;
	}

	public void setPkgMeasures(List<IkeaProductMeasureV2Bean> pkgMeasures) {
		this.pkgMeasures = pkgMeasures;
	}

	public List<IkeaProductMeasureV2Bean> getMeasures() {
		return measures;
	}

	public void setMeasures(List<IkeaProductMeasureV2Bean> measures) {
		// The caller's list replaces the constructor's empty one; any entries added to the old
		// list through an earlier getter call are dropped from the bean.
		this.measures = measures;
	}
	public List<String> getGoodToKnows() {
		return goodToKnows;
	}

	public void setGoodToKnows(List<String> goodToKnows) {
		this.goodToKnows = goodToKnows;
	}

	public List<String> getCustBenefits() {
		return custBenefits;
	}

	public void setCustBenefits(List<String> custBenefits) {
		this.custBenefits = custBenefits;
	}

	public String getSearch_series_name() {
		return search_series_name;
	}

	public void setSearch_series_name(String search_series_name) {
		this.search_series_name = search_series_name;
	}

	public String getSearch_series_url() {
		return search_series_url;
	}

	public void setSearch_series_url(String search_series_url) {
		this.search_series_url = search_series_url;
	}

	public String getSearch_parent_name() {
		return search_parent_name;
	}

	public void setSearch_parent_name(String search_parent_name) {
		this.search_parent_name = search_parent_name;
	}

	public String getSearch_parent_url() {
		return search_parent_url;
	}

	public void setSearch_parent_url(String search_parent_url) {
		this.search_parent_url = search_parent_url;
	}

	@Override
	public String toString() {
		// Lists every field except prices, starting with the price-related strings rather than
		// following declaration order. List fields print through their own toString, and any list
		// still null shows as null.
		return "ProductInfoBean [normal=" + normal + ", second=" + second
				+ ", normalUnformatted=" + normalUnformatted + ", price="
				+ price + ", priceExclTax=" + priceExclTax + ", currencyCode="
				+ currencyCode + ", retailPriceType=" + retailPriceType
				+ ", partNumber=" + partNumber + ", itemNo=" + itemNo
				+ ", itemNoGlobal=" + itemNoGlobal + ", itemType=" + itemType
				+ ", name=" + name + ", ProductName=" + ProductName
				+ ", facts=" + facts + ", ProductTypeName=" + ProductTypeName
				+ ", color=" + color + ", ValidDesignText=" + ValidDesignText
				+ ", buyable=" + buyable + ", OnlineSellable=" + OnlineSellable
				+ ", bti=" + bti + ", BreathTakingItem=" + BreathTakingItem
				+ ", ItemUnitCode=" + ItemUnitCode + ", nopackages="
				+ nopackages + ", ItemNumberOfPackages=" + ItemNumberOfPackages
				+ ", reqAssembly=" + reqAssembly + ", AssemblyCode="
				+ AssemblyCode + ", DesignerNameComm=" + DesignerNameComm
				+ ", familyNormal=" + familyNormal + ", familySecond="
				+ familySecond + ", dimensions=" + dimensions + ", URL=" + URL
				+ ", images_small=" + images_small + ", images_thumb="
				+ images_thumb + ", images_normal=" + images_normal
				+ ", images_large=" + images_large + ", images_zoom="
				+ images_zoom + ", notices=" + notices+", custMaterials="+custMaterials+", goodToKnows="
				+ goodToKnows+", environment=" + environment
				+ ", designer=" + designer + ", pkgMeasures=" + pkgMeasures
				+ ", pkgMeasuresMetric=" + pkgMeasuresMetric
				+ ", pkgMeasuresImperial=" + pkgMeasuresImperial
				+ ", measures=" + measures + ", careInsts=" + careInsts
				+ ", custBenefits=" + custBenefits + ", search_series_name="
				+ search_series_name + ", search_series_url="
				+ search_series_url + ", search_parent_name="
				+ search_parent_name + ", search_parent_url="
				+ search_parent_url + "]";
	}

	public List<String> getCustMaterials() {
		return custMaterials;
	}

	public void setCustMaterials(List<String> custMaterials) {
		this.custMaterials = custMaterials;
	}

	public List<String> getCareInsts() {
		return careInsts;
	}

	public void setCareInsts(List<String> careInsts) {
		this.careInsts = careInsts;
	}

	public List<IkeaProductMeasureDisplayV2Bean> getPkgMeasuresMetric() {
		return pkgMeasuresMetric;
	}

	public void setPkgMeasuresMetric(
			List<IkeaProductMeasureDisplayV2Bean> pkgMeasuresMetric) {
		// Keeps the caller's list reference; this is the only way this list becomes non-null,
		// since the constructor leaves it null.
		this.pkgMeasuresMetric = pkgMeasuresMetric;
	}

	public List<IkeaProductMeasureDisplayV2Bean> getPkgMeasuresImperial() {
		return pkgMeasuresImperial;
	}

	public void setPkgMeasuresImperial(
			List<IkeaProductMeasureDisplayV2Bean> pkgMeasuresImperial) {
		this.pkgMeasuresImperial = pkgMeasuresImperial;
	}

	public List<NoticeBean> getNotices() {
		return notices;
	}

	public void setNotices(List<NoticeBean> notices) {
		// Replaces the empty notices list created by the constructor with the caller's list.
		this.notices = notices;
	}

	public List<PriceBean> getPrices() {
		// prices starts null because the constructor does not create it, so this returns null
		// until setPrices runs.
		return prices;
	}

	public void setPrices(List<PriceBean> prices) {
		this.prices = prices;
	}
}
