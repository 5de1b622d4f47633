// Stand-in for the hybrid app engine's kit utility, which is not served by any registry.
package com.uzmap.pkg.uzkit;

import android.app.ActivityThread;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class UZUtility {

	private static final String ASSET = "file:///android_asset/";

	public static int dipToPix(int dip) {
		return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	public static boolean assetFileExists(String path) {
		try {
			open(path).close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** The image at a file:///android_asset/ or file path, or null when it cannot be read. */
	public static Bitmap getLocalImage(String path) {
		try (InputStream in = open(path)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		}
	}

	private static InputStream open(String path) throws IOException {
		if (path.startsWith(ASSET)) {
			return ActivityThread.currentApplication().getAssets().open(path.substring(ASSET.length()));
		}
		return new FileInputStream(path);
	}
}
