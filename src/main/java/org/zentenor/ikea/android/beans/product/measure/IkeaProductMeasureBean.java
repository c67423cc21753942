/*
 * Holds one product measurement and turns raw numbers into display text as they are set, for
 * example through the inherited setValue. Width, height and length become whole centimeters, and
 * weight becomes kilograms, which also sets the metric flag.
 */
package org.zentenor.ikea.android.beans.product.measure;

import java.math.BigDecimal;

import org.zentenor.ikea.android.beans.product.Reflection;

public class IkeaProductMeasureBean extends Reflection {


	String id;

	boolean metric;

	String quantite;

	String wi;

	String h;

	String l;

	String we;

	String name;

	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getQuantite() {
		return quantite;
	}

	public void setQuantite(String quantite) {
		this.quantite = quantite;
	}

	public String getWi() {
		return wi;
	}

	public void setWi(String wi) {
		// Unless the text is empty or ends in a double quote, it must be an integer: "455" gives
		// 455 / 10 = 45, so "45cm", with integer division dropping the remainder; other text
		// throws NumberFormatException.
		String value = wi;
		if (!value.equals("") && !value.endsWith("\"")) {
			value = String.valueOf(Integer.valueOf(value) / 10) + "cm";
		}
		this.wi = value;
	}

	public String getH() {
		return h;
	}

	public void setH(String h) {
		String value = h;
		if (!value.equals("") && !value.endsWith("\"")) {
			value = String.valueOf(Integer.valueOf(value) / 10) + "cm";
		}
		this.h = value;
	}

	public String getL() {
		return l;
	}

	public void setL(String l) {
		String value = l;
		if (!value.equals("") && !value.endsWith("\"")) {
			value = String.valueOf(Integer.valueOf(value) / 10) + "cm";
		}

		this.l = value;
	}

	public String getWe() {
		return we;
	}

	public void setWe(String we) {
		// "1250" becomes BigDecimal 1.250, stripped to "1.25kg", and metric is set true; "" or
		// text ending in "lb" is kept as is and sets metric false.
		if (!we.equals("") && !we.endsWith("lb")) {
			setMetric(true);
			we = BigDecimal.valueOf(Integer.valueOf(we), 3).stripTrailingZeros().toPlainString() + "kg";
		} else {
			setMetric(false);
		}
		this.we = we;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isMetric() {
		return metric;
	}

	public void setMetric(boolean metric) {
		this.metric = metric;
	}

	@Override
	public String toString() {
		return "IkeaProductMeasureBean [id=" + id + ", metric=" + metric
				+ ", quantite=" + quantite + ", wi=" + wi + ", h="
				+ h + ", l=" + l + ", we=" + we + ", name="
				+ name + "]";
	}
	

}
