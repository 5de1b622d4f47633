/*
 * Checks PlayDelegate's activity hooks under Robolectric. Resuming the same activity twice still
 * leaves exactly one SurfaceView in its content, and that view has zero width and height. After
 * the first activity finishes, a second activity gets its own single SurfaceView.
 */
package tv.danmaku.ijk.media.module;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.SurfaceView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayDelegateTest {

	/**
	 * Counts only direct children of the content frame, so a SurfaceView nested deeper is not
	 * counted.
	 */
	private static int surfaceViews(Activity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		int n = 0;
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof SurfaceView) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void appStartLoadsLibrariesAndGivesEachActivityOneSurfaceView() {
		PlayDelegate delegate = new PlayDelegate();
		delegate.onApplicationCreate(RuntimeEnvironment.getApplication());
		Activity first = Robolectric.setupActivity(Activity.class);
		delegate.onActivityResume(first);
		// The repeated resume checks that a second resume adds no second view.
		delegate.onActivityResume(first);
		assertEquals(1, surfaceViews(first));
		SurfaceView view = (SurfaceView) ((ViewGroup) first.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(0, view.getLayoutParams().width);
		assertEquals(0, view.getLayoutParams().height);

		delegate.onActivityFinish(first);
		Activity second = Robolectric.setupActivity(Activity.class);
		delegate.onActivityResume(second);
		assertEquals(1, surfaceViews(second));
	}
}
