/*
 * Exercises the main list in shopping mode: the row menu, clearing, refreshing from the catalogue,
 * exporting as text, the menus while offline, and reading a saved list back at start.
 * AppHost.stub.catalogue holds articles as properties such as art.10227183 and 10227183.stock.
 * Tests that change them put the usual values back in a finally block, so other tests see the same
 * entries. The restart tests destroy the activity and reset PreferencesUtils before AppHost.main
 * builds it again.
 */
package org.zentenor.mobisolutions.myikealist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.Menu;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.zentenor.mobisolutions.applib.myikealist.R;
import org.zentenor.mobisolutions.applib.myikealist.beans.SettingsBean;
import org.zentenor.mobisolutions.applib.myikealist.utils.PreferencesUtils;

/** The main screen's list while shopping: BILLY (row 2) and POÄNG (row 1, the latest first) */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListTest {

	MainActivity main;

	@Before
	public void start() throws Exception {
		AppHost.start();
		main = AppHost.main();
		AppHost.add(main, "10227183");
		AppHost.add(main, "40104270");
	}

	private AlertDialog rowMenu(int position) {
		// Clicking a row opens its menu as an AlertDialog, so the latest dialog is the one just
		// shown.
		shadowOf((ListView) main.findViewById(R.id.listAchatLV)).performItemClick(position);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void choose(int position, int item) {
		shadowOf(rowMenu(position)).clickOnItem(item);
		AppHost.idle();
	}

	private Menu optionsMenu() {
		// The options menu is built by hand on a RoboMenu, so each item's enabled state can be
		// read after onPrepareOptionsMenu.
		Menu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		main.onPrepareOptionsMenu(menu);
		return menu;
	}

	@Test
	public void rowMenuAddsRemovesAndDeletes() {
		// Online, the menu of BILLY in row 2 has 4 items: item 1 adds a pack and item 2 takes one
		// off.
		assertEquals(4, shadowOf(rowMenu(2)).getItems().length);
		choose(2, 1);
		assertEquals("2", AppHost.row(main, 2).get("quantity"));
		choose(2, 2);
		assertEquals("1", AppHost.row(main, 2).get("quantity"));
		// Taking a pack off at quantity 1 asks to delete, and the positive answer removes BILLY,
		// leaving the header and POÄNG.
		choose(2, 2);
		AppHost.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(2, AppHost.rows(main));
		// Item 3 deletes POÄNG after a confirmation, leaving only the header row.
		choose(1, 3);
		AppHost.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, AppHost.rows(main));
	}

	@Test
	public void clearKeepsTheHeaderRow() throws Exception {
		shadowOf(main).clickMenuItem(R.id.menu_clear_list);
		AppHost.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, AppHost.rows(main));
		assertEquals("Article", AppHost.row(main, 0).get("partNumber"));
		assertEquals("0.00", AppHost.text(main, R.id.tvTotalAmount));
	}

	@Test
	public void refreshReadsEveryArticleAgain() {
		String billy = AppHost.stub.catalogue.getProperty("art.10227183");
		// BILLY's Canadian price is raised to 89.00 and its stock at store 039 set to 7, both only
		// for the refresh.
		AppHost.stub.catalogue.setProperty("art.10227183", billy.replace("ca:79.00", "ca:89.00"));
		AppHost.stub.catalogue.setProperty("10227183.stock", "039:7");
		try {
			shadowOf(main).clickMenuItem(R.id.menu_refresh_list);
			AppHost.answer(DialogInterface.BUTTON_POSITIVE);
		} finally {
			AppHost.stub.catalogue.setProperty("art.10227183", billy);
			AppHost.stub.catalogue.setProperty("10227183.stock", "039:25,414:3,256:0,156:40,209:12");
		}
		assertEquals("89.00", AppHost.row(main, 2).get("price"));
		assertEquals("7", AppHost.row(main, 2).get("IN_STOCK"));
		// 238.00 is BILLY's new 89.00 plus POÄNG at 149.00, which is the 228.00 export total less
		// BILLY's old 79.00.
		assertEquals("238.00", AppHost.text(main, R.id.tvTotalAmount));
	}

	@Test
	public void exportSendsTheListAsText() {
		shadowOf(main).clickMenuItem(R.id.menu_export_courrier);
		// The export starts a chooser whose EXTRA_INTENT is the ACTION_SEND that carries the list
		// as EXTRA_TEXT.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.startsWith("Liste d'achats - Montréal, Qc\n"));
		// 228.00 is BILLY at 79.00 plus POÄNG at 149.00, each with one pack.
		assertTrue(text.contains("Montant total           228.00\n"));
		assertTrue(text.contains("BILLY Bibliothèque white\nhttp://www.ikea.com/ca/fr/catalog/products/10227183\n"));
		assertTrue(text.contains("POÄNG Fauteuil birch veneer\n"));
	}

	@Test
	public void menusFollowTheConnectivityBroadcast() {
		// With no active network, AppHost.online is called so main takes in the change; refresh
		// and search must then be disabled, and the row menu starts with Ajouter un colis as item
		// 0.
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		AppHost.online(main);
		assertFalse(optionsMenu().findItem(R.id.menu_refresh_list).isEnabled());
		assertFalse(optionsMenu().findItem(R.id.menu_recherche).isEnabled());
		assertEquals("Ajouter un colis", shadowOf(rowMenu(2)).getItems()[0]);
		choose(2, 0);
		assertEquals("2", AppHost.row(main, 2).get("quantity"));
	}

	@Test
	public void savedListIsReadAgainAtStart() throws Exception {
		AppHost.controller.pause().stop().destroy();
		// A fresh SettingsBean and items set to null clear what PreferencesUtils holds in memory,
		// so the new activity has to read the saved list back.
		PreferencesUtils.setUser(new SettingsBean());
		PreferencesUtils.items = null;
		String billy = AppHost.stub.catalogue.getProperty("art.10227183");
		// The price is changed before the restart, so 89.00 in row 2 shows the saved article was
		// read again from the catalogue and not taken from the saved price.
		AppHost.stub.catalogue.setProperty("art.10227183", billy.replace("ca:79.00", "ca:89.00"));
		try {
			main = AppHost.main();
		} finally {
			AppHost.stub.catalogue.setProperty("art.10227183", billy);
		}
		assertEquals("BILLY Bibliothèque white 89.00", AppHost.row(main, 2).get("titre") + " " + AppHost.row(main, 2).get("price"));
	}

	@Test
	public void listModeAndSettingsAreKeptAcrossRestarts() throws Exception {
		// The stock colour setting and the Collecter mode are set before the activity is
		// destroyed; after the reset both come back, with rows BILLY then POÄNG.
		PreferencesUtils.getSetting().setStockColor(true);
		shadowOf(main).clickMenuItem(R.id.menu_collecter);
		AppHost.answer(DialogInterface.BUTTON_POSITIVE);
		AppHost.controller.pause().stop().destroy();
		PreferencesUtils.setUser(new SettingsBean());
		PreferencesUtils.items = null;

		main = AppHost.main();
		assertEquals("Collecter, Montréal, Qc", main.getTitle().toString());
		assertEquals(3, AppHost.rows(main));
		assertEquals("BILLY Bibliothèque white", AppHost.row(main, 1).get("titre"));
		assertEquals("POÄNG Fauteuil birch veneer", AppHost.row(main, 2).get("titre"));
		assertTrue(PreferencesUtils.getSetting().isStockColor());
	}
}
