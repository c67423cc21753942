package org.zentenor.mobisolutions.myikealist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.millennialmedia.android.MMAdView;

import java.util.HashMap;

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
}
