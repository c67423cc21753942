/*
 * Declares a handler that marks folders as backed up or tagged, reports those marks, and supplies
 * a stored ordering of a folder's files.
 */
package org.zentenor.mobisolutions.librairies.utils.folder;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;

public interface IFolderHandler {
	static final String BACKUP_FILE_MARK = ".already.bck";
	static final String GEOTAG_FILE_MARK = ".already.tag";
	static final String BACKUP_HOST = ".backup.key";

	boolean createBackupHostMark(String path);

	void createOrderList(final String path, List<File> list);

	boolean deleteOrderedList(final String path);

	boolean isBackupHost(String folder);

	/**
	 * A null result makes FolderPathUtils list the folder itself and sort it by modification date.
	 */
	List<File> getOrderedList(final String pPath, FilenameFilter filter);

	boolean markAsBackup(final String pPath);

	boolean markAsTag(final String pPath);

	boolean isBackup(final String path);

	boolean isTag(final String path);

	String getMenuMarker(final String path);

	boolean isNew(final String path);

	boolean removeMarkBackup(final String path);

	boolean removeMarkTag(final String path);
}
