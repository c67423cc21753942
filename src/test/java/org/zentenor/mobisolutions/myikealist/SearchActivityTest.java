/*
 * Runs SearchActivity from MainActivity's search menu and checks paging, empty results, prices,
 * and adding an article through InfoDetailActivity. Each activity is built by hand from the intent
 * its caller started for result. Results are passed back by hand with receiveResult, from the
 * detail screen to search and from search to the main screen.
 */
package org.zentenor.mobisolutions.myikealist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.zentenor.mobisolutions.applib.myikealist.R;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	MainActivity main;
	Intent searchIntent;

	@Before
	public void start() throws Exception {
		AppHost.start();
		main = AppHost.main();
	}

	/** Opens the search from the main screen's menu, as the user does */
	private SearchActivity openSearch() {
		shadowOf(main).clickMenuItem(R.id.menu_recherche);
		// The intent is kept in a field because the final result must reach main against the same
		// intent.
		searchIntent = shadowOf(main).getNextStartedActivityForResult().intent;
		return AppHost.search(searchIntent);
	}

	private void search(SearchActivity search, String text) {
		((EditText) search.findViewById(R.id.tvSearch)).setText(text);
		search.findViewById(R.id.btSearch).performClick();
		AppHost.idle();
	}

	@Test
	public void searchPagesAndAddsFromTheDetailScreen() {
		SearchActivity search = openSearch();
		search(search, "VARDAGEN");
		ListView list = (ListView) search.findViewById(R.id.searchList);
		// The first page holds 25 results, and the label gives the page count.
		assertEquals(25, list.getCount());
		assertEquals("Page 1 de 2 pour « VARDAGEN »", AppHost.text(search, R.id.tvLabelPageResult));

		// Selecting the last loaded row, index 24, makes the list load the next page; 28 rows in
		// all means page 2 adds 3.
		list.setSelection(24);
		AppHost.idle();
		assertEquals(28, list.getCount());
		assertEquals("Page 2 de 2 pour « VARDAGEN »", AppHost.text(search, R.id.tvLabelPageResult));

		// A search with no hit empties the list and changes the label, rather than leaving the old
		// page on screen.
		search(search, "xyz");
		assertEquals(0, list.getCount());
		assertEquals("Aucun résultat pour « xyz »", AppHost.text(search, R.id.tvLabelPageResult));

		search(search, "lack");
		Map<?, ?> hit = (Map<?, ?>) list.getItemAtPosition(0);
		// Search hits carry their prices with the currency, and OLD_PRICE holds the earlier price.
		assertEquals("12.99 CAD", hit.get("PRICE"));
		assertEquals("19.99 CAD", hit.get("OLD_PRICE"));
		shadowOf(list).performItemClick(0);
		ShadowActivity.IntentForResult detail = shadowOf(search).getNextStartedActivityForResult();
		InfoDetailActivity info = Robolectric.buildActivity(InfoDetailActivity.class, detail.intent).setup().get();
		AppHost.idle();
		info.findViewById(R.id.btAddItem).performClick();
		// The detail screen's result code and intent are handed to search as they would be on
		// finish; search must then set RESULT_OK for main.
		shadowOf(search).receiveResult(detail.intent, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
		assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
		shadowOf(main).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
		AppHost.idle();
		assertEquals("00263850", AppHost.row(main, 1).get("partNumber"));
		assertEquals("LACK Table d'appoint black", AppHost.row(main, 1).get("titre"));
	}
}
