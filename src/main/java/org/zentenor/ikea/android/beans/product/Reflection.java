/*
 * Fills and reads subclass bean properties by name through reflection, turning each name into a
 * public setX or getX method found on the runtime class. The String setter cleans its text before
 * the call and the List setter swaps null for an empty list. Both drop the value quietly when no
 * setter matches.
 */
package org.zentenor.ikea.android.beans.product;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

public class Reflection {

	public void setValue(String fieldName, String fieldValue)
			throws Exception {
		
		// Both null and the text "null" become "", so String setters never receive null.
		if(fieldValue == null) fieldValue = "";
		if(fieldValue.equals("null")) fieldValue = "";
		// Decodes HTML entities, so "&amp;" becomes "&".
		fieldValue = StringEscapeUtils.unescapeHtml(fieldValue);
		
		Class clazz = this.getClass();

		Class[] paramTypes = { String.class };

		// Upper-cases only the first character, so "partNumber" gives "PartNumber"; an empty name
		// throws StringIndexOutOfBoundsException.
		String initializedMethodName = fieldName.substring(0, 1)
				.toUpperCase()
				+ fieldName.substring(1);
		
		//Property with name like "mobile-ref" becomes "MobileRef"; only the first two parts are joined
		String[] elements = initializedMethodName.split("-");
		// For "mobile-ref-x" the capitalized name splits into "Mobile", "ref" and "x", and becomes
		// "MobileRef".
		if(elements.length > 1) {
			initializedMethodName = elements[0] + elements[1].substring(0,1).toUpperCase() + elements[1].substring(1);
		}
		
		
		String methodName = "set" + initializedMethodName;
		
		Method method = null;
		try {
			// Finds only public methods, inherited ones included, that take exactly one String;
			// when none exists, method stays null and the value is dropped.
			method = clazz.getMethod(methodName, paramTypes);
		} catch (NoSuchMethodException nsme) {
		}
		if (method != null) {
			try {
				// An exception thrown inside the setter, such as a NumberFormatException from a
				// numeric setter, arrives wrapped in InvocationTargetException and is printed, not
				// rethrown.
				method.invoke(this, fieldValue);
			} catch (IllegalAccessException iae) {
				iae.printStackTrace();
			} catch (InvocationTargetException ite) {
				ite.printStackTrace();
			}
		}
	}

	public void setValue(String fieldName, List<String> fieldValue) throws Exception {
		
		if (fieldValue == null) fieldValue = new ArrayList<String>();
		Class clazz = this.getClass();

		// Matches only setters declared with a List parameter, not ones taking ArrayList.
		Class[] paramTypes = { List.class };

		String initializedMethodName = fieldName.substring(0, 1)
				.toUpperCase()
				+ fieldName.substring(1);
		
		//Property with name like "mobile-ref" becomes "MobileRef"; only the first two parts are joined
		String[] elements = initializedMethodName.split("-");
		if(elements.length > 1) {
			initializedMethodName = elements[0] + elements[1].substring(0,1).toUpperCase() + elements[1].substring(1);
		}
		
		
		String methodName = "set" + initializedMethodName;
		
		Method method = null;
		try {
			method = clazz.getMethod(methodName, paramTypes);
		} catch (NoSuchMethodException nsme) {
		}
		if (method != null) {
			try {
				method.invoke(this, fieldValue);
			} catch (IllegalAccessException iae) {
				iae.printStackTrace();
			} catch (InvocationTargetException ite) {
				ite.printStackTrace();
			}
		}
	}
	
	
	public Object getValue(String fieldName) {

		Class clazz = this.getClass();

		// No hyphen handling here, so "mobile-ref" looks for "getMobile-ref", a name no Java
		// method can have.
		String initializedMethodName =  fieldName.substring(0, 1)
			.toUpperCase()
			+ fieldName.substring(1);
		
		String methodName = "get" + initializedMethodName;
		Method method = null;
		try {
			method = clazz.getMethod(methodName);
		} catch (NoSuchMethodException nsme) {
			nsme.printStackTrace();
		}
		if (method == null) {
			return null;
		}
		try {
			return method.invoke(this);
		} catch (IllegalAccessException iae) {
			iae.printStackTrace();
		} catch (InvocationTargetException ite) {
			ite.printStackTrace();
		}
		// Callers cannot tell this null from a getter that returned null.
		return null;
	}

}
