/*
 * Orders beans by the value of a public no-argument getter named at call time, found by reflection
 * on the first element's class. Values become keys of a TreeMap, each key holding a list of the
 * beans that share it, and the result is read back in key order. String values are trimmed and
 * upper-cased first, so text compares case-insensitively. When the getter cannot be found or any
 * bean yields null, the input comes back unsorted.
 */
package org.zentenor.mobisolutions.librairies.utils.sort;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public final class BeansSorter {
	
	@SuppressWarnings("unchecked")
	public List<?> sortList(List<?> list,String getFunction, boolean ascendingOrder) {
		List result = null;
		if (list == null) {
			result = null;
		}
		else if (list.size() == 0) {
			result = list;
		}
		else {
			result = sortArray2List(list.toArray(), getFunction, ascendingOrder);
			if (result == null) {
				result = list;
			}
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	private static List sortArray2List(Object[] beans,String getFunction, boolean ascendingOrder) {
		Method	getter = getFunction(beans, getFunction);
		if (getter == null) {
			return null;
		}
		// just to be able to sort
		SortedMap sm = new TreeMap();
		for (int i = 0; i < beans.length; i++) {
			Object v = getValue(beans, getter, i);
			if (v == null) {
				return null;
			}
			if (v instanceof String) {
				String t = (String) v;
				t = t.trim();
				t = t.toUpperCase();
				v = t;
			}
			// Beans with equal keys keep their input order inside the key's list.
			if (sm.containsKey(v)) {
				((ArrayList) sm.get(v)).add(beans[i]);
			}
			else {	
				List r = new ArrayList();
				r.add(beans[i]);
				sm.put(v, r);
			}
		}
		// build result
		// do not sort again
		List r = new ArrayList(beans.length);
		// Descending order is built by inserting each bean at the front, which also reverses ties.
		// Example: values "b", "A", "a" give keys B, A, A; ascending yields beans 2, 3, 1,
		// descending yields 1, 3, 2.
		for (Iterator i = sm.keySet().iterator() ; i.hasNext() ; ) {
			List l = (List) sm.get(i.next());
			for (Iterator j = l.iterator(); j.hasNext() ; ) {
				if (ascendingOrder == true) {
					r.add(j.next());
				}
				else {
					r.add(0, j.next());
				}
			}
		}
		return r;
	}
	
	@SuppressWarnings("unchecked")
	public static Object[] sortArray(Object[] beans,String getFunction, boolean ascendingOrder) {
		Object[] result = null;
		if (beans == null) {
			result = null;
		}
		else if (beans.length == 0) {
			result = beans;
		}
		else {
			List r = sortArray2List(beans, getFunction, ascendingOrder);
			if (r == null) {
				result = beans;
			}
			else {
				// The list's size equals beans.length, so toArray writes the sorted beans into the
				// caller's array and returns it.
				result = r.toArray(beans);
			}
		}
		return result;
	}
	
	/**
	 * Invocation failures are printed and turned into null, which makes the caller abandon the
	 * sort.
	 */
	private static Object getValue(Object[] beans, Method getter, int i) {
		Object v = null;
		try {
			v = getter.invoke(beans[i]);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return v;
	}

	@SuppressWarnings("unchecked")
	private static Method getFunction(Object[] beans, String getFunction) {
		Class		reflectionClass = beans[0].getClass();
		Method		getter = null;
		try {
			getter = reflectionClass.getMethod(getFunction);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		return getter;
	}
}
