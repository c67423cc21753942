/*
 * Drives MainActivity under Robolectric and checks what the shopping screen shows: the title, the
 * header row, the totals, articles added by number or by scan, and a combination split into its
 * parts. Most tests start through AppHost and read each row as a map keyed by column names such as
 * partNumber, titre, price and quantity. Row 0 is the header row, so the first article is row 1.
 * The scan test registers a handler for the scanner's SCAN intent before clicking, then hands back
 * results as the scanner would.
 */
package org.zentenor.mobisolutions.myikealist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.millennialmedia.android.MMAdView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.zentenor.mobisolutions.applib.myikealist.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsEmptyListOfDefaultStoreAndRefusesLicence() {
		// setup() takes the activity through create, start and resume, so the list, the licence
		// check and the ad slot are in place before the asserts.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertEquals("Magasiner, Montréal, Qc", activity.getTitle().toString());
		ListView list = (ListView) activity.findViewById(R.id.listAchatLV);
		// A fresh list holds one item, the header row, whose partNumber is the label Article
		// rather than an article number.
		assertEquals(1, list.getCount());
		assertEquals("Article", ((HashMap<?, ?>) list.getItemAtPosition(0)).get("partNumber"));
		assertEquals("0.00", ((TextView) activity.findViewById(R.id.tvTotalAmount)).getText().toString());
		// The article count is a decimal string: 0.0 on an empty list, and 2.0 once BILLY has two
		// packs in the next test.
		assertEquals("0.0", ((TextView) activity.findViewById(R.id.tvNumberArticle)).getText().toString());
		// LicenseChecker.checkAccess calls dontAllow(NOT_LICENSED) at once, and the app is
		// expected to log that refusal under the tag LICENSE.
		assertTrue(ShadowLog.getLogsForTag("LICENSE").stream().anyMatch(l -> l.msg.equals("dontAllow")));
		View ad = activity.findViewById(R.id.adViewSearch);
		// MMAdView is an empty RelativeLayout that never fetches an ad, so this only checks that
		// the slot is inflated and visible.
		assertTrue(ad instanceof MMAdView && ad.getVisibility() == View.VISIBLE);
	}

	@Test
	public void addByNumberReadsTheArticleAndAddsPacks() throws Exception {
		// AppHost.start comes before AppHost.main here and in the other tests that add articles.
		AppHost.start();
		MainActivity activity = AppHost.main();
		// The number is given in its dotted form, and row 1 keeps that form in
		// partNumberFormatted.
		AppHost.add(activity, "102.271.83");
		Map<String, String> row = AppHost.row(activity, 1);
		assertEquals("102.271.83", row.get("partNumberFormatted"));
		assertEquals("BILLY Bibliothèque white", row.get("titre"));
		assertEquals("79.00", row.get("price"));
		assertEquals("12", row.get("box"));
		assertEquals("03", row.get("shield"));
		// IN_STOCK 25 is the 039:25 entry of BILLY's stock line, and 039 is the default store.
		assertEquals("25", row.get("IN_STOCK"));
		assertEquals("1", row.get("quantity"));
		assertEquals("79.00", AppHost.text(activity, R.id.tvTotalAmount));

		// The same number without dots adds a pack to the existing row instead of adding a row:
		// there are still 2 rows (header and BILLY), quantity goes from 1 to 2, and the total is 2
		// × 79.00 = 158.00.
		AppHost.add(activity, "10227183");
		assertEquals(2, AppHost.rows(activity));
		assertEquals("2", AppHost.row(activity, 1).get("quantity"));
		assertEquals("158.00", AppHost.text(activity, R.id.tvTotalAmount));
		assertEquals("2.0", AppHost.text(activity, R.id.tvNumberArticle));

		// Seven digits are refused with a message in infoTV, and 99999999 has the right length but
		// no article; neither one adds a row.
		AppHost.add(activity, "1022718");
		assertEquals("Code non conforme : 8 chiffres attendus", AppHost.text(activity, R.id.infoTV));
		AppHost.add(activity, "99999999");
		assertEquals("Article introuvable", AppHost.text(activity, R.id.infoTV));
		assertEquals(2, AppHost.rows(activity));
	}

	@Test
	public void typingHelpInsertsTheDots() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		EditText field = (EditText) activity.findViewById(R.id.partNumberEDT);
		for (char digit : "10227183".toCharArray())
			field.append(String.valueOf(digit));
		assertEquals("102.271.83", field.getText().toString());
	}

	@Test
	public void scanStartsTheScannerAndAddsTheScannedArticle() throws Exception {
		AppHost.start();
		MainActivity activity = AppHost.main();
		// Gives the SCAN intent a resolving activity, so the click starts it for result instead of
		// finding no scanner app.
		ResolveInfo scanner = new ResolveInfo();
		scanner.activityInfo = new ActivityInfo();
		scanner.activityInfo.packageName = "com.google.zxing.client.android";
		scanner.activityInfo.name = "CaptureActivity";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent("com.google.zxing.client.android.SCAN").addCategory(Intent.CATEGORY_DEFAULT), scanner);
		activity.findViewById(R.id.addPartNumberBT).performClick();
		ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
		assertEquals(IntentIntegrator.REQUEST_CODE, scan.requestCode);

		// The 12-digit result 102271830042 gives part number 10227183, its first eight digits; the
		// 4-digit result then gets the same 8-digit message as typing does.
		shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "102271830042"));
		AppHost.idle();
		assertEquals("10227183", AppHost.row(activity, 1).get("partNumber"));

		shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "1022"));
		AppHost.idle();
		assertEquals("Code non conforme : 8 chiffres attendus", AppHost.text(activity, R.id.infoTV));
	}

	@Test
	public void combinationAddsItsPartsUnderItWhenMultiProductIsOn() throws Exception {
		// The multi-product preference is committed before AppHost.main, so the activity finds it
		// already set when it starts.
		RuntimeEnvironment.getApplication().getSharedPreferences("myIkeaList", Context.MODE_PRIVATE).edit()
				.putBoolean("SETTING_ACTIVATE_MULTIPRODUCT", true).commit();
		AppHost.start();
		MainActivity activity = AppHost.main();
		AppHost.add(activity, "19013361");
		// Four rows: the header, the combination 19013361 at 159.00, and its two parts under it,
		// each naming the combination in parent_partNumber.
		assertEquals(4, AppHost.rows(activity));
		assertEquals("BILLY / OXBERG Bibliothèque avec portes white 159.00", AppHost.row(activity, 1).get("titre") + " " + AppHost.row(activity, 1).get("price"));
		for (int i = 2; i < 4; i++) {
			Map<String, String> part = AppHost.row(activity, i);
			assertEquals("19013361", part.get("parent_partNumber"));
			// The parts may come in either order, so the expected text is chosen by part number:
			// BILLY once in box 12 shield 03, or OXBERG twice in box 13 shield 01.
			String expected = part.get("partNumber").equals("10227183") ? "BILLY Bibliothèque 1 12 03" : "OXBERG Porte 2 13 01";
			assertEquals(expected, part.get("titre") + " " + part.get("quantity") + " " + part.get("box") + " " + part.get("shield"));
		}
	}
}
