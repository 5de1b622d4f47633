package tv.danmaku.ijk.media.module;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.uzmodule.ApplicationDelegate;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PlayDelegate extends ApplicationDelegate {
	
	private SurfaceView surfaceView =null;

	public PlayDelegate() {
		Log.d("APICloud", "EasDelegate : instance");
	}
	
	@Override
	public void onApplicationCreate(Context context) {
		Log.d("APICloud", "EasDelegate : onApplicationCreate");

		IjkMediaPlayer.loadLibrariesOnce(null);
		// Libraries must be loaded first, or this native call fails.
		IjkMediaPlayer.native_profileBegin("libijkplayer.so");
	}

	@Override
	public void onActivityResume(Activity active) {
		Log.d("APICloud", "EasDelegate : onActivityResume");
		if (surfaceView == null) {
			// Attach a zero-sized surface view to the activity once
			surfaceView = new SurfaceView(active);
			active.addContentView(surfaceView, new RelativeLayout.LayoutParams(0, 0));
		}
	}

	@Override
	public void onActivityPause(Activity activity) {
		Log.d("APICloud", "EasDelegate : onActivityPause");
	}

	@Override
	public void onActivityFinish(Activity activity) {
		Log.d("APICloud", "EasDelegate : onActivityFinish");
		// Clearing the reference lets the next resumed activity get its own surface view;
		// otherwise the finished activity's view is kept and no new one is attached.
		surfaceView = null;
	}
	
}
