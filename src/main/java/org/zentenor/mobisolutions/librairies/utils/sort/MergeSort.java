package org.zentenor.mobisolutions.librairies.utils.sort;

/**
 * Merge sort that moves each element of a parallel array along with the sorted one. Subclasses
 * compare by index into toSort, and toLinkWith must be at least as long as toSort.
 */
public abstract class MergeSort {
	protected Object[] swapSpace;
	protected Object[] toSort;
	protected Object[] toLink;
	protected Object[] swapLink;	
	// The references are used by the sorting methods, thus making them instance variables 
	// cuts down on the number of arguments needed by those methods

	public void sort(Object[] toSort, Object[] toLinkWith) {
		if (toSort == null)
			return;
		if (toSort.length > 1) {
			int ARRAY_SIZE = toSort.length;
			this.toSort = toSort;
			this.swapSpace = new Object [ARRAY_SIZE];
			this.toLink = toLinkWith;
			this.swapLink = new Object [toLinkWith.length];
			this.mergeSort (0, ARRAY_SIZE - 1);
			// The arrays are released after each sort. Because sort state lives in fields, one
			// instance cannot run two sorts at once.
			swapSpace = null;
			this.toSort = null;
			this.toLink = null;
			this.swapLink = null;
		}
	}

	protected void mergeSort (int left, int right) {
		if (left != right) {
			int middle = (left + right) / 2;
			mergeSort (left, middle);
			mergeSort (middle + 1, right);
			merge (left, middle, right);
		}
	} // end mergeSort ()

	protected void merge (int leftFirst, int leftLast, int rightLast) {
		int leftIndex = leftFirst, rightIndex = leftLast + 1;
		int index = leftIndex;
		while ((leftIndex <= leftLast) && (rightIndex <= rightLast)) {
			// Right wins only when strictly smaller, so ties keep the left element first and the
			// sort is stable.
			if (this.compareElementsAt (rightIndex, leftIndex) < 0) {
				swapSpace [index] = toSort [rightIndex];
				swapLink [index] = toLink [rightIndex];
				index++;
				rightIndex++;
			}
			else {
				swapSpace [index] = toSort [leftIndex];
				swapLink [index] = toLink [leftIndex];
				index++;
				leftIndex++;
			}
		}

		// Copy whatever portion of the left half, otherwise of the right half,
		// that was not merged by the while loop
		if (leftIndex <= leftLast) {
			for (int i = leftIndex; i <= leftLast; i++) {
				swapSpace [index] = toSort [i];
				swapLink [index] = toLink [i];
				index++;
			}
		} else {
			for (int i = rightIndex; i <= rightLast; i++) {
				swapSpace [index] = toSort [i];
				swapLink [index] = toLink [i];
				index++;
			}
		}

		// Copy the merged elements from swapSpace back into the original arrays
		for (int i = leftFirst; i <= rightLast; i++) {
			toSort [i] = swapSpace [i];
			toLink [i] = swapLink [i];
		}

	} // end merge ()

	// Compares the elements at the two given indexes of the array being sorted
	public abstract int compareElementsAt (int element1, int element2);
}
