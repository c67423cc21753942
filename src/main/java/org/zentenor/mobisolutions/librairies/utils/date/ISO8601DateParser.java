/*
 * Converts between ISO 8601-style timestamps and Date objects. When parsing, it rewrites the
 * trailing offset into the "GMT±hh:mm" form that the z pattern letter accepts. When formatting, it
 * rewrites the z output back into a bare offset.
 */
package org.zentenor.mobisolutions.librairies.utils.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class ISO8601DateParser {
	
	public static Date parse( String input, String GMT ) throws ParseException {
		String s = input;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz");
		// Only whether GMT is null matters here; its value is never read.
		if (GMT != null) {
			TimeZone tz = TimeZone.getTimeZone("UTC");
			df.setTimeZone(tz);
		}
		if( input.toUpperCase().endsWith("Z") ){
			// "2012-07-03T22:00:00Z" becomes "2012-07-03T22:00:00GMT-00:00".
			s = input.substring( 0, input.length() - 1) + "GMT-00:00";
		} else {
			String chSearch = "+";
			// A '+' is searched first; otherwise the last '-' is used, which may sit in the date
			// part.
			if(input.indexOf("+") == -1)chSearch = "-";
			int pos = input.lastIndexOf( chSearch );
			if ( pos != -1)
			{
				int inset = input.length() - pos;
				// inset counts the characters from the sign to the end. "…22:00:00+02:00" gives 6,
				// so "GMT" is inserted before "+02:00". Without an offset, "2012-07-03T22:00:00"
				// finds the '-' at index 7, giving inset 12, so zero offset is appended.
				if(inset > 6)
				{
					s = input+"GMT-00:00";
				} else {
					String s0 = input.substring( 0, input.length() - inset);
					String s1 = input.substring( input.length() - inset, input.length());

					s = s0 + "GMT" + s1;
				}
			} else {
				s = input+"GMT-00:00";
			}
		}
		return df.parse( s );   
	}

	
	public static String toTZString( Date date, String GMT){
		String s = "";
		// A null date gives an empty string.
		if (date == null){
			s = "";
		}else{
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz");
			TimeZone tz = TimeZone.getTimeZone(GMT);
			// hors UTC, un fuseau sans nom au décalage de la date : z l'écrit GMT+hh:mm
			df.setTimeZone(GMT.equals("UTC") ? tz : new SimpleTimeZone(tz.getOffset(date.getTime()), ""));
			s = df.format( date );
			// For UTC, z prints "UTC", which becomes "+00:00", for example
			// "2012-07-03T22:00:00+00:00". Otherwise stripping "GMT" from "GMT+02:00" leaves
			// "+02:00". The offset is the one in force at that instant.
			if (GMT.equals("UTC")){
				s = s.replaceAll("UTC", "+00:00");
			}else{
				s = s.replaceAll("GMT", "");
			}
		}
		return s;
	}
	public static String toUTCString( Date date){
		return ((date == null) ? "" : toTZString(date, "UTC"));
	}

	
	public static void main(String[] args){
		Date d = new Date();
		System.out.println("Date = " + d);
		System.out.println("Str  = " + toUTCString(d) );
		Calendar now = Calendar.getInstance();
		TimeZone timeZone = now.getTimeZone();
		System.out.println( "Current TimeZone is : " +  timeZone.getID());
		System.out.println("Str  = " + toTZString(d, timeZone.getID()) );
		try {
			d = parse("2012-07-03T22:00:00Z", "GMT+0") ;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		System.out.println("Str  = " + toTZString(d, timeZone.getID()) );
	}   

}
