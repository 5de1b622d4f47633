/*
 * Builds the Android side the module needs under Robolectric, always in the same order. The
 * delegate first sees the application start. An activity is then set up and resumed through the
 * delegate, and only after that is the module created on the activity's web view. Callers move
 * time forward with idle and end with close, which cleans the module before the delegate sees the
 * activity finish.
 */
package tv.danmaku.ijk.media.module;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;

import com.uzmap.pkg.uzcore.UZWebView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

// The example host: it does the engine's part under Robolectric, which is the Android host. It
// starts PlayDelegate, shows the page's window in an activity, creates PlayModule on it and closes
// the page at the end.
public class ExampleHost {

	// The page: an activity that shows the page's window. As a device would, its screen turns
	// when the module asks for an orientation.
	public static class PageActivity extends Activity {
		UZWebView webView;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			webView = new UZWebView(this);
			setContentView(webView);
		}

		@Override
		public void setRequestedOrientation(int requestedOrientation) {
			super.setRequestedOrientation(requestedOrientation);
			// Any request other than landscape counts as portrait. Changing Robolectric's
			// qualifiers changes the configuration, so the screen width and height the module
			// later reads swap.
			RuntimeEnvironment.setQualifiers(requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? "+land" : "+port");
		}
	}

	public final PlayDelegate delegate = new PlayDelegate();
	public final PageActivity activity;
	public final PlayModule module;

	public ExampleHost() {
		delegate.onApplicationCreate(RuntimeEnvironment.getApplication());
		// setup() runs the activity through create, start and resume, so webView exists before the
		// module is built on it.
		activity = Robolectric.buildActivity(PageActivity.class).setup().get();
		delegate.onActivityResume(activity);
		module = new PlayModule(activity.webView);
	}

	// Lets ms milliseconds pass on the main looper, where the player's events run.
	public void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	// The page closes: the engine cleans the module up, then the activity finishes.
	public void close() {
		// The module is cleaned before the delegate hears of the finish, so the module's teardown
		// still finds the activity state the delegate keeps.
		module.onClean();
		delegate.onActivityFinish(activity);
	}
}
