package org.zentenor.mobisolutions.librairies.utils.string;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class CalculateUtils {

	static final String DIGIT = ".";
	
	
	/** private method : set 0 for n number;
	 */
	private static String setNChar(int digit) {
		String s = "";
		for (int i = 0; i < digit; i++) {
			s = s + "0";
		}
		return s;
	}
	
	/** private method: set the string to display with n digit**/
	private static String setdigit(int digit){
		String s; 
		if (digit <= 0) {
			s = "";
		}
		else {
			s = setNChar(digit);
			if (digit != 0) {
				s = DIGIT + s;
			}
		}
		return s;
	}
	
	/** parses a value written with a dot or a comma as decimal separator, 0.0 if it cannot be parsed **/
	public static Double toDouble (String val) {
		Double d = 0.0;
		try {
			// Input with no separator parses here. Otherwise commas are turned into dots on retry,
			// and anything still unparsable, or null, yields 0.0.
			val = val.replace(".", ",");
			d = Double.valueOf(val);
		}
		catch (Exception e)	{
			try {
				d = Double.valueOf(val.replace(",", "."));
			}
			catch (Exception e1)	{
				d = Double.valueOf("0.0");
			}
		}
		return d;
	}
	
	/**
	 * field with digit if needed
	 */
	public static String toStr(double d, int digit) {
		// For example, toStr(3.14159, 2) gives "3.14". DecimalFormat uses the default locale's
		// separator and rounds half-even.
		DecimalFormat form = new DecimalFormat("#0" + setdigit(digit));
		return form.format(d);
	}
	
	/**
	 * default is 5 round
	 * 0.001 -> 0.01
	 * 0.006 -> 0.01
	 * 
	 * @param Rval
	 * @return double
	 */
	public static double Round(double Rval) {
		return Round(Rval, 2);
	}
	
	
	/**
	*Round up double value.   
	*@param Rval Double value to be rounded.   
	*@param Rpl Places to round off to.   
	*@return Round off double value.   
	*/
	public static double Round(double Rval, int Rpl) {
		double p = Math.pow(10,Rpl);
		// CEILING rounds toward positive infinity: 1.231 gives 1.24 and -1.239 gives -1.23.
		// BigDecimal.valueOf keeps the decimal digits shown by Double.toString.
		Rval = BigDecimal.valueOf(Rval).movePointRight(Rpl).setScale(0, RoundingMode.CEILING).doubleValue();
		return Rval / p;
	}

	/**
	 * Round down double value.
	 * @param Rval
	 * @param Rpl
	 * @return
	 */
	public static double RoundFloor(double Rval, int Rpl) {
		double p = Math.pow(10,Rpl);
		// FLOOR rounds toward negative infinity: 1.239 gives 1.23 and -1.231 gives -1.24.
		Rval = BigDecimal.valueOf(Rval).movePointRight(Rpl).setScale(0, RoundingMode.FLOOR).doubleValue();
		return Rval / p;
	}

	/**
	* Rounds to the nearest nickel, moving up one nickel when the
	* nearest one is below the amount.
	* 
	* @param amountInDollar
	* @return
	*/
	public static double Round2NearestNickelUp (double amountInDollar) {
		double sign = Math.signum(amountInDollar);
		// Works on the absolute value and restores the sign, for example 1.17 -> 1.15 -> 1.20 and
		// -1.17 -> -1.20.
		double near = Round2NearestNickel (Math.abs(amountInDollar));
		if (near < Math.abs(amountInDollar)) {
			near = near +0.05;
		}
		return sign * near;
	}

	
	/**
	 *
	 * Returns a value which is adjusted to the nearest nickel. 
	 * For instance, if amountInDollar is one hundred seventeen pennies, 
	 * then the value returned would be one hundred fifteen pennies.
	 * @param amountInDollar
	 * @return
	 */
	public static double Round2NearestNickel (double amountInDollar) {
		int Rpl = 2;
		double p = Math.pow(10,Rpl);
		long amountInPennies = BigDecimal.valueOf(amountInDollar).movePointRight(Rpl).longValue();
		// Fractions of a cent are truncated first. Then 117 + 2 = 119, 119 / 5 = 23 and 23 * 5 =
		// 115, while 118 gives 120.
		long rounded = ((amountInPennies + 2L) / 5L) * 5L;
		return rounded / p;
	}

	
	/**
	 * round to nearest cent:
	 * 19.454  19.45
	 * 19.455  19.46
	 * 
	 * @param amountInDollar
	 * @return
	 */
	public static double Round2Nearest (double amountInDollar) {
		double d = amountInDollar;
		long cents;
		double rounded;
		// HALF_UP on the absolute value rounds half-cents away from zero, so -19.455 gives -19.46.
		cents = BigDecimal.valueOf(Math.abs(d)).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
		rounded = (Math.signum(d) * cents) / 100D;
		return (rounded);
	}
}
