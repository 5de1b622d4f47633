// Stand-in for the native video player library's player, which is not served by any registry.
// It has no native libraries: each call is handed on to android.media.MediaPlayer.
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.io.IOException;

public class IjkMediaPlayer implements IMediaPlayer {

	private static boolean sLibrariesLoaded = false;

	private final MediaPlayer mPlayer = new MediaPlayer();

	/** Loads the player's libraries once; loader is the app's own library loader, or null. */
	public static void loadLibrariesOnce(Object loader) {
		// Ignores loader and loads nothing, only setting the flag, whereas the library loads its
		// native libraries through loader, or System.loadLibrary when loader is null.
		sLibrariesLoaded = true;
	}

	/** Begins native profiling, which needs the libraries loaded first. */
	public static void native_profileBegin(String libName) {
		if (!sLibrariesLoaded) {
			throw new UnsatisfiedLinkError("native_profileBegin: " + libName + " is not loaded");
		}
	}

	public void setDataSource(String path) throws IOException {
		mPlayer.setDataSource(path);
	}

	public void setDisplay(SurfaceHolder holder) {
		mPlayer.setDisplay(holder);
	}

	public void prepareAsync() {
		mPlayer.prepareAsync();
	}

	@Override
	public void start() {
		mPlayer.start();
	}

	public void pause() {
		mPlayer.pause();
	}

	public void stop() {
		mPlayer.stop();
	}

	public void release() {
		mPlayer.release();
	}

	public void seekTo(long msec) {
		// Narrows msec to int for MediaPlayer, whereas the library passes the long on.
		mPlayer.seekTo((int) msec);
	}

	public boolean isPlaying() {
		return mPlayer.isPlaying();
	}

	public long getDuration() {
		return mPlayer.getDuration();
	}

	public long getCurrentPosition() {
		return mPlayer.getCurrentPosition();
	}

	public int getVideoWidth() {
		return mPlayer.getVideoWidth();
	}

	public int getVideoHeight() {
		return mPlayer.getVideoHeight();
	}

	public void setOnPreparedListener(final OnPreparedListener listener) {
		mPlayer.setOnPreparedListener(mp -> listener.onPrepared(this));
	}

	public void setOnCompletionListener(final OnCompletionListener listener) {
		mPlayer.setOnCompletionListener(mp -> listener.onCompletion(this));
	}

	public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
		mPlayer.setOnBufferingUpdateListener((mp, percent) -> listener.onBufferingUpdate(this, percent));
	}

	public void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
		mPlayer.setOnSeekCompleteListener(mp -> listener.onSeekComplete(this));
	}

	public void setOnErrorListener(final OnErrorListener listener) {
		mPlayer.setOnErrorListener((mp, what, extra) -> listener.onError(this, what, extra));
	}

	public void setOnInfoListener(final OnInfoListener listener) {
		mPlayer.setOnInfoListener((mp, what, extra) -> listener.onInfo(this, what, extra));
	}
}
