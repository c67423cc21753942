/*
 * Holds menu item ids for product actions as mutable instance fields, with defaults 0 to 4. Each
 * setter changes the id only on that instance, so each new instance starts again from the
 * defaults.
 */
package org.zentenor.mobisolutions.applib.myikealist;

public class MenuProduct {
	
	/**
	 * These fields have package access, so code in the same package can read them without the
	 * getters.
	 */
	int MENU_INFO=0;
	int MENU_INFO_STOCK=1;
	int MENU_ADD=2;
	int MENU_REMOVE=3;
	int MENU_DESTROY=4;
	
	public int getMENU_INFO() {
		return MENU_INFO;
	}
	public void setMENU_INFO(int mENU_INFO) {
		MENU_INFO = mENU_INFO;
	}
	public int getMENU_INFO_STOCK() {
		return MENU_INFO_STOCK;
	}
	public void setMENU_INFO_STOCK(int mENU_INFO_STOCK) {
		MENU_INFO_STOCK = mENU_INFO_STOCK;
	}
	public int getMENU_ADD() {
		return MENU_ADD;
	}
	public void setMENU_ADD(int mENU_ADD) {
		MENU_ADD = mENU_ADD;
	}
	public int getMENU_REMOVE() {
		return MENU_REMOVE;
	}
	public void setMENU_REMOVE(int mENU_REMOVE) {
		MENU_REMOVE = mENU_REMOVE;
	}
	public int getMENU_DESTROY() {
		return MENU_DESTROY;
	}
	public void setMENU_DESTROY(int mENU_DESTROY) {
		MENU_DESTROY = mENU_DESTROY;
	}

}
