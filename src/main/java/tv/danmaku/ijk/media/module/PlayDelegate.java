/*
 * Ties ijkplayer setup to the host app's lifecycle: native libraries load when the application is
 * created, and a hidden surface view is attached to the first activity that resumes and kept until
 * that activity finishes.
 */
package tv.danmaku.ijk.media.module;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.uzmodule.ApplicationDelegate;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PlayDelegate extends ApplicationDelegate {
	
	/**
	 * Non-null while a view is attached, which stops later resumes from adding another.
	 */
	private SurfaceView surfaceView =null;

	public PlayDelegate() {
		Log.d("APICloud", "PlayDelegate : instance");
	}
	
	@Override
	public void onApplicationCreate(Context context) {
		Log.d("APICloud", "PlayDelegate : onApplicationCreate");

		IjkMediaPlayer.loadLibrariesOnce(null);
		IjkMediaPlayer.native_profileBegin("libijkplayer.so");
	}

	@Override
	public void onActivityResume(Activity activity) {
		Log.d("APICloud", "PlayDelegate : onActivityResume");
		if (surfaceView == null) {
			// Attach a zero-sized surface view to the activity once
			surfaceView = new SurfaceView(activity);
			activity.addContentView(surfaceView, new RelativeLayout.LayoutParams(0, 0));
		}
	}

	@Override
	public void onActivityPause(Activity activity) {
		Log.d("APICloud", "PlayDelegate : onActivityPause");
	}

	@Override
	public void onActivityFinish(Activity activity) {
		Log.d("APICloud", "PlayDelegate : onActivityFinish");
		// Clearing the reference lets the next resumed activity get its own view.
		surfaceView = null;
	}
	
}
