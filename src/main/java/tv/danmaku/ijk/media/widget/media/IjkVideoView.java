/*
 * Wraps one IjkMediaPlayer in a FrameLayout that holds a SurfaceView. Each setVideoPath or resume
 * releases the old player and builds a new one that prepares asynchronously. The view registers
 * itself as every listener of the player, updates its prepared state, then passes each event on to
 * the listener its owner set. Calls made before preparation are not lost: start and seekTo are
 * remembered and applied in onPrepared, while duration and position read 0. The surface holder and
 * the player are tracked apart, so whichever arrives second attaches the display.
 */
package tv.danmaku.ijk.media.widget.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

// 视频播放控件：SurfaceView 显示画面，播放器在 setVideoPath 时创建
public class IjkVideoView extends FrameLayout implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnInfoListener,
		IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnSeekCompleteListener,
		IMediaPlayer.OnErrorListener {

	// 画面比例：0 完整显示，1 保持比例铺满，2 原始大小，3 拉伸铺满
	private static final int RATIO_FIT = 0;
	private static final int RATIO_ORIGINAL = 2;
	private static final int RATIO_STRETCH = 3;

	private final SurfaceView mSurfaceView;
	private SurfaceHolder mSurfaceHolder = null;
	private IjkMediaPlayer mMediaPlayer = null;
	private String mPath;
	/**
	 * True only between onPrepared and the next release or onError. Every player query checks it
	 * first and reads 0 otherwise.
	 */
	private boolean mPrepared = false;
	// 准备完成前请求的跳转与开始，在准备完成后执行
	private int mSeekWhenPrepared = 0;
	private boolean mStartWhenPrepared = false;
	/**
	 * Starts at 1, which onMeasure handles in the keep-ratio branch that is not RATIO_FIT.
	 */
	private int mAspectRatio = 1;

	private IMediaPlayer.OnPreparedListener mOnPreparedListener;
	private IMediaPlayer.OnInfoListener mOnInfoListener;
	private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
	private IMediaPlayer.OnCompletionListener mOnCompletionListener;
	private IMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
	private IMediaPlayer.OnErrorListener mOnErrorListener;

	public IjkVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSurfaceView = new SurfaceView(context);
		addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
		mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				// Kept so that a player opened later can attach in openVideo. A player that
				// already exists attaches here.
				mSurfaceHolder = holder;
				if (mMediaPlayer != null) {
					mMediaPlayer.setDisplay(holder);
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				// Cleared with the player's display, so neither the view nor the player holds a
				// destroyed surface.
				mSurfaceHolder = null;
				if (mMediaPlayer != null) {
					mMediaPlayer.setDisplay(null);
				}
			}
		});
	}

	public void setVideoPath(String path) {
		mPath = path;
		// A new path drops any seek or start still pending from the previous one.
		mSeekWhenPrepared = 0;
		mStartWhenPrepared = false;
		openVideo();
	}

	private void openVideo() {
		// Releasing first keeps at most one player alive at a time and resets mPrepared.
		release();
		final IjkMediaPlayer player = new IjkMediaPlayer();
		// Set before setDataSource, so the posted error below can check that this player is still
		// the current one.
		mMediaPlayer = player;
		player.setOnPreparedListener(this);
		player.setOnInfoListener(this);
		player.setOnBufferingUpdateListener(this);
		player.setOnCompletionListener(this);
		player.setOnSeekCompleteListener(this);
		player.setOnErrorListener(this);
		try {
			player.setDataSource(mPath);
			if (mSurfaceHolder != null) {
				player.setDisplay(mSurfaceHolder);
			}
			player.prepareAsync();
		} catch (Exception e) {
			// 无法打开的地址作为播放错误报告给错误监听
			post(new Runnable() {
				public void run() {
					if (player == mMediaPlayer) {
						onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
					}
				}
			});
		}
	}

	private void release() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		mPrepared = false;
	}

	public void stopPlayback() {
		// stop is only sent to a prepared player. Release happens in every case.
		if (mPrepared) {
			mMediaPlayer.stop();
		}
		release();
	}

	// 重新打开当前视频
	public void resume() {
		// Builds a fresh player for the same path. Pending seek and start are not cleared here, so
		// one requested earlier still applies after the new prepare.
		if (mPath != null) {
			openVideo();
		}
	}

	public void start() {
		if (mPrepared) {
			mMediaPlayer.start();
		} else if (mMediaPlayer != null) {
			mStartWhenPrepared = true;
		}
	}

	public void pause() {
		if (isPlaying()) {
			mMediaPlayer.pause();
		}
		// Clears a pending start, so a pause before preparation keeps onPrepared from starting
		// playback.
		mStartWhenPrepared = false;
	}

	public boolean isPlaying() {
		return mPrepared && mMediaPlayer.isPlaying();
	}

	public int getDuration() {
		return mPrepared ? (int) mMediaPlayer.getDuration() : 0;
	}

	public int getCurrentPosition() {
		return mPrepared ? (int) mMediaPlayer.getCurrentPosition() : 0;
	}

	public void seekTo(int msec) {
		if (mPrepared) {
			mMediaPlayer.seekTo(msec);
		} else if (mMediaPlayer != null) {
			// Only the latest pending seek is kept. For example, seekTo(5000) then seekTo(0)
			// before preparation stores 0, and onPrepared skips the seek because it is not above
			// 0.
			mSeekWhenPrepared = msec;
		}
	}

	public void setAspectRatio(int aspectRatio) {
		mAspectRatio = aspectRatio;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 根据视频尺寸与画面比例设置 SurfaceView 的大小，居中显示
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Until the player is prepared the video size is 0, so the surface keeps MATCH_PARENT and
		// fills the view.
		int videoWidth = mPrepared ? mMediaPlayer.getVideoWidth() : 0;
		int videoHeight = mPrepared ? mMediaPlayer.getVideoHeight() : 0;
		LayoutParams params = (LayoutParams) mSurfaceView.getLayoutParams();
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.MATCH_PARENT;
		// Stretch mode and an unknown video size both leave the surface filling the parent.
		if (videoWidth > 0 && videoHeight > 0 && mAspectRatio != RATIO_STRETCH) {
			if (mAspectRatio == RATIO_ORIGINAL) {
				params.width = videoWidth;
				params.height = videoHeight;
			} else {
				// Compares aspect ratios by cross-multiplying in long, which avoids overflow and
				// division. For a 1920x1080 video in a 320x470 view: 1920*470 = 902400 > 1080*320
				// = 345600, so the video is wider.
				boolean videoWider = (long) videoWidth * height > (long) videoHeight * width;
				// Fit with a wider video, or fill with a taller one, takes the full width.
				// Continuing the example, fit gives 320 x 320*1080/1920 = 180, and fill gives a
				// height of 470 and a width of 470*1920/1080 = 835.
				if (videoWider == (mAspectRatio == RATIO_FIT)) {
					params.width = width;
					params.height = (int) ((long) width * videoHeight / videoWidth);
				} else {
					params.height = height;
					params.width = (int) ((long) height * videoWidth / videoHeight);
				}
			}
		}
		// FrameLayout measures the surface with the params set above. Its CENTER gravity centres a
		// surface that is smaller or larger than the view.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onPrepared(IMediaPlayer mp) {
		// Set before the owner's listener runs, so that listener can already read the duration.
		// The pending seek then runs before the pending start, so playback begins at the sought
		// point.
		mPrepared = true;
		requestLayout();
		if (mOnPreparedListener != null) {
			mOnPreparedListener.onPrepared(mp);
		}
		if (mSeekWhenPrepared > 0) {
			mMediaPlayer.seekTo(mSeekWhenPrepared);
			mSeekWhenPrepared = 0;
		}
		if (mStartWhenPrepared) {
			mStartWhenPrepared = false;
			mMediaPlayer.start();
		}
	}

	@Override
	public boolean onInfo(IMediaPlayer mp, int what, int extra) {
		// Returns false when no listener is set.
		return mOnInfoListener != null && mOnInfoListener.onInfo(mp, what, extra);
	}

	@Override
	public void onBufferingUpdate(IMediaPlayer mp, int percent) {
		if (mOnBufferingUpdateListener != null) {
			mOnBufferingUpdateListener.onBufferingUpdate(mp, percent);
		}
	}

	@Override
	public void onCompletion(IMediaPlayer mp) {
		if (mOnCompletionListener != null) {
			mOnCompletionListener.onCompletion(mp);
		}
	}

	@Override
	public void onSeekComplete(IMediaPlayer mp) {
		if (mOnSeekCompleteListener != null) {
			mOnSeekCompleteListener.onSeekComplete(mp);
		}
	}

	// 错误已报告给监听，播放器不再另行报告播放结束
	@Override
	public boolean onError(IMediaPlayer mp, int what, int extra) {
		// Cleared so getters read 0 and later start and seekTo are only remembered, until the
		// player is opened again.
		mPrepared = false;
		if (mOnErrorListener != null) {
			mOnErrorListener.onError(mp, what, extra);
		}
		return true;
	}

	public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
		mOnPreparedListener = listener;
	}

	public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
		mOnInfoListener = listener;
	}

	public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
		mOnBufferingUpdateListener = listener;
	}

	public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
		mOnCompletionListener = listener;
	}

	public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
		mOnSeekCompleteListener = listener;
	}

	public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
		mOnErrorListener = listener;
	}
}
