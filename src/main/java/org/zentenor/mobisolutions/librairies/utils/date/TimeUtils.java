/*
 * SimpleDateFormat wrappers format and parse dates in a named zone, and shift wall-clock times
 * between zones. extractDate finds the first parsable date in delimited text. A null zone leaves
 * the default zone in place. The static parsers throw ParseException, while the instance getDate
 * methods return null on failure.
 */
package org.zentenor.mobisolutions.librairies.utils.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {

	
	public static String getStringFromDate(Date date, String GMT, String format) {
		SimpleDateFormat df = new SimpleDateFormat(format);
		if (GMT != null) {
			// An unknown zone ID resolves to GMT rather than failing.
			TimeZone tz = TimeZone.getTimeZone(GMT);
			df.setTimeZone(tz);
		}
		String dateStr = df.format(date);
		return dateStr;
	}
	
	public static Date getDateFromString(String date, String GMT , String format) throws ParseException {
		SimpleDateFormat df = new SimpleDateFormat(format);
		if (GMT != null) {
			TimeZone tz = TimeZone.getTimeZone(GMT);
			df.setTimeZone(tz);
		}
		return df.parse(date);
	}
	
	public static String getStringFromDate(Date date, String GMT) {
		return getStringFromDate(date,GMT,"yyyy-MM-dd");
	}

	public Date getDate(String dateStr) {
		// The default pattern uses colons in the date part, for example "2013:05:12 14:30:00", and
		// the default zone.
		return this.getDate(dateStr, "yyyy:MM:dd HH:mm:ss", null);
	}

	public Date getDate(String dateStr, String format, String TZ) {

		Date d = null;
		try {
			synchronized (this) {
				SimpleDateFormat df = new SimpleDateFormat(format);
				if (TZ != null) {
					df.setTimeZone(TimeZone.getTimeZone(TZ));
				}
				d = df.parse(dateStr);
			}
		} catch (ParseException e) {
			d = null;
		}

		return d;
	}


	public static String getDateFileFormat(Date date, String GMT){
		return (date == null) ? "" : getStringFromDate(date,GMT,"yyyy-MM-dd");
	}

	public static Date getLocalDateInUTC( Date d ) {

		SimpleDateFormat dateFormatGmt = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss");
		dateFormatGmt.setTimeZone(TimeZone.getTimeZone("UTC"));
		SimpleDateFormat dateFormatLocal = new SimpleDateFormat ("yyyy-MMM-dd HH:mm:ss");
		try {
			// The instant is written as UTC wall-clock text and read back as local wall-clock
			// text, so in UTC+2 an instant of 12:00 UTC comes back as 10:00 UTC. On failure the
			// input is returned.
			d = dateFormatLocal.parse( dateFormatGmt.format(d));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return d;

	}



	public static Date getUTCDateToLocal( Date d, String format, String TZSource, String TZTarget){

		SimpleDateFormat dateFormatSource = new SimpleDateFormat (format);
		dateFormatSource.setTimeZone(TimeZone.getTimeZone(TZSource));

		SimpleDateFormat dateFormatTarget = new SimpleDateFormat (format);
		
		dateFormatTarget.setTimeZone(TimeZone.getTimeZone(TZTarget));

		try {
			// The date is written in TZTarget and read back as TZSource. With source "UTC" and
			// target at +2, 10:00 UTC becomes 12:00 UTC. Fields missing from format, such as
			// seconds, are lost.
			d = dateFormatSource.parse( dateFormatTarget.format(d));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return d;

	}
	
	public static Date extractDate(String strText, String strSeparator, String TZ, String strFormat) throws ParseException
	{
		// The separator is a regular expression, so "." must be escaped. Each piece is trimmed and
		// the first one that parses wins. For "Printed: 2013-05-12" with ":" and "yyyy-MM-dd", the
		// second piece gives the date.
		String[] strDate = strText.split(strSeparator);
		for (int i = 0; i < strDate.length; i++) 
		{
			try 
			{
				return TimeUtils.getDateFromString(strDate[i].trim(), TZ, strFormat);
			} 
			catch (ParseException | NullPointerException e) 
			{
			}
		}

		// Thrown only when no piece parses.
		throw new ParseException("Date not found",0);
		
	}

}
