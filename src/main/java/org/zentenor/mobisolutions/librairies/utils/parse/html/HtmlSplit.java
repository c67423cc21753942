/*
 * Pulls one value out of HTML text and keeps the text that follows it in nextString, so repeated
 * calls can walk through a page. Each call searches from the start of whatever string it is given,
 * usually the previous getNextString(). Setting debug prints each step to standard output.
 */
package org.zentenor.mobisolutions.librairies.utils.parse.html;

import org.apache.commons.lang.StringEscapeUtils;

public class HtmlSplit {

	boolean debug = false;
	private String nextString;
	
		
	/**
	 * Finds tagName, then the first tagDebEnd after it, and takes the text up to the next tagEnd
	 * with newlines removed, trimmed and HTML-unescaped. Example: "<td class=x>5 &amp; 6</td>rest"
	 * with "class", ">", "<" gives "5 & 6", and nextString becomes "/td>rest", because only one
	 * character past tagEnd's start is skipped.
	 */
	public String extractValueFromTag(String s, String tagName, String tagDebEnd, String tagEnd) {
		String r;
		try {
			if(debug) System.out.println("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
			if(debug) System.out.println("response = " + s);
			if(debug) System.out.println("Name = " + tagName);
			if(debug) System.out.println("tagDebEnd = " + tagDebEnd);
			if(debug) System.out.println("tagEnd = " + tagEnd);
			String t = s.substring(s.indexOf(tagName));
			if(debug) System.out.println("Analyse = " + t);
			if(debug) System.out.println("s.indexOf(tagDebEnd) = " + t.indexOf(tagDebEnd));
			if(debug) System.out.println("tagDebEnd.length() = " + tagDebEnd.length());
			// Without this check, indexOf's -1 would make the substring below start inside tagName
			// instead of failing.
			if (t.indexOf(tagDebEnd) == -1)
				throw new StringIndexOutOfBoundsException(tagDebEnd);
			t = t.substring(t.indexOf(tagDebEnd)+tagDebEnd.length());
			if(debug) System.out.println("Substring = " + t);
			String value = t.substring(0,t.indexOf(tagEnd)).replaceAll("\n", "");
			if(debug) System.out.println("value = " + value);
			if(debug) System.out.println("value = " + StringEscapeUtils.unescapeHtml(value.trim()));
			nextString = t.substring(t.indexOf(tagEnd)+1);
			r = StringEscapeUtils.unescapeHtml(value.trim());
		}
		catch(StringIndexOutOfBoundsException e) {
			// A missing tagName or tagEnd also lands here, as substring rejects the -1 index; the
			// input is kept whole for the next search.
			nextString = s;
			r = "";
		}
		return r;
	}

	public String getNextString() {
		return nextString;
	}

	public void setNextString(String nextString) {
		this.nextString = nextString;
	}

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}
}
