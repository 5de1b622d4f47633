/*
 * Static helpers. One reads the screen size in pixels from the default display's current metrics,
 * so width and height swap when the screen turns. The other makes a blocking HTTP download of a
 * whole resource into a byte array.
 */
package tv.danmaku.ijk.media.module;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GetDeviceInfo {

	// 屏幕当前宽度（像素），横屏时为横屏宽度
	public static int getScreenWidth(Context context) {
		return getMetrics(context).widthPixels;
	}

	// 屏幕当前高度（像素）
	public static int getScreenHeight(Context context) {
		return getMetrics(context).heightPixels;
	}

	private static DisplayMetrics getMetrics(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	// 下载网络图片，失败时抛出异常
	public static byte[] getImage(String url) throws IOException {
		// Connecting and reading each time out after 5 seconds. Any status other than 200 throws
		// an IOException carrying the code and the url. The connection is disconnected on every
		// path through the finally block.
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(5000);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// Copies in 4096-byte chunks until read returns -1, so the result is the full body
			// whatever its length.
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toByteArray();
		} finally {
			conn.disconnect();
		}
	}
}
