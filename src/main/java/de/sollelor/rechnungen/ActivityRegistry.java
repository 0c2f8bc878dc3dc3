package de.sollelor.rechnungen;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens that registered in onCreate, so that the exit dialogs and the back key on the
 * start screen can close the whole app with finishAll.
 */
public class ActivityRegistry {

	private static List<Activity> activities = new ArrayList<Activity>();

	public static void register(Activity activity) {
		activities.add(activity);
	}

	public static void finishAll() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}
}
