package org.zentenor.mobisolutions.librairies.utils.folder;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zentenor.mobisolutions.librairies.utils.file.CounterBean;
import org.zentenor.mobisolutions.librairies.utils.file.FileUtils;
import org.zentenor.mobisolutions.librairies.utils.file.FilenameExtensionFilter;

/**
 * Lists, copies and moves the filter-selected files of one source folder, keeping copy statistics
 * per instance.
 */
public class FolderPathUtils {

	private String fSourcePath;
	private FilenameExtensionFilter filter;

	/**
	 * to handle host marks and folder orders
	 */
	IFolderHandler fhandler;

	// /////////////////////
	// Statistiques
	// /////////////////////
	private CounterBean copyCount;
	private CounterBean moveCount;

	// /////////////////////////////////////////////////////////////////
	// Method : FolderPathUtils
	// /////////////////////////////////////////////////////////////////
	/**
	 * Constructor managing the given source folder with the given filter.
	 */
	public FolderPathUtils(IFolderHandler handler, String pSourcePath, FilenameExtensionFilter pFilter) {
		setSourcePath(pSourcePath);
		//
		this.filter = pFilter;
		this.fhandler = handler;
		//---- Statistiques
		this.copyCount = new CounterBean();
		this.moveCount = new CounterBean();
	}

	/**
	 * @return Returns the srSource.
	 */
	public final String getSourcePath() {
		return fSourcePath;
	}

	/**
	 * @param pSource
	 *            The srSource to set.
	 */
	public final void setSourcePath(String pSource) {
		this.fSourcePath = pSource;
	}

	/**
	 * Test if the source folder exits or not
	 * 
	 * @return true if it exists
	 */
	public final boolean isExist() {
		boolean result = false;
		File repertoire = new File(getSourcePath());
		result = repertoire.isDirectory();
		return result;
	}

	/**
	 * Move the files of the source folder to the target folder.
	 * 
	 * @param pTargetFolder
	 * @param pFileFilter
	 * @param pSourceLabel
	 * @param pTargetLabel
	 * @param pForce
	 * @return
	 */
	public boolean moveFiles(String pTargetFolder, FileFilter pFileFilter, String pSourceLabel, String pTargetLabel, boolean pForce) {
		// Stays false if listing throws; each per-file failure is swallowed so the remaining files
		// are still tried.
		boolean bOperationOK = false;

		try {
			List<String> filenames = new ArrayList<String>();

			//----- Get the list of files
			List<File> files = this.getFileListSortedByDate();
			if (!isNullOrEmpty(files)) {
				//--- For each file identified into the source directory
				for (File fileSource : files) {
					String filename = fileSource.getName();
					// The target keeps the source name's case, whereas copy() writes under the
					// upper-cased name.
					File file = new File(pTargetFolder + File.separator + filename);
					//--- Force the replacement -----
					if (file.exists() && pForce) {
						file.delete();
					}

					try {
						//----- Rename the file A.TXT => A.TXT
						File f = new File(getSourcePath() + File.separator + filename);
						boolean check = f.renameTo(file);
						if (!check) {
							throw new Exception("  Unable to move the " + pSourceLabel + " file to the " + pTargetLabel + " folder.");
						}
						filenames.add(fileSource.getName());
					} catch (Exception e) {
					}
				}
			}
			// True when there was nothing to move or every listed file was renamed.
			bOperationOK = isNullOrEmpty(files) || filenames.size() == files.size();
		} catch (Exception e) {
		}
		return bOperationOK;
	}

	/**
	 * Returns null when listing throws or the source folder cannot be listed.
	 */
	public List<File> fileList( ) {
		List<File> result = null;
		try {
			result = this.getFileListSortedByDate();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Walks subfolders and keeps any name containing ".GPX" in any case, ignoring the extension
	 * filter. An IOException yields the files kept so far.
	 */
	public List<File> fileListRecursive( ) {
		List<File> result = new ArrayList<File>();
		try {
			List<File> files = FileUtils.getFileListing(new File(getSourcePath()));
			for (int j = 0; j < files.size(); j++) {
				if (files.get(j).getName().toUpperCase().contains(".GPX")) {
					result.add(files.get(j));
				}
			}
		} catch (IOException e) {
		}
		return result;
	}

	/**
	 * Copy the files of the source folder to the target folder.
	 * 
	 * @param pTargetFolder
	 * @param pFileFilter
	 * @param pSourceLabel
	 * @param pTargetLabel
	 * @param pForce
	 * @return
	 * @throws Exception
	 */
	public boolean copyFiles(String pTargetFolder, FileFilter pFileFilter, String pSourceLabel, String pTargetLabel, boolean pForce)
			throws Exception {
		boolean bOperationOK = false;

		List<File> files;
		List<String> filenames = new ArrayList<String>();
		//----- Get the list of files
		files = this.getFileListSortedByDate();
		if (!isNullOrEmpty(files)) {
			//--- For each file identified into the source directory
			for (File fileSource : files) {
				///////////////////////////////////////////////////////////////////
				//----- Increase the total of file in the list
				///////////////////////////////////////////////////////////////////
				synchronized (this) {
					copyCount.incTotal();
				}
				String filename = fileSource.getName();
				//----- Check for target file existence
				File file = new File(pTargetFolder + File.separator + filename.toUpperCase());
				boolean isOK = true;
				if (file.exists()) {
					//--- Force the replacement -----
					if (pForce) {
						file.delete();
					}
					//--- no replacement, we ignore it -----
					else {
						// An existing target without pForce is counted as skipped and copy() is
						// never called for it.
						isOK = false;
						synchronized (this) {
							copyCount.incSkipped();
						}
					}//---- else no force and file exists
				}//---- if target exists
				if (isOK) {
					//----- Copy the file A.TXT => A.TXT (copy() prepends the source path itself)
					int iresult = copy(filename, pTargetFolder, pForce);
					if (iresult != 0) {
						synchronized (this) {
							if (iresult == -3) {
								copyCount.incSkipped();
							} else {
								copyCount.incRejected();
							}
						}
						// A failure stops the whole loop, so later files are neither counted nor
						// copied. Counters keep what was recorded before the throw.
						if (iresult != -3)
							throw new Exception("  Unable to copy " + getSourcePath() + File.separator + filename + " file to the "
								+ pTargetLabel + " folder " + pTargetFolder + " (code=" + iresult + ")");
					} else {

						filenames.add(filename);
						synchronized (this) {
							copyCount.incDone();
						}
					}
				}
			} //---- For each copied file
		}
		//---- No files selected ==> OK !
		bOperationOK = true;
		// Always true when no exception was thrown, including when nothing was listed.
		return bOperationOK;
	}

	/**
	 * Copy one file using parent's utilities and tests if it has already been processed
	 * 
	 * @param filename
	 * @param pTargetFolder
	 * @param pForce
	 * @return
	 * @throws Exception
	 */
	public boolean copyFile(String filename, String pTargetFolder, boolean pForce) throws Exception {
		///////////////////////////////////////////////////////////////////
		//----- Increase the total of file in the list
		///////////////////////////////////////////////////////////////////
		boolean copied = false;

		synchronized (this) {
			// Total is counted before the marker checks, so it covers done, skipped,
			// marker-skipped and rejected files.
			copyCount.incTotal();
		}

		//----- Two blocs of test incompatible
		if (this.fhandler.isBackup(pTargetFolder)) {

			synchronized (this) {
				copyCount.incSkippedAlreadyBackup();
			}
		} else if (this.fhandler.isTag(pTargetFolder) && !pForce) {

			synchronized (this) {
				copyCount.incSkippedAlreadyTag();
			}
		} else {
			//----- Copy files (with CRC check)
			int iresult = copy(filename, pTargetFolder, pForce);
			// Returns true only for code 0. Code -3 is a skip, and every other code is counted as
			// rejected and thrown.
			switch (iresult) {
				case 0:
					///////////////////////////////////////////////////////////////////
					//----- increase the number of files copied
					///////////////////////////////////////////////////////////////////
					synchronized (this) {
						copyCount.incDone();
						copied = true;
					}
					break;
				case -3:
					///////////////////////////////////////////////////////////////////
					//----- increase the number of files skipped (already transferred)
					///////////////////////////////////////////////////////////////////
					synchronized (this) {
						copyCount.incSkipped();
					}
					break;
				default:
					///////////////////////////////////////////////////////////////////
					//----- increase the number of files rejected
					///////////////////////////////////////////////////////////////////
					synchronized (this) {
						copyCount.incRejected();
					}
					//----- Display..
					throw new Exception("  Unable to copy " + getSourcePath() + File.separator + filename + " file to the folder "
							+ pTargetFolder + " (code=" + iresult + ")");
			}
		}
		return copied;
	}

	/**
	 * True only when both files exist and their CRC32 values match. The target is looked up under
	 * the upper-cased name, and an IOException gives false.
	 */
	public boolean checkCRC(String srFilename, String dtDirectory) {
		boolean same = false;
		try {
			String srPathFile = getSourcePath() + File.separator + srFilename;
			File f1 = new File(srPathFile);
			if (f1.exists()) {
				File fTarget = new File(dtDirectory + File.separator + srFilename.toUpperCase());
				if (fTarget.exists()) {
					long crcTarget;
					crcTarget = org.apache.commons.io.FileUtils.checksumCRC32(fTarget);
					long crcSource = org.apache.commons.io.FileUtils.checksumCRC32(f1);
					same = (crcTarget == crcSource);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return same;
	}

	/**
	 * Transfer a file from the source directory to the destination directory under its upper-case name.
	 * The result code: 0 = file copied, -1 = error or invalid CRC, -2 = file not found, -3 = already transferred
	 * 
	 * @param srFilename
	 * @param dtDirectory
	 * @param pForce
	 * @return
	 */
	private int copy(String srFilename, String dtDirectory, boolean pForce) {
		// A missing source returns -1. Code -2 comes only from a FileNotFoundException raised
		// during checksum or copy.
		int iresult = -1;
		File fTarget = null;
		try {
			//-----------------------------------------//
			// Get the path directory source.          //
			//-----------------------------------------//
			String srPathFile = getSourcePath() + File.separator + srFilename;

			//-----------------------------------------//
			// Create a new file locate where is the   //
			// file to transfer.                       //
			//-----------------------------------------//
			File f1 = new File(srPathFile);
			if (!f1.exists()) {
				//----- File don't exist => error
				return -1;
			}

			//-----------------------------------------//
			// Create a new directory locate where we  //
			// will transfer the file.                 //
			//-----------------------------------------//
			File f2 = new File(dtDirectory);
			if (!f2.exists())
				f2.mkdirs();

			//-----------------------------------------//
			// Compare the two files for check if it   //
			// not exist, else update if necessary.    //
			//-----------------------------------------//
			long crcSource = org.apache.commons.io.FileUtils.checksumCRC32(f1);

			//-----------------------------------------//
			// If the file already exists in the       //
			// destination folder, we check if it's    //
			// always the same. If the contents are    //
			// different, we change the file else      //
			// we ignore the file.                     //
			//-----------------------------------------//
			fTarget = new File(dtDirectory + File.separator + srFilename.toUpperCase());
			// An existing target with a different CRC is replaced. With the same CRC it returns -3
			// unless pForce is set, in which case it is replaced too.
			if (fTarget.exists()) {
				long crcTarget = org.apache.commons.io.FileUtils.checksumCRC32(fTarget);
				//-----------------------------------------//
				// They're differents => Delete the file   //
				//-----------------------------------------//
				if (crcTarget != crcSource) {
					fTarget.delete();
				}
				//-----------------------------------------//
				// They're the same files                  //
				//-----------------------------------------//
				else if (!pForce) {
					///////////////////////////////////////////////////////////////////
					//----- File have already been transfered
					///////////////////////////////////////////////////////////////////
					return -3;
				} else {
					fTarget.delete();
				}
			}
			// Keeps the source modification time on the copy, which is the key
			// getFileListSortedByDate sorts on.
			org.apache.commons.io.FileUtils.copyFile(f1, fTarget, true);

			//-----------------------------------------//
			// Check about the transfer of the file    //
			//-----------------------------------------//
			fTarget = new File(dtDirectory + File.separator + srFilename.toUpperCase());

			// The copy is checked again by CRC32. On a mismatch the target is deleted and -1 is
			// returned.
			long crcTarget = org.apache.commons.io.FileUtils.checksumCRC32(fTarget);
			if (crcTarget != crcSource) {
				fTarget.delete();

				return -1;
			}
			//Everything is fine
			return 0;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return -2;
		} catch (IOException e) {
		}
		//-----------------------------------------//
		// Remove the partially transferred file   //
		//-----------------------------------------//
		if (fTarget != null && fTarget.exists())
			fTarget.delete();
		// Any other IOException falls through to here. The partial target is removed and -1 is
		// returned; fTarget is still null if the failure came before it was set.
		return iresult;
	}

	/**
	 * Get the list files sort by date an available into the source folder
	 * 
	 * @return
	 * @throws Exception
	 */
	public List<File> getFileListSortedByDate() throws Exception {
		// ---- First, look for an order given by the handler
		List<File> fileList = fhandler.getOrderedList(getSourcePath(), this.filter);
		// A non-null list from the handler is returned as is, without filtering or sorting. Null
		// means fall back to listing the folder.
		if (fileList == null) {
			File repertoire = new File(getSourcePath());
			//----- Get list files available in the folder
			String[] list = repertoire.list(this.filter);
			// list() gives null when the path is not a readable directory, and then this method
			// returns null.
			if (list != null) {
				//----- For the sorting, construct the list of files objects
				File[] files = new File[list.length];
				int i;
				for (i = 0; i < list.length; i++) {
					files[i] = new File(repertoire.getAbsolutePath() + System.getProperty("file.separator") + list[i]);
				}
				//----- Sort by modification date, then by name
				Arrays.sort(files, new Comparator<File>() {
					@Override
					public int compare(File f1, File f2) {
						Long lm1 = f1.lastModified();
						Long lm2 = f2.lastModified();
						int value = lm1.compareTo(lm2);
						if (value == 0)
							value = f1.getName().compareTo(f2.getName());
						return value;
					}
				});
				//-----
				fileList = new ArrayList<File>();
				for (i = 0; i < list.length; i++) {
					fileList.add(files[i]);
				}
			}
		}
		return fileList;
	}

	/**
	 * Returns the list of the files sort by name
	 * available into the folder defined to the
	 * initialization of the object, with the appropriate extension
	 * 
	 * @return
	 * @throws Exception
	 */
	public List<File> getFileListSortedByName() throws Exception {
		// ////////////////////////////////
		//  Variables 
		// ////////////////////////////////
		List<String> listXML = new ArrayList<String>();

		//----- It's a folder ?
		File repertoire = new File(this.getSourcePath());
		if (repertoire.isDirectory()) {
			//--- list files available into the folder
			String[] list = repertoire.list(filter);
			if (list == null)
				throw new Exception();
			for (int i = 0; i < list.length; i++) {
				File file = new File(repertoire.getAbsolutePath() + System.getProperty("file.separator") + list[i]);
				if (!file.isDirectory() && file.canRead()) {
					///////////////////////////////////////////////////////////////////
					//----- Set value for further sort by name
					///////////////////////////////////////////////////////////////////
					listXML.add(list[i]);
				}
			}
			///////////////////////////////////////////////////////////////////
			//----- Sort the list of name in alphabetical order
			///////////////////////////////////////////////////////////////////
			Collections.sort(listXML);
			//----- Build the list of files objects
			List<File> fileList = new ArrayList<File>();
			for (int i = 0; i < listXML.size(); i++) {
				File file = new File(repertoire.getAbsolutePath() + System.getProperty("file.separator") + listXML.get(i));
				fileList.add(file);
			}
			return fileList;
		}
		//----- Failed => null result
		else
			return null;
	}

	/**
	 * Returns the list of the folders available into the defined source file.
	 * Each folder contains at least one file with the appropriate extension
	 * 
	 * @return
	 * @throws Exception
	 */
	public List<String> getFolderList() throws Exception {
		// ////////////////////////////////
		//  INIT Variables 
		// ////////////////////////////////
		List<String> listXML = new ArrayList<String>();

		//----- It's a folder ?
		File repertoire = new File(this.getSourcePath());
		// Only entries whose own listing with the filter is non-null and non-empty are kept, which
		// means subfolders holding at least one matching name.
		if (repertoire.isDirectory()) {
			String[] list = repertoire.list();
			if (list == null)
				throw new Exception();
			for (int i = 0; i < list.length; i++) {
				///////////////////////////////////////////////////////////////////
				//----- Folder contains at least one file
				///////////////////////////////////////////////////////////////////
				File fFound = new File(this.getSourcePath() + File.separator + list[i]);
				String[] contentList = fFound.list(this.filter);
				if (contentList != null && contentList.length > 0) {
					///////////////////////////////////////////////////////////////////
					//----- Set value for further sort by name
					///////////////////////////////////////////////////////////////////
					String result = (new FileUtils()).getFileName(list[i]);
					// These names are joined back onto the source path in getAllFilesByFolder, so
					// they must still name the subfolder.
					listXML.add(result);
				}
			}
			///////////////////////////////////////////////////////////////////
			//----- Sort the list of name in alphabetical order
			///////////////////////////////////////////////////////////////////
			Collections.sort(listXML);
			return listXML;
		}
		//----- Failed => null result
		else
			return null;
	}

	/**
	 * Returns the list of all the files sort by date by folder available into the defined folder's source.
	 * Each folder contains at least one file with the appropriate extension
	 * 
	 * @return Map<String, List<File>>
	 */
	public Map<String, List<File>> getAllFilesByFolder( ) {
		// Any exception stops the loop and the partial map is returned. A null folder list throws
		// on iteration and leaves the map empty.
		Map<String, List<File>> fileSourceMap = new HashMap<String, List<File>>();

		try {
			List<String> list = getFolderList();
			for (String s : list) {
				// Each subfolder gets its own FolderPathUtils sharing this handler and filter, but
				// with fresh counters.
				FolderPathUtils pHandler = new FolderPathUtils(this.fhandler, getSourcePath() + File.separator + s, getFilter());
				List<File> file = pHandler.getFileListSortedByDate();
				fileSourceMap.put(s, file);
			}
			return fileSourceMap;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileSourceMap;
	}

	public static void main(String[] args) {
	}

	/**
	 * @param pList
	 *            list of file names, maybe null
	 * @return true if list is null or empty, false if not
	 */
	public static boolean isNullOrEmpty(List<File> pList) {
		// Treats null and empty alike, so callers need not tell a failed listing from an empty
		// one.
		return pList == null || pList.isEmpty();
	}

	/**
	 * @return Returns the filter.
	 */
	public FilenameExtensionFilter getFilter() {
		return filter;
	}

	/**
	 * @param pFilter
	 *            The filter to set.
	 */
	public void setFilter(FilenameExtensionFilter pFilter) {
		this.filter = pFilter;
	}

	/**
	 * @return Returns the copyCount.
	 */
	public CounterBean getCopyCount( ) {
		return copyCount;
	}

	/**
	 * @param pCopyCount
	 *            The copyCount to set.
	 */
	public void setCopyCount(CounterBean pCopyCount) {
		this.copyCount = pCopyCount;
	}

	/**
	 * @return Returns the moveCount.
	 */
	public CounterBean getMoveCount( ) {
		return moveCount;
	}

	/**
	 * @param pMoveCount
	 *            The moveCount to set.
	 */
	public void setMoveCount(CounterBean pMoveCount) {
		this.moveCount = pMoveCount;
	}

}
