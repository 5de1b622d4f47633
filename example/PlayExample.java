// The start: an example host that loads the module under Robolectric and runs a script of page
// calls. It is run by hand (mvn test -Dtest=PlayExample -Dscript=FILE) and asserts nothing.

import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import tv.danmaku.ijk.media.module.ExampleHost;
import tv.danmaku.ijk.media.module.PlayModule;

@RunWith(RobolectricTestRunner.class)
public class PlayExample {

	private static final String ASSET = "file:///android_asset/";

	private ExampleHost host;

	@Test
	public void run() throws Exception {
		host = new ExampleHost();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("script")), StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			String[] parts = line.split("\\s+", 2);
			String arg = parts.length > 1 ? parts[1] : "";
			if (parts[0].equals("wait")) {
				host.idle(Long.parseLong(arg));
			} else if (parts[0].equals("click")) {
				host.activity.findViewById(UZResourcesIDFinder.getResIdID(arg)).performClick();
			} else {
				call(parts[0], new JSONObject(arg.isEmpty() ? "{}" : arg));
			}
		}
		host.close();
	}

	// Calls jsmethod_METHOD as the page's JavaScript does; each result is printed when the module
	// hands it back, event callbacks under their event name.
	private void call(String method, JSONObject params) throws Exception {
		final String label = method.equals("addEventListener") ? "event " + params.optString("name") : method;
		if (!params.optString("url").isEmpty()) {
			tellMediaInfo(host.module.makeRealPath(params.getString("url")));
		}
		UZModuleContext context = new UZModuleContext(params) {
			@Override
			public void success(JSONObject ret, boolean delete) {
				System.out.println("  " + label + ": " + ret);
			}

			@Override
			public void error(JSONObject ret, JSONObject err, boolean delete) {
				System.out.println("  " + label + ": " + ret + " " + err);
			}
		};
		PlayModule.class.getMethod("jsmethod_" + method, UZModuleContext.class).invoke(host.module, context);
	}

	// As the device: a local file's duration is read from its movie header and told to the media
	// player. A source that cannot be read is not told, and plays as an error.
	private void tellMediaInfo(String path) {
		try (InputStream in = path.startsWith(ASSET) ? host.activity.getAssets().open(path.substring(ASSET.length()))
				: new FileInputStream(path)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			int duration = mp4Duration(ByteBuffer.wrap(out.toByteArray()));
			if (duration >= 0) {
				ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(duration, 100));
			}
		} catch (IOException e) {
			System.out.println("  (cannot read " + path + ")");
		}
	}

	// The duration in ms from an MP4's moov/mvhd box, or -1 when there is none.
	private static int mp4Duration(ByteBuffer buf) {
		int end = buf.limit();
		while (buf.position() + 8 <= end) {
			int start = buf.position();
			long size = buf.getInt() & 0xFFFFFFFFL;
			String type = new String(new byte[] { buf.get(), buf.get(), buf.get(), buf.get() }, StandardCharsets.US_ASCII);
			if (size == 1) {
				size = buf.getLong();
			} else if (size == 0) {
				size = end - start;
			}
			if (size < 8 || start + size > end) {
				return -1;
			}
			if (type.equals("moov")) {
				end = (int) (start + size);
				continue;
			}
			if (type.equals("mvhd")) {
				int version = buf.get();
				buf.position(buf.position() + 3 + (version == 1 ? 16 : 8));
				long timescale = buf.getInt() & 0xFFFFFFFFL;
				long duration = version == 1 ? buf.getLong() : buf.getInt() & 0xFFFFFFFFL;
				return timescale == 0 ? -1 : (int) (duration * 1000 / timescale);
			}
			buf.position((int) (start + size));
		}
		return -1;
	}
}
