/*
 * Opens SettingsActivity from the main menu, changes country, store, language and check boxes, and
 * checks what MainActivity shows after OK or Cancel. Each test starts with BILLY in the list, so a
 * change of country or language shows in its title and price. close() clicks the button, hands the
 * settings result to main, and pauses and resumes main before the asserts.
 */
package org.zentenor.mobisolutions.myikealist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.zentenor.mobisolutions.applib.myikealist.R;
import org.zentenor.mobisolutions.applib.myikealist.utils.PreferencesUtils;
import org.zentenor.mobisolutions.librairies.utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	MainActivity main;
	SettingsActivity settings;
	Intent opened;

	@Before
	public void start() throws Exception {
		AppHost.start();
		main = AppHost.main();
		AppHost.add(main, "10227183");
	}

	private void open() {
		shadowOf(main).clickMenuItem(R.id.menu_settings);
		opened = shadowOf(main).getNextStartedActivityForResult().intent;
		// Built from the very intent main started, so whatever main put in it reaches the settings
		// screen.
		settings = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();
		AppHost.idle();
	}

	private void select(int id, String text) {
		Spinner spinner = (Spinner) settings.findViewById(id);
		// Finds the item by its shown text; if nothing matches, nothing is selected and the old
		// choice stays.
		for (int i = 0; i < spinner.getCount(); i++)
			if (spinner.getItemAtPosition(i).equals(text))
				spinner.setSelection(i);
		AppHost.idle();
	}

	private void check(int id, boolean checked) {
		((CheckBox) settings.findViewById(id)).setChecked(checked);
	}

	/** OK or Cancel, then back to the main screen */
	private void close(int button) {
		settings.findViewById(button).performClick();
		shadowOf(main).receiveResult(opened, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
		// AppHost.controller is the main activity's controller; the pause and resume cycle runs
		// after the result, as it would on the way back.
		AppHost.controller.pause().resume();
		AppHost.idle();
	}

	@Test
	public void okSavesTheOptionsAndAChangedCountryRefreshesTheList() {
		open();
		Spinner store = (Spinner) settings.findViewById(R.id.spStore);
		// The Canadian store list holds 12 entries, with Montréal, Qc selected by default.
		assertEquals(12, store.getCount());
		assertEquals("Montréal, Qc", store.getSelectedItem());
		select(R.id.spCountry, "Canada - English");
		// Changing the country reloads the store list, and the English entry Montreal is selected
		// in place of Montréal, Qc.
		assertEquals("Montreal", store.getSelectedItem());
		check(R.id.stockColorCB, true);
		check(R.id.cbShowScanButton, false);
		close(R.id.btOK);

		// The title and BILLY's title switch to English, and unchecking cbShowScanButton hides the
		// scan button.
		assertEquals("Magasiner, Montreal", main.getTitle().toString());
		assertEquals("BILLY Bookcase white", AppHost.row(main, 1).get("titre"));
		assertTrue(PreferencesUtils.getSetting().isStockColor());
		assertEquals(View.GONE, main.findViewById(R.id.addPartNumberBT).getVisibility());
	}

	@Test
	public void cancelKeepsTheOldValuesAndAboutShowsTheAboutBox() {
		open();
		select(R.id.spCountry, "United States");
		check(R.id.stockColorCB, true);
		close(R.id.btCancel);
		// Cancel gives RESULT_CANCELED, and the saved country ca, store 039 and stock colour flag
		// stay as they were.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());
		assertEquals("ca 039 false", PreferencesUtils.getSetting().getCountry() + " " + PreferencesUtils.getSetting().getStore() + " "
				+ PreferencesUtils.getSetting().isStockColor());
		assertEquals("Magasiner, Montréal, Qc", main.getTitle().toString());

		open();
		shadowOf(settings).clickMenuItem(R.id.menu_about);
		assertEquals("myIkeaList : votre liste d'achats pour les magasins IKEA.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void translationTakesTheTextsOfTheChosenLanguageAndThePriceOfTheOwnStore() {
		open();
		select(R.id.spCountry, "United States");
		select(R.id.spStore, "NY, Long Island");
		check(R.id.cbLanguage, true);
		select(R.id.spLanguage, Utils.getLangueDescription("fr"));
		close(R.id.btOK);

		// With cbLanguage set, the texts come from the chosen French, while the price 69.00 and
		// stock 40 come from the US store, against 79.00 and 25 in Montréal.
		assertEquals("Magasiner, NY, Long Island", main.getTitle().toString());
		assertEquals("BILLY Bibliothèque white", AppHost.row(main, 1).get("titre"));
		assertEquals("69.00", AppHost.row(main, 1).get("price"));
		assertEquals("40", AppHost.row(main, 1).get("IN_STOCK"));
	}
}
