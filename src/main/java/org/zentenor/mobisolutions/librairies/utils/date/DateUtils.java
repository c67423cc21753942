/*
 * Calendar-based date helpers shift a date by whole days, count the days between two dates, and
 * parse text into a Calendar. Parse failures give null rather than an exception, so callers must
 * check the result.
 */
package org.zentenor.mobisolutions.librairies.utils.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {




	public static Date getDate(Date d, int days){
		Calendar c1 = Calendar.getInstance();
		c1.setTime(d);
		// A negative count moves the date backward.
		c1.add(Calendar.DAY_OF_YEAR, days);
		return c1.getTime();
	}
	public static int diff(Date date1, Date date2){

		int diffDay = 0;
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		c1.setTime(date1);
		c2.setTime(date2);
		// The earlier date always goes first, so the result is never negative whatever the
		// argument order.
		if (c1.before(c2)){
			diffDay = getDifferenceDays(c1, c2);
		}else{
			diffDay = getDifferenceDays(c2, c1);
		}
		return diffDay;
	}

	/**
	 * Advances d1 in place one day at a time until it passes d2, then subtracts one. For d1 Jan 1
	 * 10:00 and d2 Jan 3 12:00 the steps reach Jan 4 10:00 after 3 additions, giving 2. Equal
	 * dates give 0, and d1 after d2 also gives 0. The caller's d1 is modified.
	 */
	public static int getDifferenceDays(Calendar d1, Calendar d2) {
		int returnInt=0;

		// Incrementing the date by 1 day each time
		while(d1.after(d2) == false)  {           
			d1.add(Calendar.DAY_OF_MONTH, 1);          
			returnInt++;  
		}       
		if(returnInt > 0){
			returnInt--;
		}
		return returnInt;
	}

	public static Calendar getDateFromString(String str){
		// The default pattern has a two-digit year, for example "13-05-12".
		return getDateFromString(str, "yy-MM-dd", Locale.getDefault());
	}

	public static Calendar getDateFromString(String str, String format, Locale locale){
		Calendar cal = null;
		try {
			SimpleDateFormat formatter = new SimpleDateFormat(format, locale);
			Date date = formatter.parse(str);
			cal = Calendar.getInstance();
			cal.setTime(date);
		} catch (ParseException e) {
		}
		// Null when the text does not match the pattern.
		return cal;
	}

	public static void main(String[] args) {
		Calendar cal = getDateFromString("XX");
		if (cal != null) {
			System.out.println(cal);
			System.out.println(DateUtils.getDifferenceDays(Calendar.getInstance(),cal));
		}
		
		System.out.println(DateUtils.getDateFromString("May 12, 2013","MMMMM dd, yyyy",Locale.CANADA).getTime());
	}

}
