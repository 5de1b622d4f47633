// Stand-in for the hybrid app engine's resource lookup, which is not served by any registry.
package com.uzmap.pkg.uzcore;

import android.app.ActivityThread;
import android.app.Application;

/** Finds the app's resource ids by type and name, in the app's own package. */
public class UZResourcesIDFinder {

	public static int getResLayoutID(String name) {
		return getId(name, "layout");
	}

	public static int getResIdID(String name) {
		return getId(name, "id");
	}

	public static int getResDrawableID(String name) {
		return getId(name, "drawable");
	}

	public static int getResAnimID(String name) {
		return getId(name, "anim");
	}

	private static int getId(String name, String type) {
		Application app = ActivityThread.currentApplication();
		return app.getResources().getIdentifier(name, type, app.getPackageName());
	}
}
