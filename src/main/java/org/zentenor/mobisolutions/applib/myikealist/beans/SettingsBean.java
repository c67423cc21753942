/*
 * Mutable holder for user settings: country, language and store, translation options,
 * multi-product flags, scan-button display and three display modes. Nothing sets defaults here, so
 * strings start null and booleans start false until setters run. SpecialAdapter reads
 * isModeRetrait and isStockColor through the shared PreferencesUtils.setting instance, and the
 * multi-product flags through the instance passed to it.
 */
package org.zentenor.mobisolutions.applib.myikealist.beans;

public class SettingsBean {
	String country;
	String language;
	String store;
	String storeName;

	
	/**
	 * Translation settings travel as a pair of strings plus an on/off flag.
	 */
	String languageTranslation;
	String languageTranslationStore;
	boolean languageTranslationActivate;
	
	/**
	 * SpecialAdapter checks both multi-product flags together, and only for rows whose partNumber
	 * differs from parent_partNumber.
	 */
	boolean activateMultiProduct;
	boolean showMultiProductWhenShopping;
	
	boolean showScanButton;
	
	/**
	 * When true, SpecialAdapter shows the check drawable for rows whose RETRAIT is not "0".
	 */
	boolean isModeRetrait;
	/**
	 * When true, SpecialAdapter colours the quantity cell by the stock that remains after the
	 * listed quantity.
	 */
	boolean isStockColor;
	boolean isChronoOrder;

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getStore() {
		return store;
	}

	public void setStore(String store) {
		this.store = store;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public boolean isModeRetrait() {
		return isModeRetrait;
	}

	/**
	 * The field keeps its "is" prefix while the setter and getter drop it, so bean-style tools see
	 * the property as modeRetrait.
	 */
	public void setModeRetrait(boolean isModeRetrait) {
		this.isModeRetrait = isModeRetrait;
	}

	public boolean isStockColor() {
		return isStockColor;
	}

	public void setStockColor(boolean isStockColor) {
		this.isStockColor = isStockColor;
	}

	public boolean isChronoOrder() {
		return isChronoOrder;
	}

	public void setChronoOrder(boolean isChronoOrder) {
		this.isChronoOrder = isChronoOrder;
	}

	public boolean isShowScanButton() {
		return showScanButton;
	}

	public void setShowScanButton(boolean showScanButton) {
		this.showScanButton = showScanButton;
	}

	public String getLanguageTranslation() {
		return languageTranslation;
	}

	public void setLanguageTranslation(String languageTranslation) {
		this.languageTranslation = languageTranslation;
	}

	public String getLanguageTranslationStore() {
		return languageTranslationStore;
	}

	public void setLanguageTranslationStore(String languageTranslationStore) {
		this.languageTranslationStore = languageTranslationStore;
	}

	public boolean isLanguageTranslationActivate() {
		return languageTranslationActivate;
	}

	public void setLanguageTranslationActivate(boolean languageTranslationActivate) {
		this.languageTranslationActivate = languageTranslationActivate;
	}

	public boolean isActivateMultiProduct() {
		return activateMultiProduct;
	}

	public void setActivateMultiProduct(boolean activateMultiProduct) {
		this.activateMultiProduct = activateMultiProduct;
	}

	public boolean isShowMultiProductWhenShopping() {
		return showMultiProductWhenShopping;
	}

	public void setShowMultiProductWhenShopping(boolean showMultiProductWhenShopping) {
		this.showMultiProductWhenShopping = showMultiProductWhenShopping;
	}

}
