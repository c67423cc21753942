package org.zentenor.mobisolutions.myikealist;

import android.widget.ListView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zentenor.mobisolutions.applib.myikealist.R;

/**
 * Start of the app in its host, Robolectric, with the IKEA stand-in: runs the launcher activity online, adds the
 * article numbers given in -Dadd (comma separated), and prints the main screen.
 * Not a test (its name is outside surefire's patterns): mvn -q test -Dtest=AppStart [-Dadd=10227183,40104270]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		AppHost.start();
		MainActivity activity = AppHost.main();
		// An empty -Dadd gives one empty item, which is skipped like any empty item between
		// commas.
		for (String number : System.getProperty("add", "").split(","))
			if (!number.isEmpty())
				AppHost.add(activity, number);
		System.out.println("==== " + activity.getTitle() + " ====");
		ListView list = (ListView) activity.findViewById(R.id.listAchatLV);
		for (int i = 0; i < list.getCount(); i++) {
			Map<?, ?> row = (Map<?, ?>) list.getItemAtPosition(i);
			// A missing IN_STOCK prints as blank, not "null".
			System.out.printf("%-11s %-40s %5s %10s %-14s %-10s %s%n", row.get("partNumberFormatted"), row.get("titre"),
					row.get("quantity"), row.get("price"), row.get("box"), row.get("shield"), row.get("IN_STOCK") == null ? "" : row.get("IN_STOCK"));
		}
		System.out.println("Total: " + activity.getTextView(R.id.tvTotalAmount) + "   Articles: "
				+ activity.getTextView(R.id.tvNumberArticle) + "   " + activity.getTextView(R.id.infoTV));
	}
}
