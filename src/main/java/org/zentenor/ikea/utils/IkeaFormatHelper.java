/*
 * Formats product data for display: part numbers are split into dotted groups, and price strings
 * are shown with exactly two decimals.
 */
package org.zentenor.ikea.utils;

import java.text.DecimalFormat;

import org.zentenor.mobisolutions.librairies.utils.Utils;

public class IkeaFormatHelper {

	public static String getFormatted(String partNumber){
		int offset = 0;
		if (partNumber.startsWith("S"))
			offset = 1;
		
		String begin, middle, end;
		// The substrings need at least offset + 8 characters; for example, "12345678" gives
		// "123.456.78" and "S12345678" gives "S123.456.78".
		begin = partNumber.substring(0, offset + 3);
		middle = partNumber.substring(offset + 3, offset + 6);
		end = partNumber.substring(offset + 6, offset + 8);
		
		return begin + "." + middle + "." + end;
	}
	
	public static String formatPrice(String normalUnformatted){
		// A DecimalFormat built with no pattern uses the default locale, so its grouping and
		// decimal separators follow the device settings.
		DecimalFormat formatter = new DecimalFormat();
	    formatter.setMinimumFractionDigits(2);
		formatter.setMaximumFractionDigits(2);	    
	    
	    return formatter.format(Utils.toDouble(normalUnformatted));
	}
}
