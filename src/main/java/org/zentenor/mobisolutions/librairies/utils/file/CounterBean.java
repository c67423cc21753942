/*
 * Each inc method adds one to its own int, and the getters read the values back. There is no reset
 * or setter, so counts only grow for the object's life, and total is not computed from the other
 * counters.
 */
package org.zentenor.mobisolutions.librairies.utils.file;

/**
 * Statistiques d'une copie de fichiers
 */
public class CounterBean {
	int total;
	int done;
	int skipped;
	int rejected;
	int skippedAlreadyBackup;
	int skippedAlreadyTag;

	public void incTotal() {
		total++;
	}
	public void incDone() {
		done++;
	}
	public void incSkipped() {
		skipped++;
	}
	public void incRejected() {
		rejected++;
	}
	public void incSkippedAlreadyBackup() {
		skippedAlreadyBackup++;
	}
	public void incSkippedAlreadyTag() {
		skippedAlreadyTag++;
	}
	public int getTotal() {
		return total;
	}
	public int getDone() {
		return done;
	}
	public int getSkipped() {
		return skipped;
	}
	public int getRejected() {
		return rejected;
	}
	public int getSkippedAlreadyBackup() {
		return skippedAlreadyBackup;
	}
	public int getSkippedAlreadyTag() {
		return skippedAlreadyTag;
	}
}
