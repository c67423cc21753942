/*
 * Checks the shared helpers with fixed inputs: number parsing and rounding, price and article
 * formats, dates and time zones, text splitting, file filters, bean setters and sorting. The
 * default locale is set to English before each test and restored after it, because parsing and
 * formatting depend on it.
 */
package org.zentenor.mobisolutions.librairies.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.zentenor.ikea.android.beans.product.CustmaterialsUtil;
import org.zentenor.ikea.android.beans.product.FindItBean;
import org.zentenor.ikea.android.beans.product.ProductInfoBean;
import org.zentenor.ikea.android.beans.product.measure.IkeaProductMeasureBean;
import org.zentenor.ikea.utils.IkeaFormatHelper;
import org.zentenor.mobisolutions.applib.myikealist.beans.ListBean;
import org.zentenor.mobisolutions.librairies.utils.commandline.StringArrayEditor;
import org.zentenor.mobisolutions.librairies.utils.date.DateUtils;
import org.zentenor.mobisolutions.librairies.utils.date.ISO8601DateParser;
import org.zentenor.mobisolutions.librairies.utils.date.TimeUtils;
import org.zentenor.mobisolutions.librairies.utils.file.FilenameExtensionFilter;
import org.zentenor.mobisolutions.librairies.utils.parse.html.HtmlSplit;
import org.zentenor.mobisolutions.librairies.utils.sort.BeansSorter;
import org.zentenor.mobisolutions.librairies.utils.sort.MergeSort;
import org.zentenor.mobisolutions.librairies.utils.string.CalculateUtils;

public class UtilitiesTest {

	private Locale locale;

	@Before
	public void english() {
		locale = Locale.getDefault();
		Locale.setDefault(Locale.ENGLISH);
	}

	@After
	public void restore() {
		Locale.setDefault(locale);
	}

	@Test
	public void numberParsingAndRounding() {
		// Both "1.699,00" and "1,699.00" read as 1699, and a trailing currency sign is skipped;
		// text that is not a number, or null, gives 0.
		assertEquals(1699.0, Utils.toDouble("1.699,00"), 0);
		assertEquals(1699.0, Utils.toDouble("1,699.00"), 0);
		assertEquals(49.99, Utils.toDouble("49,99 $"), 0);
		assertEquals(0.0, Utils.toDouble("abc"), 0);
		assertEquals(0.0, Utils.toDouble(null), 0);
		// Round keeps two decimals: 2.346 becomes 2.35.
		assertEquals(2.35, Utils.Round(2.346), 0);
		assertEquals("3.14", new Utils().toStr(3.14159, 2));
		assertEquals("3", new Utils().toStr(3.14159, 0));
		// fillwithZero pads on the left to the given width but never cuts a longer string: "1234"
		// stays as it is for width 3.
		assertEquals("007", new Utils().fillwithZero("7", 3));
		assertEquals("1234", new Utils().fillwithZero("1234", 3));
		assertEquals("05", new Utils().formatWithZero(5));
		assertEquals("November", Utils.capitalizeFirstLetter("november"));
		assertEquals("", Utils.capitalizeFirstLetter(null));
		assertEquals("French", Utils.getLangueDescription("fr"));
		// An unknown code comes back unchanged.
		assertEquals("xx", Utils.getLangueDescription("xx"));

		assertEquals(2.5, CalculateUtils.toDouble("2,5"), 0);
		assertEquals(0.0, CalculateUtils.toDouble("abc"), 0);
		// This Round goes up at two decimals: 1.231 gives 1.24, not 1.23, while 1.1 stays 1.1.
		assertEquals(1.24, CalculateUtils.Round(1.231), 0);
		assertEquals(1.1, CalculateUtils.Round(1.1), 0);
		// RoundFloor cuts down to the given decimals: 1.239 gives 1.23, and 1.15 stays as it is.
		assertEquals(1.23, CalculateUtils.RoundFloor(1.239, 2), 0);
		assertEquals(1.15, CalculateUtils.RoundFloor(1.15, 2), 0);
		// Round2NearestNickel goes to the nearest 0.05 (1.17 to 1.15, 0.58 to 0.60); the Up
		// variant goes away from zero (1.17 to 1.20, -1.17 to -1.20); these checks use a 1e-9
		// tolerance.
		assertEquals(1.15, CalculateUtils.Round2NearestNickel(1.17), 1e-9);
		assertEquals(0.60, CalculateUtils.Round2NearestNickel(0.58), 1e-9);
		assertEquals(1.20, CalculateUtils.Round2NearestNickelUp(1.17), 1e-9);
		assertEquals(-1.20, CalculateUtils.Round2NearestNickelUp(-1.17), 1e-9);
		// Round2Nearest rounds half up at two decimals: 19.454 gives 19.45, while 19.455 and
		// 19.456 give 19.46.
		assertEquals(19.45, CalculateUtils.Round2Nearest(19.454), 0);
		assertEquals(19.46, CalculateUtils.Round2Nearest(19.456), 0);
		assertEquals(19.46, CalculateUtils.Round2Nearest(19.455), 0);
		assertEquals("2.50", CalculateUtils.toStr(2.5, 2));

		// Article numbers are grouped as 3.3.2 digits with dots, and a leading S is kept in front.
		assertEquals("102.271.83", IkeaFormatHelper.getFormatted("10227183"));
		assertEquals("S190.133.61", IkeaFormatHelper.getFormatted("S19013361"));
		assertEquals("1,699.50", IkeaFormatHelper.formatPrice("1699.5"));
	}

	@Test
	public void dates() throws ParseException {
		// Every call names UTC, so the results do not depend on the machine's time zone.
		Date start = TimeUtils.getDateFromString("2013-05-12 10:00", "UTC", "yyyy-MM-dd HH:mm");
		assertEquals("2013-05-12 10:00", TimeUtils.getStringFromDate(start, "UTC", "yyyy-MM-dd HH:mm"));
		assertEquals("2013-05-12", TimeUtils.getDateFileFormat(start, "UTC"));
		assertEquals("", TimeUtils.getDateFileFormat(null, "UTC"));
		// extractDate parses the text after the separator; when that text does not parse it throws
		// ParseException, which the try below expects.
		assertEquals(start, TimeUtils.extractDate("none; 2013-05-12 10:00", ";", "UTC", "yyyy-MM-dd HH:mm"));
		try {
			TimeUtils.extractDate("none; nothing", ";", "UTC", "yyyy-MM-dd");
			// Reached only if no exception was thrown, which fails the test.
			assertTrue(false);
		} catch (ParseException e) {
		}
		assertEquals(start, new TimeUtils().getDate("2013-05-12 10:00", "yyyy-MM-dd HH:mm", "UTC"));
		// The one-argument getDate returns null for a format it does not read instead of throwing.
		assertNull(new TimeUtils().getDate("12/05/2013"));

		Date later = DateUtils.getDate(start, 3);
		// diff gives the number of days without a sign: either order gives 3.
		assertEquals(3, DateUtils.diff(start, later));
		assertEquals(3, DateUtils.diff(later, start));
		// The two-digit year 13 reads as 2013.
		Calendar cal = DateUtils.getDateFromString("13-05-12");
		assertEquals(2013, cal.get(Calendar.YEAR));
		assertEquals(Calendar.MAY, cal.get(Calendar.MONTH));
		assertNull(DateUtils.getDateFromString("XX"));
		assertEquals(12, DateUtils.getDateFromString("May 12, 2013", "MMMMM dd, yyyy", Locale.CANADA).get(Calendar.DAY_OF_MONTH));

		Date utc = ISO8601DateParser.parse("2012-07-03T22:00:00Z", "GMT+0");
		assertEquals("2012-07-03T22:00:00+00:00", ISO8601DateParser.toUTCString(utc));
		// The same instant written with three offsets parses equal: 22:00Z, 00:00 the next day at
		// +02:00, and 17:00 at -05:00.
		assertEquals(utc, ISO8601DateParser.parse("2012-07-04T00:00:00+02:00", null));
		assertEquals(utc, ISO8601DateParser.parse("2012-07-03T17:00:00-05:00", null));
		assertEquals("", ISO8601DateParser.toUTCString(null));
		// Montreal is at -04:00 in July, so 22:00 UTC shows as 18:00, and that string parses back
		// to the same instant.
		String montreal = ISO8601DateParser.toTZString(utc, "America/Montreal");
		assertEquals("2012-07-03T18:00:00-04:00", montreal);
		assertEquals(utc, ISO8601DateParser.parse(montreal, null));
	}

	@Test
	public void textsFiltersAndReflection() throws Exception {
		StringArrayEditor editor = new StringArrayEditor();
		// The editor splits the text on commas and joins the values back; empty text gives a null
		// value and null text.
		editor.setAsText("1,2,3");
		assertArrayEquals(new String[] { "1", "2", "3" }, (Object[]) editor.getValue());
		assertEquals("1,2,3", editor.getAsText());
		editor.setAsText("");
		assertNull(editor.getValue());
		assertNull(editor.getAsText());

		FilenameExtensionFilter filter = new FilenameExtensionFilter(new String[] { ".gpx", ".txt" });
		// Extensions match without regard to case, so ".gpx" accepts TRACE.GPX; a null list
		// accepts every name.
		assertTrue(filter.accept(new File("."), "TRACE.GPX"));
		assertTrue(filter.accept(new File("."), "a.txt"));
		assertFalse(filter.accept(new File("."), "a.jpg"));
		assertTrue(new FilenameExtensionFilter(null).accept(new File("."), "a.jpg"));

		HtmlSplit split = new HtmlSplit();
		// The tag's content comes back with entities decoded, and the text after it is kept for
		// getNextString, which the next call reads.
		assertEquals("Tom & Jerry", split.extractValueFromTag("<b>Tom &amp; Jerry</b><b>y</b>", "<b>", "<b>", "</b>"));
		assertEquals("y", split.extractValueFromTag(split.getNextString(), "<b>", "<b>", "</b>"));
		// When the tag is missing the result is empty and getNextString returns the whole input.
		assertEquals("", split.extractValueFromTag("<i>z</i>", "<b>", "<b>", "</b>"));
		assertEquals("<i>z</i>", split.getNextString());
		// The result is also empty when the third argument is not in the text.
		assertEquals("", split.extractValueFromTag("<b>x</b>", "<b>", "<i>", "</b>"));

		// Each material becomes a "part:" line and a material line, each ending in CRLF.
		assertEquals("Frame:\r\nSteel\r\n", new CustmaterialsUtil().parse("<cms><cm><pt>Frame</pt><m>Steel</m></cm></cms>"));
		assertNull(new CustmaterialsUtil().parse(null));

		FindItBean findIt = new FindItBean();
		findIt.setValue("partNumber", "10227183");
		findIt.setValue("box", "A&amp;1");
		// The text "null" is stored as empty, and "&amp;" in the box is decoded to "&".
		findIt.setValue("shelf", "null");
		findIt.setValue("unknown", "x");
		assertEquals("10227183", findIt.getValue("partNumber"));
		assertEquals("A&1", findIt.getBox());
		assertEquals("", findIt.getShelf());
		ProductInfoBean info = new ProductInfoBean();
		info.setValue("item-no", "10227183");
		// setValue also takes a list for images_small, not only strings.
		info.setValue("images_small", Arrays.asList("a.jpg"));
		assertEquals("10227183", info.getItemNo());
		assertEquals(Arrays.asList("a.jpg"), info.getImages_small());
		IkeaProductMeasureBean measure = new IkeaProductMeasureBean();
		// The "we" value reads as kilograms: 1250 gives "1.25kg".
		measure.setValue("we", "1250");
		assertEquals("1.25kg", measure.getWe());
	}

	@Test
	public void sorting() {
		List<ListBean> beans = new ArrayList<ListBean>();
		for (String title : new String[] { "b", "C", "a" }) {
			ListBean bean = new ListBean();
			bean.setTitle(title);
			beans.add(bean);
		}
		// sortList calls the named getter by reflection and sorts without regard to case, so "C"
		// ends up after "a" and "b" and not first.
		List<?> up = new BeansSorter().sortList(beans, "getTitle", true);
		assertEquals("a", ((ListBean) up.get(0)).getTitle());
		assertEquals("C", ((ListBean) up.get(2)).getTitle());
		List<?> down = new BeansSorter().sortList(beans, "getTitle", false);
		assertEquals("C", ((ListBean) down.get(0)).getTitle());
		// With a null title the same input list comes back and is not sorted.
		beans.get(0).setTitle(null);
		assertSame(beans, new BeansSorter().sortList(beans, "getTitle", true));

		final Integer[] keys = { 5, 1, 4, 2, 3 };
		String[] linked = { "e", "a", "d", "b", "c" };
		// MergeSort compares through the overridden method on its toSort array and moves the
		// linked array the same way, so each letter stays with its key.
		new MergeSort() {
			@Override
			public int compareElementsAt(int element1, int element2) {
				return ((Integer) toSort[element1]).compareTo((Integer) toSort[element2]);
			}
		}.sort(keys, linked);
		assertArrayEquals(new Integer[] { 1, 2, 3, 4, 5 }, keys);
		assertArrayEquals(new String[] { "a", "b", "c", "d", "e" }, linked);
	}
}
