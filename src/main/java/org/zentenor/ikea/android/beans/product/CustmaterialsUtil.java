/*
 * Turns tagged material text into plain lines. It deletes the opening tags and turns each
 * part-closing and material-closing tag into a line break.
 */
package org.zentenor.ikea.android.beans.product;

public class CustmaterialsUtil {

	public String parse(String value){
		
		// Null input returns null. Otherwise each replace hits every occurrence, so for example
		// <cm><pt>Top</pt><m>oak</m></cm> becomes Top:, a CRLF, oak and another CRLF.
		if( value == null ) return null;
		String str = value.replace("<cm>", "");
		str = str.replace("<t>", "");
		str = str.replace("</t>", "");
		str = str.replace("<pt>", "");
		str = str.replace("</pt>", ":\r\n");
		str = str.replace("<m>", "");
		str = str.replace("</m>", "");
		str = str.replace("</cm>", "\r\n");	
		str = str.replace("<cms>", "");
		str = str.replace("</cms>", "");			
		return str;
	}
	
}
