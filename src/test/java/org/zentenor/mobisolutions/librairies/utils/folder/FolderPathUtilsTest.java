/*
 * Tests FolderPathUtils on a temporary folder tree: listing filtered by extension, copying with
 * done and skipped counters and a CRC check, and moving. The handler is a dynamic proxy that
 * stands for the caller. File times are set to fixed values so that the date order is known.
 */
package org.zentenor.mobisolutions.librairies.utils.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.zentenor.mobisolutions.librairies.utils.file.FilenameExtensionFilter;

public class FolderPathUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The caller's handler: no ordered list, no marks, except the backup mark when asked */
	private IFolderHandler handler(final boolean backup) {
		// isBackup answers the given flag, any other method returning boolean answers false, and
		// all other methods return null.
		return (IFolderHandler) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { IFolderHandler.class },
				(proxy, method, args) -> method.getName().equals("isBackup") ? (Object) backup
						: method.getReturnType() == boolean.class ? (Object) false : null);
	}

	private File write(File folder, String name, String text, long time) throws Exception {
		File file = new File(folder, name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes());
		// The time is set after writing, since writing the file changes it.
		file.setLastModified(time);
		return file;
	}

	private List<String> names(List<File> files) {
		List<String> names = new ArrayList<String>();
		for (File file : files)
			names.add(file.getName());
		return names;
	}

	@Test
	public void listsCopiesWithCrcCheckAndMoves() throws Exception {
		File source = tmp.newFolder("source");
		write(source, "B.TXT", "bbb", 1000000000000L);
		write(source, "A.TXT", "aaa", 2000000000000L);
		write(source, "C.JPG", "ccc", 3000000000000L);
		write(source, "sub/T.TXT", "ttt", 1000000000000L);
		write(source, "sub/trace.gpx", "ggg", 1000000000000L);
		new File(source, "empty").mkdir();
		// Only the .TXT extension passes the filter, so C.JPG is left out of the listings below.
		FolderPathUtils folder = new FolderPathUtils(handler(false), source.getPath(), new FilenameExtensionFilter(new String[] { ".TXT" }));

		assertTrue(folder.isExist());
		// Sorted by date with the oldest first: B (1000000000000 ms) comes before A (2000000000000
		// ms).
		assertEquals(Arrays.asList("B.TXT", "A.TXT"), names(folder.getFileListSortedByDate()));
		assertEquals(Arrays.asList("A.TXT", "B.TXT"), names(folder.getFileListSortedByName()));
		assertTrue(folder.getFileListSortedByName().get(0).isFile());
		// Only "sub" comes back as a folder; the empty folder is not listed.
		assertEquals(Collections.singletonList("sub"), folder.getFolderList());
		assertEquals(Collections.singletonList("T.TXT"), names(folder.getAllFilesByFolder().get("sub")));
		// Here fileListRecursive returns only trace.gpx.
		assertEquals(Collections.singletonList("trace.gpx"), names(folder.fileListRecursive()));

		File target = new File(tmp.getRoot(), "target");
		// The first call copies A and B to the target folder.
		assertTrue(folder.copyFiles(target.getPath(), null, "source", "target", false));
		assertEquals("aaa", new String(Files.readAllBytes(new File(target, "A.TXT").toPath())));
		assertTrue(folder.checkCRC("A.TXT", target.getPath()));
		// The second call finds both files already at the target and skips them, giving done 2 and
		// skipped 2; the counters add up over calls on the same object.
		assertTrue(folder.copyFiles(target.getPath(), null, "source", "target", false));
		assertEquals(2, folder.getCopyCount().getDone());
		assertEquals(2, folder.getCopyCount().getSkipped());

		// A is rewritten with the same time, so only its content and CRC change; checkCRC then
		// fails, and copyFiles with true copies both files again, which makes done 4.
		write(source, "A.TXT", "new", 2000000000000L);
		assertFalse(folder.checkCRC("A.TXT", target.getPath()));
		assertTrue(folder.copyFiles(target.getPath(), null, "source", "target", true));
		assertEquals("new", new String(Files.readAllBytes(new File(target, "A.TXT").toPath())));
		assertEquals(4, folder.getCopyCount().getDone());

		// copyFile with false on a file already at the target copies nothing and adds one skip.
		assertFalse(folder.copyFile("A.TXT", target.getPath(), false));
		assertEquals(3, folder.getCopyCount().getSkipped());
		assertTrue(folder.copyFile("A.TXT", target.getPath(), true));
		// A handler answering isBackup true makes copyFile skip the file even with true, and this
		// is counted on its own as already backed up.
		FolderPathUtils backedUp = new FolderPathUtils(handler(true), source.getPath(), folder.getFilter());
		assertFalse(backedUp.copyFile("A.TXT", target.getPath(), true));
		assertEquals(1, backedUp.getCopyCount().getSkippedAlreadyBackup());

		// d.txt passes the .TXT filter, and its copy is read back as D.TXT.
		write(source, "d.txt", "ddd", 4000000000000L);
		assertTrue(folder.copyFiles(target.getPath(), null, "source", "target", false));
		assertTrue(folder.copyFiles(target.getPath(), null, "source", "target", false));
		assertEquals("ddd", new String(Files.readAllBytes(new File(target, "D.TXT").toPath())));

		// Moving to a folder that does not exist returns false.
		assertFalse(folder.moveFiles(new File(tmp.getRoot(), "none").getPath(), null, "source", "none", false));
		File moved = tmp.newFolder("moved");
		assertTrue(folder.moveFiles(moved.getPath(), null, "source", "moved", false));
		assertEquals(Arrays.asList("A.TXT", "B.TXT", "d.txt"), Arrays.asList(sorted(moved.list())));
		// After the move the filtered files are gone from the source, and the other files stay
		// there.
		assertFalse(new File(source, "A.TXT").exists());
		assertTrue(new File(source, "C.JPG").exists());
	}

	private String[] sorted(String[] names) {
		Arrays.sort(names);
		return names;
	}
}
