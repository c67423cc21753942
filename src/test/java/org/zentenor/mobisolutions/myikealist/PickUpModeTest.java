/*
 * Checks the pick-up mode (Collecter) of MainActivity: entering it from the menu, marking rows as
 * picked, paying, and going back to shopping. rows() turns the list into one string of
 * name:RETRAIT pairs, so a single assert covers both the order and the marks. Picked rows, with
 * RETRAIT 1, move to the end of the list. Each menu step here opens a confirmation dialog that
 * AppHost.answer closes.
 */
package org.zentenor.mobisolutions.myikealist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.zentenor.mobisolutions.applib.myikealist.R;

@RunWith(RobolectricTestRunner.class)
public class PickUpModeTest {

	MainActivity main;

	/** The rows' names and picked marks, in the list's order */
	private String rows() {
		String rows = "";
		// Starts at 1 to skip the header row; trim drops the trailing space, and a list holding
		// only the header gives an empty string.
		for (int i = 1; i < AppHost.rows(main); i++)
			rows += AppHost.row(main, i).get("name") + ":" + AppHost.row(main, i).get("RETRAIT") + " ";
		return rows.trim();
	}

	private void menu(int id, int answer) {
		// These menu items ask for a confirmation, so an answer must follow; answer is the dialog
		// button, positive or negative.
		shadowOf(main).clickMenuItem(id);
		AppHost.answer(answer);
	}

	@Test
	public void pickUpSortsMarksPaysAndGoesBackShopping() throws Exception {
		AppHost.start();
		main = AppHost.main();
		for (String number : new String[] { "40104270", "00263850", "10227183" })
			AppHost.add(main, number);
		menu(R.id.menu_collecter, DialogInterface.BUTTON_POSITIVE);
		assertEquals("Collecter, Montréal, Qc", main.getTitle().toString());
		assertEquals("BILLY:0 LACK:0 POÄNG:0", rows());

		// Position 1 is the first article, BILLY at this point, and clicking it asks before
		// marking it picked.
		shadowOf((ListView) main.findViewById(R.id.listAchatLV)).performItemClick(1);
		assertEquals("Collecter BILLY Bibliothèque white ?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		AppHost.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("LACK:0 POÄNG:0 BILLY:1", rows());
		// In pick-up mode, adding an article that is already listed marks it picked instead of
		// adding a pack, so LACK moves to the end with mark 1.
		AppHost.add(main, "00263850");
		assertEquals("POÄNG:0 BILLY:1 LACK:1", rows());
		// Adding an article that is already picked asks a question; the positive answer unmarks
		// LACK, and it returns to the front.
		AppHost.add(main, "00263850");
		AppHost.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("LACK:0 POÄNG:0 BILLY:1", rows());

		// Paying removes the picked rows, here BILLY.
		menu(R.id.menu_payer, DialogInterface.BUTTON_POSITIVE);
		assertEquals("LACK:0 POÄNG:0", rows());

		AppHost.add(main, "40104270");
		// POÄNG, added again, is picked in row 2; leaving with the negative answer keeps that
		// mark, and the positive answer below clears it.
		menu(R.id.menu_magasiner, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Magasiner, Montréal, Qc", main.getTitle().toString());
		assertEquals("1", AppHost.row(main, 2).get("RETRAIT"));
		menu(R.id.menu_collecter, DialogInterface.BUTTON_POSITIVE);
		menu(R.id.menu_magasiner, DialogInterface.BUTTON_POSITIVE);
		assertEquals("0", AppHost.row(main, 2).get("RETRAIT"));
	}

	@Test
	public void payRemovesThePickedRowOfAnArticleListedTwice() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("myIkeaList", Context.MODE_PRIVATE).edit()
				.putBoolean("SETTING_ACTIVATE_MULTIPRODUCT", true).commit();
		AppHost.start();
		main = AppHost.main();
		AppHost.add(main, "10227183");
		AppHost.add(main, "19013361");
		menu(R.id.menu_collecter, DialogInterface.BUTTON_POSITIVE);
		AppHost.add(main, "10227183");
		// 10227183 is listed twice, alone as BILLY and as a part named BILLY Bibliothèque; the add
		// marks only one of them, and paying removes only that marked row while the other and the
		// combination stay.
		assertEquals("BILLY / OXBERG:0 BILLY:0 OXBERG Porte:0 BILLY Bibliothèque:1", rows());
		menu(R.id.menu_payer, DialogInterface.BUTTON_POSITIVE);
		assertEquals("BILLY / OXBERG:0 BILLY:0 OXBERG Porte:0", rows());
	}
}
