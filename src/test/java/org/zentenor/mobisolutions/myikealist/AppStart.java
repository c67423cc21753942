package org.zentenor.mobisolutions.myikealist;

import android.widget.ListView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.zentenor.mobisolutions.applib.myikealist.R;

/**
 * Start of the app in its host, Robolectric: runs the launcher activity and prints the main screen.
 * Not a test (its name is outside surefire's patterns): mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("==== " + activity.getTitle() + " ====");
		ListView list = (ListView) activity.findViewById(R.id.listAchatLV);
		for (int i = 0; i < list.getCount(); i++) {
			Map<?, ?> row = (Map<?, ?>) list.getItemAtPosition(i);
			System.out.printf("%-11s %-40s %5s %10s %-14s %s%n", row.get("partNumberFormatted"), row.get("titre"),
					row.get("quantity"), row.get("price"), row.get("box"), row.get("shield"));
		}
		System.out.println("Total: " + activity.getTextView(R.id.tvTotalAmount) + "   Articles: "
				+ activity.getTextView(R.id.tvNumberArticle) + "   " + activity.getTextView(R.id.infoTV));
	}
}
