package org.zentenor.mobisolutions.librairies.utils;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Locale;

public class Utils {

	/*
	 * gives a human language name from a language ISO code
	 */
	public static String getLangueDescription(String lngCode) {
		Locale[] locales = Locale.getAvailableLocales();
		String lngDesc = "";
		for (int i = 0; i < locales.length; i++) {
			// Gives the name of the first available locale whose language equals the code, written
			// in the default locale's language; if none matches, the code itself is returned.
			lngDesc = capitalizeFirstLetter(locales[i].getDisplayLanguage());
			if (locales[i].getLanguage().equals(lngCode)) {
				return lngDesc;
			}
		}
		return lngCode;
	}
	
	public static String capitalizeFirstLetter(String original) {
		// Null gives "" and an empty string is returned as is; upper-casing follows the default
		// locale.
		if( original == null ) return "";
	    if(original.length() == 0 || original.substring(0,1) == null )
	        return original;
	    String s = original.substring(0,1);
	    original = s.toUpperCase(Locale.getDefault())+original.substring(1);
	    return original;
	}
	
	
	private String DIGIT = ".";

	public String toStr(double d, int digit){
		// For digit 2 the pattern is "#0.00", so 3.14159 gives "3.14"; digit 0 or less gives "#0"
		// and no decimals. Separators follow the default locale.
		DecimalFormat form = new DecimalFormat("#0"+setdigit(digit));
		return form.format(d);
	}
	
	private String setdigit(int digit){
		String s = "";
		if (digit <= 0){
			s = "";
		}else{
			s = setNChar(digit);
			if (digit != 0){
				s = DIGIT + s;
			}
		}
		return s;
	}
	
	private String setNChar(int digit){
		String s = "";
		for (int i = 0; i < digit; i++){
			s = s + "0";
		}
		return s;
	}
	
	/*************************************************************
	 *
	 * Rounding a variable to the 2 decimal places
	 * @param Rval
	 * 		Where Rval is the value you want rounded
	 * @return Double
	 ************************************************************/
	public static double Round(double Rval) {
		int Rpl = 2;
		double p = Math.pow(10,Rpl);
		// Example: 1.236 * 100 = 123.6, which rounds to 124, giving 1.24.
		double tmp = Math.round(Rval*p);
		return tmp/p;
	}



	public static Double toDouble(String val) {
		Double d = 0.0d;
		try {
			// Splitting on whitespace keeps only the first token, so "9.7 GB" is read as 9.7.
			d = Utils.splitToDouble(val, "\\s+");
		} catch (NumberFormatException e) {

		} 
		return d;
	}

	public static Double splitToDouble(String val, String spliter) throws NumberFormatException {
		Double d = null;
		// Null input gives 0.0 rather than an exception.
		if(val == null ) return 0.0d;
		String s = null;
		try {
			s = val.trim();
			// get first decimal
			s= Arrays.asList(s.split(spliter)).get(0).trim();
			s = s.replaceAll("[^,.0-9]", "");
			int iDot = s.indexOf(".");
			int iComma = s.indexOf(",");
			// Whichever separator appears later is kept as the decimal one and the other is
			// removed. For "1.699,00" the dot is dropped, giving "1699,00". For "1,699.00" the
			// comma is dropped, giving "1699.00". With neither present, both indexes are -1 and
			// the else branch runs.
			if( iDot > iComma )
				s = s.replaceAll("[^.0-9]", "");
			else 
				s = s.replaceAll("[^,0-9]", "");

			// This first attempt only parses text with no separator, such as "1699". "1699,00"
			// fails here, and the catch below turns it into "1699.00", giving 1699.0. "1,699" ends
			// up as 1.699.
			d = Double.valueOf(s.replace(".", ","));
		} catch (NumberFormatException e) {
			try {
				d = Double.valueOf(s.replace(",", "."));
			} catch (NumberFormatException e1) {
				// Reached when nothing numeric is left, for example an empty string after
				// filtering.
				throw new NumberFormatException("Impossible de convertir la donn\ufffde en double");
			}
		}
		return d;
	}



	public static void main(String[] args) {
		System.out.println(Utils.toDouble("1.699,00"));
		System.out.println(Utils.toDouble("1,699"));
		System.out.println(Utils.toDouble("1,699.00"));
		System.out.println(Utils.toDouble("1\ufffd699,00"));
		System.out.println(Utils.toDouble("9.7\ufffdGB"));

		System.out.println(		Utils.capitalizeFirstLetter("November, 12 - 2013"));

	}

	public String fillwithZero(String val, int length)  {
		String result = val;
		// Example: "7" with length 3 gives "007"; a value already that long or longer is returned
		// unchanged. val must not be null.
		int missing = length - val.length();

		if( missing > 0){
			for(int i = 0; i < missing; i++){
				result = "0"+result;
			}
			return result;	
		}
			return val;
	}

	public String formatWithZero(int val) {
		// Single digits get a leading zero, so 5 gives "05" and 12 gives "12".
		return (val < 10 ? "0"+String.valueOf(val) : String.valueOf(val));
	}
}
