/*
 * Drives the app's main screen and article detail screen under Robolectric, against the stub
 * server that AppHost starts. Articles are added by number, and the detail screen is opened from a
 * list row. The tests check its groups, image, menu and the searches it starts. openDetail and
 * follow pass intents and results between the activities by hand, because Robolectric records the
 * activities that are asked to start but does not start them.
 */
package org.zentenor.mobisolutions.myikealist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.Menu;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.zentenor.mobisolutions.applib.myikealist.R;
import org.zentenor.mobisolutions.lib.component.Poucet;

@RunWith(RobolectricTestRunner.class)
public class InfoDetailActivityTest {

	/**
	 * The request of the last detail screen opened; follow uses its intent to send the result back
	 * to the main screen.
	 */
	ShadowActivity.IntentForResult opened;

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Opens the detail screen of the list's first article by its row's "Information", as the user does */
	private InfoDetailActivity openDetail(MainActivity main) {
		// Position 1 is used because row 0 is the list's header; the click opens a dialog, and its
		// first item is "Information".
		shadowOf((ListView) main.findViewById(R.id.listAchatLV)).performItemClick(1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		opened = shadowOf(main).getNextStartedActivityForResult();
		// The detail screen is built from the intent the main screen asked to start, and the
		// looper then runs so the loaded data shows.
		InfoDetailActivity info = Robolectric.buildActivity(InfoDetailActivity.class, opened.intent).setup().get();
		AppHost.idle();
		return info;
	}

	/** Follows an item of the detail screen's menu to the search screen that the main screen then opens */
	private SearchActivity follow(MainActivity main, InfoDetailActivity info, int item) {
		shadowOf(info).clickMenuItem(item);
		// The detail screen's result is handed back to the main screen, which then asks to open
		// the search screen.
		shadowOf(main).receiveResult(opened.intent, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
		return AppHost.search(shadowOf(main).getNextStartedActivityForResult().intent);
	}

	@Test
	public void articlesWithoutImagesOrStockAreAddedAndDescribed() throws Exception {
		AppHost.start();
		MainActivity main = AppHost.main();
		// The stub's catalogue is changed in place, so the old values are kept here and put back
		// in finally for the other tests.
		Properties catalogue = AppHost.stub.catalogue;
		String images = catalogue.getProperty("00263850.images"), stock = catalogue.getProperty("40104270.stock");
		catalogue.setProperty("00263850.images", "");
		// a store without its quantity: the stand-in fails on the availability, the article comes without stock
		catalogue.setProperty("40104270.stock", "039");
		try {
			AppHost.add(main, "00263850");
			InfoDetailActivity info = openDetail(main);
			ExpandableListView groups = (ExpandableListView) info.findViewById(R.id.ResultListView);
			View description = groups.getExpandableListAdapter().getChildView(0, 0, false, null, groups);
			// With no images the poucet view is hidden.
			assertEquals(View.GONE, description.findViewById(R.id.poucet).getVisibility());
			AppHost.add(main, "40104270");
			assertEquals("Disponible : 0", AppHost.text(openDetail(main), R.id.tvDisponibilite));
		} finally {
			catalogue.setProperty("00263850.images", images);
			catalogue.setProperty("40104270.stock", stock);
		}
		// The rows added while the catalogue was changed stay on the list after it is put back:
		// row 1 is the first article and row 2 the second.
		Map<String, String> row = AppHost.row(main, 1);
		assertEquals("POÄNG Fauteuil birch veneer 149.00 Non vendu", row.get("titre") + " " + row.get("price") + " " + row.get("box") + " " + row.get("shield"));
		assertEquals("LACK Table d'appoint black", AppHost.row(main, 2).get("titre"));
	}

	@Test
	public void detailScreenShowsTheArticleAndSearchesItsSeries() throws Exception {
		AppHost.start();
		MainActivity main = AppHost.main();
		AppHost.add(main, "10227183");
		InfoDetailActivity info = openDetail(main);

		assertEquals("BILLY", info.getTitle().toString());
		assertEquals("BILLY Bibliothèque white", AppHost.text(info, R.id.tvInfoDescription));
		assertEquals("79.00 CAD", AppHost.text(info, R.id.tvInfoPrice));
		assertEquals("Disponible : 25", AppHost.text(info, R.id.tvDisponibilite));
		ExpandableListView groups = (ExpandableListView) info.findViewById(R.id.ResultListView);
		ExpandableListAdapter adapter = groups.getExpandableListAdapter();
		// Nine groups; the array gives each group's expected number of children in order.
		assertEquals(9, adapter.getGroupCount());
		int[] children = { 1, 2, 1, 2, 3, 2, 1, 1, 1 };
		for (int group = 0; group < 9; group++)
			assertEquals(children[group], adapter.getChildrenCount(group));
		assertEquals("Dimensions des colis", text(adapter.getGroupView(5, false, null, groups), R.id.articleHeaderTextView));

		View description = adapter.getChildView(0, 0, false, null, groups);
		assertTrue(text(description, R.id.tvCustMaterials).contains("Particleboard, foil"));
		// 2, the same as the number of small images the reader returns for this article in
		// IkeaReadersTest.
		assertEquals(2, ((Poucet) description.findViewById(R.id.poucet)).getNbCailloux());
		// the image comes from the loader's own thread, then the main looper shows it
		ImageView image = (ImageView) description.findViewById(R.id.imageSwitcher1);
		// Polls up to 50 times every 100 ms (5 s), running the main looper each time, because
		// ImageLoader decodes on its own pool and posts the bitmap to the main looper.
		for (int i = 0; i < 50 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
			Thread.sleep(100);
			AppHost.idle();
		}
		assertEquals(100, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		assertEquals("Adjustable shelves", text(adapter.getChildView(1, 0, false, null, groups), R.id.tvInformation));
		assertEquals("Wipe clean with a cloth dampened in a mild cleaner.", text(adapter.getChildView(2, 0, false, null, groups), R.id.tvInformation));
		assertEquals("Must be fixed to the wall.", text(adapter.getChildView(3, 0, false, null, groups), R.id.tvInformation));
		View width = adapter.getChildView(4, 0, false, null, groups);
		// Sizes are shown in metric, then imperial: 80 cm is 31.5 in, since 80 / 2.54 = 31.496.
		assertEquals("Width 80 cm 31.5 in", text(width, R.id.tvInformation) + " " + text(width, R.id.tvDimension) + " " + text(width, R.id.tvImperial));
		View pkg = adapter.getChildView(5, 1, false, null, groups);
		assertEquals("1 102.271.83 40 cm 37.5 kg", text(pkg, R.id.tvItemNoImp) + " " + text(pkg, R.id.tvItemNo) + " " + text(pkg, R.id.tvW) + " " + text(pkg, R.id.tvP));
		View stock = adapter.getChildView(6, 0, false, null, groups);
		assertEquals("12 03", text(stock, R.id.tvListBox) + " " + text(stock, R.id.tvListShield));
		assertEquals("http://www.ikea.com/ca/fr/assembly_instructions/billy-bookcase.pdf", text(adapter.getChildView(7, 0, false, null, groups), R.id.tvListUrl));
		Spanned link = (Spanned) ((TextView) adapter.getChildView(8, 0, false, null, groups).findViewById(R.id.tvInformation)).getText();
		assertEquals("http://m.ikea.com/ca/fr/catalog/products/art/10227183", link.getSpans(0, link.length(), URLSpan.class)[0].getURL());

		// The menu is built and then prepared before its titles are read.
		Menu menu = new RoboMenu(info);
		info.onCreateOptionsMenu(menu);
		info.onPrepareOptionsMenu(menu);
		assertEquals("Même série : BILLY", menu.findItem(R.id.menu_recherche_serie).getTitle().toString());
		assertEquals("Similaire : Bookcases", menu.findItem(R.id.menu_recherche_similaire).getTitle().toString());
		// The series search puts BILLY in the search field and finds 3 results on a single page.
		SearchActivity search = follow(main, info, R.id.menu_recherche_serie);
		assertEquals("BILLY", AppHost.text(search, R.id.tvSearch));
		assertEquals("Page 1 de 1 pour « BILLY »", AppHost.text(search, R.id.tvLabelPageResult));
		assertEquals(3, ((ListView) search.findViewById(R.id.searchList)).getCount());

		// A new detail screen is opened for the second search, so that opened holds the intent
		// that follow sends the result back to.
		search = follow(main, openDetail(main), R.id.menu_recherche_similaire);
		assertEquals("Page 1 de 1 pour « Bookcases »", AppHost.text(search, R.id.tvLabelPageResult));
		ListView hits = (ListView) search.findViewById(R.id.searchList);
		assertEquals(3, hits.getCount());
		assertEquals("KALLAX", ((Map<?, ?>) hits.getItemAtPosition(1)).get("NAME"));
	}
}
