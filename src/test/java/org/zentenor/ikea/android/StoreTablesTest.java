/*
 * Checks the built-in tables of countries, languages and stores, and how they are grouped by
 * language description. Lookups by country and language are checked against fixed entries, such as
 * Canada in French and its Montréal store.
 */
package org.zentenor.ikea.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.zentenor.ikea.android.beans.country.CountryLangueBean;
import org.zentenor.ikea.android.beans.product.StoreBean;

public class StoreTablesTest {

	@Test
	public void countriesLanguagesAndStores() {
		IkeaCountryLangueStores tables = new IkeaCountryLangueStores();
		// getList and getListCountry return lists of the same length.
		assertEquals(tables.getList().size(), tables.getListCountry().size());
		List<String> languages = new ArrayList<String>();
		for (CountryLangueBean bean : tables.getListLangueByCountry("ca"))
			languages.add(bean.getsLanguageCode());
		assertEquals(List.of("en", "fr"), languages);

		CountryLangueBean caFr = tables.getCountryLangueBean("ca", "fr");
		assertEquals("Canada - Français", caFr.getsDescription());
		StoreBean montreal = caFr.getsLocalStore().get(6);
		assertEquals("039", montreal.getStoreCode());
		assertEquals("Montréal, Qc", montreal.getStoreName());
		// A language that is not offered for the country gives null.
		assertNull(tables.getCountryLangueBean("ca", "de"));
	}

	@Test
	public void countriesGroupedByLanguageDescription() {
		Locale locale = Locale.getDefault();
		// Descriptions such as "Français" depend on the default locale, so the locale is set to
		// French here and restored in finally.
		Locale.setDefault(Locale.FRENCH);
		try {
			IkeaListStoreByLangue byLangue = new IkeaListStoreByLangue();
			List<String> descriptions = byLangue.getLanguesDescription();
			List<String> sorted = new ArrayList<String>(descriptions);
			java.util.Collections.sort(sorted);
			assertEquals(sorted, descriptions);
			// The map's keys come in the same sorted order as the description list.
			assertEquals(descriptions, new ArrayList<String>(byLangue.getList().keySet()));
			List<String> french = new ArrayList<String>();
			for (CountryLangueBean bean : byLangue.getList("Français"))
				french.add(bean.getsCountryCode());
			// This is the order the grouping gives and not the order of the codes: ch comes after
			// fr.
			assertEquals(List.of("be", "ca", "fr", "ch"), french);
			assertTrue(byLangue.getList("Anglais").size() > 5);
		} finally {
			Locale.setDefault(locale);
		}
	}
}
