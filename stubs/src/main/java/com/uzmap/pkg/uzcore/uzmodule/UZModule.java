// Stand-in for the hybrid app engine's module base, which is not served by any registry.
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;

import java.io.File;

/** A module created on the page's window; the engine calls onClean when the page closes. */
public class UZModule {

	protected Activity mContext;
	private final UZWebView mWebView;

	public UZModule(UZWebView webView) {
		mWebView = webView;
		mContext = (Activity) webView.getContext();
	}

	public void runOnUiThread(Runnable action) {
		mContext.runOnUiThread(action);
	}

	/** widget://P is the app's asset widget/P, fs://P a file P under the app's files (or fs.root). */
	public String makeRealPath(String path) {
		if (path.startsWith("widget://")) {
			return "file:///android_asset/widget/" + path.substring("widget://".length());
		}
		if (path.startsWith("fs://")) {
			String root = System.getProperty("fs.root");
			File dir = root != null ? new File(root) : mContext.getFilesDir();
			return new File(dir, path.substring("fs://".length())).getPath();
		}
		return path;
	}

	public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params) {
		mWebView.addView(view, params);
	}

	/**
	 * Ignores fixedOn and fixed and always adds to this window, whereas the engine attaches the
	 * view to the named frame and pins it when fixed is true.
	 */
	public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params, String fixedOn, boolean fixed) {
		insertViewToCurWindow(view, params);
	}

	public void removeViewFromCurWindow(View view) {
		mWebView.removeView(view);
	}

	protected void onClean() {
	}
}
