/*
 * A JavaBeans property editor that converts between comma-separated text and a String array.
 */
package org.zentenor.mobisolutions.librairies.utils.commandline;

import java.beans.PropertyEditorSupport;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Property editor for a String array (source: "1,2,3,4", target: String[] array
 * with entries "1", "2", "3" and "4").
 */

public class StringArrayEditor extends PropertyEditorSupport
{

	public StringArrayEditor()
	{
		super();
	}

	public void setAsText(String text)
	{
		if ((text == null) || (text.length() == 0))
		{
			setValue(null);
		}
		else
		{
			// StringTokenizer skips empty fields and trims nothing, so "a,,b" gives ["a","b"] and
			// "a, b" gives ["a"," b"]. A lone "," gives an empty array.
			StringTokenizer stok = new StringTokenizer(text, ",");
			List<String> list = new ArrayList<String>();

			while (stok.hasMoreTokens())
			{
				list.add(stok.nextToken());
			}

			Object[] array = list.toArray(new String[list.size()]);
			setValue(array);
		}
	}

	public String getAsText()
	{
		String result = null;
		Object[] objects = (Object[]) getValue();

		// Null and empty arrays both give null text, so an empty array set through setAsText(",")
		// does not come back as ",".
		if ((objects == null) || (objects.length == 0))
		{
			result = null;
		}
		else
		{
			StringBuffer res = new StringBuffer(String.valueOf(objects[0]));
			for (int i = 1; i < objects.length; i++)
			{
				// Entries are joined without escaping, so an entry that contains a comma splits
				// into several entries when read back.
				res.append(",").append(objects[i]);
			}

			result = res.toString();
		}

		return result;
	}

}
