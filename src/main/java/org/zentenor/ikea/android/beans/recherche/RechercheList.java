/*
 * Holds one page of search hits. list starts as an empty ArrayList, so getList is non-null unless
 * setList is given null. nbItems is set on its own and is not taken from list.size().
 */
package org.zentenor.ikea.android.beans.recherche;

import java.util.ArrayList;
import java.util.List;

/**
 * Une page de resultats de recherche
 */
public class RechercheList {
	int page;
	int nbItems;
	List<RechercheBean> list = new ArrayList<RechercheBean>();

	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public int getNbItems() {
		return nbItems;
	}
	public void setNbItems(int nbItems) {
		this.nbItems = nbItems;
	}
	public List<RechercheBean> getList() {
		return list;
	}
	public void setList(List<RechercheBean> list) {
		this.list = list;
	}
}
