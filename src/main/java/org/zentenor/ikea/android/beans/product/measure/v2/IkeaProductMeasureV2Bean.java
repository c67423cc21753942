/*
 * Stores one measure entry as six Strings, with the metric and imperial texts kept side by side
 * rather than one derived from the other. order and consumerPackNumber are text too, so ordering
 * by order compares strings, where "10" sorts before "9".
 */
package org.zentenor.ikea.android.beans.product.measure.v2;

/**
 * Une mesure (article ou colis) lue dans le XML v2
 */
public class IkeaProductMeasureV2Bean {
	String id;
	String name;
	String metric;
	String imperial;
	String order;
	String consumerPackNumber;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMetric() {
		return metric;
	}
	public void setMetric(String metric) {
		this.metric = metric;
	}
	public String getImperial() {
		return imperial;
	}
	public void setImperial(String imperial) {
		this.imperial = imperial;
	}
	public String getOrder() {
		return order;
	}
	public void setOrder(String order) {
		this.order = order;
	}
	public String getConsumerPackNumber() {
		return consumerPackNumber;
	}
	public void setConsumerPackNumber(String consumerPackNumber) {
		this.consumerPackNumber = consumerPackNumber;
	}
}
