/*
 * Groups two lists of measurement beans, one of IkeaProductMeasureBean and one of
 * IkeaProductMeasureV2Bean. It does not extend Reflection, so setValue cannot fill it.
 */
package org.zentenor.ikea.android.beans.product.measure;

import java.util.List;

import org.zentenor.ikea.android.beans.product.measure.v2.IkeaProductMeasureV2Bean;

public class IkeaProductMeasuresBean {
	
	List<IkeaProductMeasureBean> list;
	List<IkeaProductMeasureV2Bean> listV2;

	public List<IkeaProductMeasureBean> getList() {
		return list;
	}

	public void setList(List<IkeaProductMeasureBean> list) {
		this.list = list;
	}

	/**
	 * Prints only list; listV2 is left out.
	 */
	@Override
	public String toString() {
		return "IkeaProductMeasuresBean [list=" + list + "]";
	}

	public List<IkeaProductMeasureV2Bean> getListV2() {
		return listV2;
	}

	public void setListV2(List<IkeaProductMeasureV2Bean> listV2) {
		this.listV2 = listV2;
	}

}
