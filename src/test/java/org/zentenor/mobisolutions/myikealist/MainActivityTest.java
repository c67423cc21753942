package org.zentenor.mobisolutions.myikealist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.millennialmedia.android.MMAdView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.zentenor.mobisolutions.applib.myikealist.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsEmptyListOfDefaultStoreAndRefusesLicence() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertEquals("Magasiner, Montréal, Qc", activity.getTitle().toString());
		ListView list = (ListView) activity.findViewById(R.id.listAchatLV);
		assertEquals(1, list.getCount());
		assertEquals("Article", ((HashMap<?, ?>) list.getItemAtPosition(0)).get("partNumber"));
		assertEquals("0.00", ((TextView) activity.findViewById(R.id.tvTotalAmount)).getText().toString());
		assertEquals("0.0", ((TextView) activity.findViewById(R.id.tvNumberArticle)).getText().toString());
		assertTrue(ShadowLog.getLogsForTag("LICENSE").stream().anyMatch(l -> l.msg.equals("dontAllow")));
		View ad = activity.findViewById(R.id.adViewSearch);
		assertTrue(ad instanceof MMAdView && ad.getVisibility() == View.VISIBLE);
	}

	@Test
	public void addByNumberReadsTheArticleAndAddsPacks() throws Exception {
		AppHost.start();
		MainActivity activity = AppHost.main();
		AppHost.add(activity, "102.271.83");
		Map<String, String> row = AppHost.row(activity, 1);
		assertEquals("102.271.83", row.get("partNumberFormatted"));
		assertEquals("BILLY Bibliothèque white", row.get("titre"));
		assertEquals("79.00", row.get("price"));
		assertEquals("12", row.get("box"));
		assertEquals("03", row.get("shield"));
		assertEquals("25", row.get("IN_STOCK"));
		assertEquals("1", row.get("quantity"));
		assertEquals("79.00", AppHost.text(activity, R.id.tvTotalAmount));

		AppHost.add(activity, "10227183");
		assertEquals(2, AppHost.rows(activity));
		assertEquals("2", AppHost.row(activity, 1).get("quantity"));
		assertEquals("158.00", AppHost.text(activity, R.id.tvTotalAmount));
		assertEquals("2.0", AppHost.text(activity, R.id.tvNumberArticle));

		AppHost.add(activity, "1022718");
		assertEquals("Code non conforme : 8 chiffres attendus", AppHost.text(activity, R.id.infoTV));
		AppHost.add(activity, "99999999");
		assertEquals("Article introuvable", AppHost.text(activity, R.id.infoTV));
		assertEquals(2, AppHost.rows(activity));
	}
}
