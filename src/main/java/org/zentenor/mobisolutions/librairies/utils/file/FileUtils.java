/*
 * Path helpers over java.io.File: a recursive list of the plain files under a folder, and the last
 * part of a path.
 */
package org.zentenor.mobisolutions.librairies.utils.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

	/**
	 * Liste des fichiers d'un dossier et de ses sous-dossiers
	 */
	public static List<File> getFileListing(File folder) throws FileNotFoundException {
		if (!folder.isDirectory())
			throw new FileNotFoundException(folder.getPath());
		List<File> result = new ArrayList<File>();
		File[] files = folder.listFiles();
		// listFiles returns null on an I/O error; the empty array then makes that folder add
		// nothing.
		for (File file : files == null ? new File[0] : files) {
			if (file.isDirectory())
				result.addAll(getFileListing(file));
			else
				result.add(file);
		}
		return result;
	}

	/**
	 * Derniere partie d'un chemin
	 */
	public static String getFileName(String path) {
		return new File(path).getName();
	}
}
