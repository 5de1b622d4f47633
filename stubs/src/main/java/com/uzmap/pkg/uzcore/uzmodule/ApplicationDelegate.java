// Stand-in for the hybrid app engine's delegate base, which is not served by any registry.
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;

/** The engine calls a module's delegate at app and activity events. */
public class ApplicationDelegate {

	public void onApplicationCreate(Context context) {
	}

	public void onActivityResume(Activity activity) {
	}

	public void onActivityPause(Activity activity) {
	}

	public void onActivityFinish(Activity activity) {
	}
}
