/*
 * Holds one string property, t, which the inherited setValue can fill under the name "t".
 */
package org.zentenor.ikea.android.beans.product.custbenefit;

import org.zentenor.ikea.android.beans.product.Reflection;

public class CustBenefitBean extends Reflection{
	
	String t;

	public String getT() {
		return t;
	}

	public void setT(String t) {
		this.t = t;
	}
	

}
