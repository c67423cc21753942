/*
 * Accepts a file name when it ends with any of the given suffixes, ignoring case, for directory
 * listings such as File.list; with no suffix array every name passes. The array is kept by
 * reference and can be swapped through the setter.
 */
package org.zentenor.mobisolutions.librairies.utils.file;

import java.io.File;
import java.io.FilenameFilter;

public class FilenameExtensionFilter implements FilenameFilter {

	// /////////////////////////////////////////////////////////////////@
	// ATTRIBUTS
	// /////////////////////////////////////////////////////////////////@
	String[] extFilter;

	// /////////////////////////////////////////////////////////////////@
	// CONSTRUCTEURS
	// /////////////////////////////////////////////////////////////////@

	public FilenameExtensionFilter(String[] pExtFilter) {
		this.extFilter = pExtFilter;
	}

	// /////////////////////////////////////////////////////////////////@
	// METHODES
	// /////////////////////////////////////////////////////////////////@
	/**
	 * Implementation. Teste si le fichier se termine par une des extensions.
	 * 
	 * @see java.io.FilenameFilter#accept(java.io.File, String)
	 */
	@Override
	public boolean accept(File dir, String name) {
		// Starts true, so a null or empty suffix array accepts every name.
		boolean result = true;

		if (extFilter != null) {
			for (int i = 0; i < extFilter.length; i++) {
				// Each pass overwrites result, so a full loop with no match rejects the name;
				// upper-casing both sides lets "a.gpx" match ".GPX".
				result = name.toUpperCase().endsWith(extFilter[i].toUpperCase());
				if (result) {
					break;
				}
			}
		}
		return result;
	}

	// /////////////////////////////////////////////////////////////////@
	// GETTERS & SETTERS
	// /////////////////////////////////////////////////////////////////@
	/**
	 * @return Returns the extFilter.
	 */
	public String[] getExtFilter() {
		return extFilter;
	}

	/**
	 * @param pExtFilter
	 *            The extFilter to set.
	 */
	public void setExtFilter(String[] pExtFilter) {
		this.extFilter = pExtFilter;
	}

}
