package org.zentenor.mobisolutions.myikealist;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import ikea.stub.IkeaStubServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.zentenor.mobisolutions.applib.myikealist.R;

/**
 * The host's part, for the start and the tests: the IKEA stand-in as the JVM's proxy, the system's connectivity
 * broadcast, and the background tasks run in line so that their results show once the main looper has run.
 */
public class AppHost {

	public static IkeaStubServer stub;
	public static ActivityController<MainActivity> controller;

	public static void start() throws IOException {
		// One stub per JVM, shared by the test classes; the proxy is set again on every start.
		if (stub == null)
			stub = new IkeaStubServer(0);
		stub.useAsProxy();
		// Background tasks run on the calling thread as soon as they start.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** The launcher activity, started and online */
	public static MainActivity main() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		online(activity);
		return activity;
	}

	public static void online(Context context) {
		// The broadcast reaches the activity only once the main looper runs, hence the idle.
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
	}

	public static void idle() {
		// In paused looper mode posted work runs only here.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The search screen, with the focus in its field (Robolectric leaves the activity's current focus to the host) */
	public static SearchActivity search(Intent intent) {
		List<Runnable> started = new ArrayList<Runnable>();
		// Tasks started during setup are held back so that the focus is set before they run; after
		// that tasks run in line again and the held ones run.
		ShadowPausedAsyncTask.overrideExecutor(started::add);
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		shadowOf(search).setCurrentFocus(search.findViewById(R.id.tvSearch));
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		started.forEach(Runnable::run);
		idle();
		return search;
	}

	/** Types the number in the field and presses Add */
	public static void add(MainActivity activity, String number) {
		((EditText) activity.findViewById(R.id.partNumberEDT)).setText(number);
		activity.findViewById(R.id.btAddManual).performClick();
		idle();
	}

	/** The answer of the dialog on screen: a button (DialogInterface.BUTTON_POSITIVE...) */
	public static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	/** A row of the main screen's list (0 is its header) */
	@SuppressWarnings("unchecked")
	public static Map<String, String> row(Activity activity, int position) {
		// Position 0 is the header, so articles start at 1.
		return (Map<String, String>) ((ListView) activity.findViewById(R.id.listAchatLV)).getItemAtPosition(position);
	}

	public static int rows(Activity activity) {
		return ((ListView) activity.findViewById(R.id.listAchatLV)).getCount();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
