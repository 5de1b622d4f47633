// Stand-in for the hybrid app engine's page window, which is not served by any registry.
package com.uzmap.pkg.uzcore;

import android.content.Context;
import android.widget.RelativeLayout;

/** The page's window: a view group shown in the activity, into which modules insert their views. */
public class UZWebView extends RelativeLayout {

	public UZWebView(Context context) {
		super(context);
	}
}
