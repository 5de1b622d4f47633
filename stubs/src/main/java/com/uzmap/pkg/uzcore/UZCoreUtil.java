// Stand-in for the hybrid app engine's utility class, which is not served by any registry.
package com.uzmap.pkg.uzcore;

import android.content.res.Resources;

public class UZCoreUtil {

	public static int pixToDip(int pix) {
		return (int) (pix / Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
