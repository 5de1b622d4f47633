/*
 * Exposes a video player to the host's JavaScript layer: jsmethod_ calls create, place, control
 * and remove a player view that is inflated from a layout and inserted into the current window.
 * jsmethod_play must run first, because it builds the view, binds every control to static fields
 * and registers this module as the player's listener; until then most other control calls answer
 * with status false. Player callbacks move one static status through statusChange, which shows or
 * hides the replay panel, the loading spinner and the control bars. A main-looper Handler runs the
 * one-second progress refresh, the control fade-out, deferred gesture seeks and the hiding of the
 * centre info boxes, while a gesture listener turns swipes on the touch area into seeking,
 * brightness and volume changes. Events subscribed through jsmethod_addEventListener are reported
 * via stored module contexts, and onClean stops playback and drops every static reference.
 */
package tv.danmaku.ijk.media.module;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.annotation.UzJavascriptMethod;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.media.IjkVideoView;

/**
 * Almost all state is static, so it is shared by every PlayModule instance in the process; only
 * isShowing and the two listener and handler fields belong to one instance. The class is itself
 * the player's listener for prepare, info, buffering, completion, seek and error events.
 */
@SuppressLint({ "NewApi", "ClickableViewAccessibility", "DefaultLocale", "Wakelock" })
public class PlayModule extends UZModule implements IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener,
		IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnSeekCompleteListener,
		IMediaPlayer.OnErrorListener {

	// Values of the shared status field; statusChange applies the UI side of each change, and the
	// gesture and click handlers read them to decide what a tap does.
	private static final int STATUS_ERROR = -1;// 播放错误
	private static final int STATUS_IDLE = 0;// 闲置状态
	private static final int STATUS_LOADING = 1;// 缓冲中
	private static final int STATUS_PLAYING = 2;// 播放中
	private static final int STATUS_PAUSE = 3;// 暂停状态
	private static final int STATUS_COMPLETED = 4;// 播放结束
	// Written only through statusChange, and read by doPauseResume, jsmethod_pause, jsmethod_start
	// and the gesture listener to choose between pausing, resuming and replaying.
	private static int status = STATUS_IDLE;

	// Message codes handled by the main-looper handler; removing a code cancels every pending
	// message of that kind.
	private static final int MESSAGE_SHOW_PROGRESS = 1;
	private static final int MESSAGE_FADE_OUT = 2;
	private static final int MESSAGE_SEEK_NEW_POSITION = 3;
	private static final int MESSAGE_HIDE_CENTER_BOX = 4;

	private static IjkVideoView mVV = null;
	// Window rectangle taken from the rect option in jsmethod_play; it is reused each time the
	// view goes back from full screen to its normal portrait placement.
	private static int mW;
	private static int mH;
	private static int mX;
	private static int mY;
	private static String mFixedOn;
	private static boolean mFixed;
	private static View mRoot;
	private static View mVideoView;

	// Captured once in jsmethod_play and used by the gesture listener to decide whether a swipe
	// started on the right half (brightness) or the left half (volume).
	private static int screenWidthPixels;

	private static AudioManager audioManager;
	private static int mMaxVolume;
	// -1 marks "no gesture in progress": the slide handlers capture the starting brightness and
	// volume on their first call, and endGesture sets all three back to -1. newPosition holds the
	// target second of a pending horizontal-swipe seek.
	private static float brightness = -1;
	private static int volume = -1;
	private static int newPosition = -1;
	// Milliseconds the control bars stay up after show(defaultTimeout) before MESSAGE_FADE_OUT
	// hides them.
	private static int defaultTimeout = 10000;
	private static boolean instantSeeking = false;
	private static boolean isDragging;
	private static boolean isLive = false;

	private static SeekBar seekBar;
	private static RelativeLayout videoBottomBox;
	private static RelativeLayout videoToolbar;
	private static ImageView videoExit;
	private static TextView videoFilename;

	private static ImageView videoDownload;
	private static ImageView videoCollection;

	private static TextView videoEndTime;
	private static ImageView videoPlay;
	private static ImageView videoFullscreen;
	private static LinearLayout videoReplay;
	private static ImageView videoReplayIcon;

	private static ProgressBar videoLoading;
	private static ImageView videoVolumeIcon;
	private static LinearLayout videoBrightnessBox;
	private static LinearLayout videoVolumeBox;
	private static TextView videoVolume;
	private static TextView videoBrightness;

	private static LinearLayout videoFastForwardBox;
	private static TextView videoFastForward;
	private static TextView videoFastForwardTarget;
	private static TextView videoFastForwardAll;

	// True while the top and bottom bars are shown; hide and show check it so they only animate on
	// a real change, and the progress loop stops rescheduling once it turns false.
	private boolean isShowing = false;
	private static boolean enableFull = false;
	// 1 keeps the download, collection, quality and episode buttons hidden and shows the
	// full-screen button; any other value shows those four buttons in landscape and moves the
	// full-screen button to portrait only.
	private static int fullBtnPlan = 1;
	private static int scalingMode = 1;
	private static boolean isBackBtn = false;
	private static boolean isImmerse = true;
	private static boolean isTopView = true;
	private static boolean isFullBtn = true;
	private static boolean isHavingBtn = true;

	private static RelativeLayout videoLogoImageBar;
	private static ImageView videoLogoImage;

	private static String ttf = null;
	private static String logoimage = null;
	private static String mBackgroundPath = null;

	private static TextView videoQingxidu;
	private static TextView videoXuanji;

	// Callbacks stored by jsmethod_addEventListener, one per event name; a later registration for
	// the same name replaces the earlier one. The code answers them with success(ret, false),
	// while direct calls are answered with success(ret, true).
	private static UZModuleContext moduleEndPlayContext = null;
	private static UZModuleContext modulePlayPlayContext = null;
	private static UZModuleContext modulePausePlayContext = null;
	private static UZModuleContext moduleBackBtnContext = null;

	private static UZModuleContext moduleDownloadContext = null;
	private static UZModuleContext moduleCollectionContext = null;

	private static UZModuleContext moduleQingxiduContext = null;
	private static UZModuleContext moduleXuanjiContext = null;

	// Held from the constructor until onClean, through keepScreenOn.
	private static PowerManager.WakeLock wakeLock = null;

	// Total length in whole seconds, set in onPrepared; the seek-bar listener converts bar
	// percentages to seconds with it.
	private static int duration = 0;

	// setFormat must run on the UI thread, so it is posted there. Immersive layout is switched off
	// below Lollipop, and a screen wake lock is taken as soon as the module is created.
	public PlayModule(UZWebView webView) {
		super(webView);
		runOnUiThread(new Runnable() {
			public void run() {
				mContext.getWindow().setFormat(PixelFormat.TRANSLUCENT);
			}
		});
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			isImmerse = false;
		}
		keepScreenOn(mContext, true);
	}

	// Maps an event name to the field that stores its context. Names outside the eight listed here
	// are ignored without any reply.
	public void jsmethod_addEventListener(UZModuleContext moduleContext) {
		String name = moduleContext.optString("name");

		if (name.equals("playEnd")) {
			moduleEndPlayContext = moduleContext;
		} else if (name.equals("qingxidu")) {
			moduleQingxiduContext = moduleContext;
		} else if (name.equals("xuanji")) {
			moduleXuanjiContext = moduleContext;
		} else if (name.equals("download")) {
			moduleDownloadContext = moduleContext;
		} else if (name.equals("collection")) {
			moduleCollectionContext = moduleContext;
		} else if (name.equals("pause")) {
			modulePausePlayContext = moduleContext;
		} else if (name.equals("play")) {
			modulePlayPlayContext = moduleContext;
		} else if (name.equals("backBtn")) {
			moduleBackBtnContext = moduleContext;
		}
	}

	@UzJavascriptMethod
	public void jsmethod_init(UZModuleContext moduleContext) {
		JSONObject ret = new JSONObject();
		// Options stored here stay in static fields and are read by later play calls, so init must
		// come before play for the font, logo and background to apply. Each option keeps its
		// previous value when it is missing or empty.
		fullBtnPlan = moduleContext.optInt("fullBtnPlan", 1);
		isImmerse = moduleContext.optBoolean("isImmerse", true);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			isImmerse = false;
		}
		String _ttf = moduleContext.optString("ttf");
		if (!TextUtils.isEmpty(_ttf)) {
			if (_ttf.startsWith("widget://")) {
				ttf = _ttf.replace("://", "/");
			}
		}
		String logo = moduleContext.optString("logo");
		if (!TextUtils.isEmpty(logo)) {
			if (!logo.startsWith("http://")) {
				logoimage = makeRealPath(logo);
			} else {
				logoimage = logo;
			}
		}
		String background = moduleContext.optString("background");
		if (!TextUtils.isEmpty(background)) {
			if (!background.startsWith("http://")) {
				mBackgroundPath = makeRealPath(background);
			} else {
				mBackgroundPath = background;
			}
		}
		try {
			ret.put("status", true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		moduleContext.success(ret, true);
	}

	// Validates the url, tears down any earlier player, reads layout options, inflates the view,
	// binds the controls and listeners, loads the optional logo and background, and inserts the
	// view either full screen in landscape or at the given rect. Validation failures reply through
	// error with status false.
	public void jsmethod_play(UZModuleContext moduleContext) {
		String videoPath = moduleContext.optString("url");
		String videoTitle = moduleContext.optString("title");
		if (TextUtils.isEmpty(videoPath)) {
			JSONObject ret = new JSONObject();
			JSONObject err = new JSONObject();
			try {
				ret.put("status", false);
				err.put("msg", "播放地址不能为空");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			moduleContext.error(ret, err, false);
		} else {
			if (videoPath.startsWith("widget://")) {
				videoPath = makeRealPath(videoPath);
				if (!UZUtility.assetFileExists(videoPath)) {
					JSONObject ret = new JSONObject();
					JSONObject err = new JSONObject();
					try {
						ret.put("status", false);
						err.put("msg", "播放文件不存在");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					moduleContext.error(ret, err, false);
					return;
				}
			} else if (videoPath.startsWith("fs://")) {
				videoPath = makeRealPath(videoPath);
				if (!fileIsExists(videoPath)) {
					JSONObject ret = new JSONObject();
					JSONObject err = new JSONObject();
					try {
						ret.put("status", false);
						err.put("msg", "播放文件不存在");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					moduleContext.error(ret, err, false);
					return;
				}
			}

			// The previous player is stopped and its view removed before a new one is built, so a
			// second play call replaces the first view in the window.
			if (mVV != null) {
				mVV.stopPlayback();
				mVV = null;
			}
			if (mVideoView != null) {
				removeViewFromCurWindow(mVideoView);
				mVideoView = null;
			}
			// statusChange with STATUS_IDLE touches no views, which is why it can run here before
			// the new layout is inflated and its views looked up.
			statusChange(STATUS_IDLE);
			enableFull = moduleContext.optBoolean("enableFull", false);
			isHavingBtn = moduleContext.optBoolean("defaultBtn", true);
			isTopView = moduleContext.optBoolean("isTopView", true);
			isFullBtn = moduleContext.optBoolean("isFullBtn", true);
			scalingMode = moduleContext.optInt("scalingMode", 1);
			isBackBtn = moduleContext.optBoolean("isBackBtn", false);
			int process = moduleContext.optInt("process", 0);
			JSONObject rectObj = moduleContext.optJSONObject("rect");

			int w = GetDeviceInfo.getScreenWidth(mContext);
			int h = GetDeviceInfo.getScreenHeight(mContext);
			// A missing coordinate becomes 0 and a missing size becomes the screen size: rect
			// {x:0, y:60, w:320} gives mX 0, mY 60, mW 320 and mH equal to the full screen height.
			if (rectObj != null) {
				if (!rectObj.isNull("x")) {
					mX = rectObj.optInt("x");
				} else {
					mX = 0;
				}
				if (!rectObj.isNull("y")) {
					mY = rectObj.optInt("y");
				} else {
					mY = 0;
				}
				if (!rectObj.isNull("w")) {
					mW = rectObj.optInt("w");
				} else {
					mW = w;
				}
				if (!rectObj.isNull("h")) {
					mH = rectObj.optInt("h");
				} else {
					mH = h;
				}
			} else {
				mX = 0;
				mY = 0;
				mW = w;
				mH = h;
			}

			// With no title, the resolved path is shown in the title bar instead.
			if (TextUtils.isEmpty(videoTitle)) {
				videoTitle = videoPath;
			}
			mFixedOn = moduleContext.optString("fixedOn");
			mFixed = moduleContext.optBoolean("fixed", false);
			mVideoView = View.inflate(mContext, UZResourcesIDFinder.getResLayoutID("mo_playmodule_play_video"), null);

			audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
			mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			mVV = mVideoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_view"));

			mVV.setVideoPath(videoPath);
			mVV.setOnPreparedListener(this);
			mVV.setOnInfoListener(this);
			mVV.setOnCompletionListener(this);
			mVV.setOnSeekCompleteListener(this);
			mVV.setOnErrorListener(this);
			mVV.setOnBufferingUpdateListener(this);
			mVV.setAspectRatio(scalingMode);

			// A start offset is applied only to non-live sources; process is passed to seekTo
			// unchanged, in the same millisecond unit that jsmethod_seekTo uses.
			isLive = checkLive(videoPath);
			if (process > 0 && !isLive) {
				mVV.seekTo(process);
			}
			mVV.requestFocus();

			videoToolbar = mVideoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_toolbar"));
			videoExit = mVideoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_exit"));
			videoFilename = mVideoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_filename"));
			videoDownload = mVideoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_download"));
			videoCollection = mVideoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_collection"));
			seekBar = mVideoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_seekBar"));
			seekBar.setOnSeekBarChangeListener(mSeekListener);
			videoBottomBox = mVideoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_bottom_box"));
			videoPlay = mVideoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_play"));
			videoFullscreen = mVideoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_fullscreen"));
			videoReplayIcon = mVideoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_replay_icon"));
			videoEndTime = mVideoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_endTime"));
			videoReplay = mVideoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_replay"));
			// 80 out of 255 makes the replay panel's background mostly transparent over the video.
			videoReplay.getBackground().setAlpha(80);
			videoLoading = mVideoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_loading"));
			videoVolumeIcon = mVideoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_volume_icon"));
			videoBrightnessBox = mVideoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_brightness_box"));
			videoVolumeBox = mVideoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_volume_box"));
			videoVolume = mVideoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_volume"));
			videoBrightness = mVideoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_brightness"));
			videoFastForwardBox = mVideoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_fastForward_box"));
			videoFastForward = mVideoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_fastForward"));
			videoFastForwardTarget = mVideoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_fastForward_target"));
			videoFastForwardAll = mVideoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_fastForward_all"));

			videoQingxidu = mVideoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_qingxidu"));
			videoXuanji = mVideoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_xuanji"));
			videoLogoImageBar = mVideoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_logoimagebar"));
			videoLogoImage = mVideoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_logoimage"));

			// Play, full-screen, exit and replay share one listener that tells them apart by view
			// id; the four buttons below only forward a click event to a script listener.
			videoPlay.setOnClickListener(onClickListener);
			videoFullscreen.setOnClickListener(onClickListener);
			videoExit.setOnClickListener(onClickListener);
			videoReplayIcon.setOnClickListener(onClickListener);
			// 下载逻辑
			videoDownload.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					JSONObject ret = new JSONObject();// 返回码
					try {
						ret.put("status", true);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (moduleDownloadContext != null) {
						moduleDownloadContext.success(ret, false);
					}
				}
			});
			// 收藏逻辑
			videoCollection.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					JSONObject ret = new JSONObject();
					try {
						ret.put("status", true);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (moduleCollectionContext != null) {
						moduleCollectionContext.success(ret, false);
					}
				}
			});
			// 清晰度切换逻辑
			videoQingxidu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					JSONObject ret = new JSONObject();
					try {
						ret.put("status", true);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (moduleQingxiduContext != null) {
						moduleQingxiduContext.success(ret, false);
					}
				}
			});
			// 选集逻辑
			videoXuanji.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					JSONObject ret = new JSONObject();
					try {
						ret.put("status", true);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (moduleXuanjiContext != null) {
						moduleXuanjiContext.success(ret, false);
					}
				}
			});

			videoFilename.setText(videoTitle);
			if (!TextUtils.isEmpty(ttf)) {
				try {
					Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), ttf);
					videoFilename.setTypeface(typeFace);
				} catch (Exception e) {
				}
			}
			// 判断是显示播放背景
			if (!TextUtils.isEmpty(mBackgroundPath)) {
				if (mBackgroundPath.startsWith("file:///android_asset/")) {
					Bitmap bitMap = UZUtility.getLocalImage(mBackgroundPath);
					if (bitMap != null) {
						videoReplay.setBackground(new BitmapDrawable(bitMap));// 背景
					}
				} else if (mBackgroundPath.startsWith("http://")) {
					// The fetch runs off the main thread and the bitmap is applied back on the UI
					// thread; any failure is swallowed, leaving the layout's own background.
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								byte[] data = GetDeviceInfo.getImage(mBackgroundPath);
								final Bitmap bitMap = BitmapFactory.decodeByteArray(data, 0, data.length);
								// Views change only on the UI thread.
								runOnUiThread(new Runnable() {
									public void run() {
										try {
											videoReplay.setBackground(new BitmapDrawable(bitMap));// 背景
										} catch (Exception e) {
										}
									}
								});
							} catch (Exception e) {
							}
						}
					}).start();
				} else {
					Bitmap bitMap = UZUtility.getLocalImage(mBackgroundPath);
					if (bitMap != null) {
						videoReplay.setBackground(new BitmapDrawable(bitMap));
					}
				}
			}
			// The logo bar becomes visible only after a bitmap is actually obtained, so a failed
			// load leaves it hidden.
			if (!TextUtils.isEmpty(logoimage)) {
				if (logoimage.startsWith("file:///android_asset/")) {
					Bitmap bitMap = UZUtility.getLocalImage(logoimage);
					if (bitMap != null) {
						videoLogoImage.setImageBitmap(bitMap);
						videoLogoImageBar.setVisibility(View.VISIBLE);
					}
				} else if (logoimage.startsWith("http://")) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								byte[] data = GetDeviceInfo.getImage(logoimage);
								final Bitmap bitMap = BitmapFactory.decodeByteArray(data, 0, data.length);
								runOnUiThread(new Runnable() {
									public void run() {
										try {
											videoLogoImage.setImageBitmap(bitMap);
											videoLogoImageBar.setVisibility(View.VISIBLE);
										} catch (Exception e) {
										}
									}
								});
							} catch (Exception e) {
							}
						}
					}).start();

				} else {
					Bitmap bitMap = UZUtility.getLocalImage(logoimage);
					if (bitMap != null) {
						videoLogoImage.setImageBitmap(bitMap);
						videoLogoImageBar.setVisibility(View.VISIBLE);
					}
				}
			}

			DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
			screenWidthPixels = dm.widthPixels;

			// 判断是否全屏
			if (enableFull) {
				mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 横屏
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(GetDeviceInfo.getScreenWidth(mContext),
						GetDeviceInfo.getScreenHeight(mContext));
				params.leftMargin = 0;
				params.topMargin = 0;
				insertViewToCurWindow(mVideoView, params);
			} else {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mW, mH);
				params.leftMargin = mX;
				params.topMargin = mY;
				insertViewToCurWindow(mVideoView, params, mFixedOn, mFixed);
			}

			JSONObject ret = new JSONObject();
			try {
				ret.put("status", true);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			moduleContext.success(ret, true);

		}
	}

	// 按钮点击事件
	private final View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			// Resource ids are looked up on every click because the layout comes from the host's
			// resources rather than a generated R class.
			int app_video_fullscreen = UZResourcesIDFinder.getResIdID("app_video_fullscreen");
			int app_video_play = UZResourcesIDFinder.getResIdID("app_video_play");
			int app_video_exit = UZResourcesIDFinder.getResIdID("app_video_exit");
			int app_video_replay_icon = UZResourcesIDFinder.getResIdID("app_video_replay_icon");

			// In landscape the view returns to portrait: with enableFull the player is closed and
			// playEnd fired, otherwise the view is reinserted at its stored rect. In any other
			// orientation it is reinserted filling the screen in landscape.
			if (v.getId() == app_video_fullscreen) {

				hide(false);
				if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {// 横屏
					mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制竖屏
					if (enableFull) {// 判断是否打开新页面
						mVV.stopPlayback();
						removeViewFromCurWindow(mVideoView);
						mVideoView = null;
						enableFull = false;
						JSONObject ret = new JSONObject();
						try {
							ret.put("status", true);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (moduleEndPlayContext != null) {
							moduleEndPlayContext.success(ret, false);
						}
					} else {
						removeViewFromCurWindow(mVideoView);
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mW, mH);
						params.leftMargin = mX;
						params.topMargin = mY;
						insertViewToCurWindow(mVideoView, params, mFixedOn, mFixed);
					}
				} else {
					mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 强制横屏
					removeViewFromCurWindow(mVideoView);
					int w = GetDeviceInfo.getScreenWidth(mContext);
					int h = GetDeviceInfo.getScreenHeight(mContext);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
					params.leftMargin = 0;
					params.topMargin = 0;
					insertViewToCurWindow(mVideoView, params);
				}
				updateFullScreenButton();

			} else if (v.getId() == app_video_play) {
				doPauseResume();// 暂停或播放
				show(defaultTimeout);
			} else if (v.getId() == app_video_exit) {
				hide(false);
				if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {// 横屏
					mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制竖屏
					if (enableFull) {// 判断是否打开新页面
						mVV.stopPlayback();
						removeViewFromCurWindow(mVideoView);
						mVideoView = null;
						enableFull = false;
						JSONObject ret = new JSONObject();
						try {
							ret.put("status", true);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (moduleEndPlayContext != null) {
							moduleEndPlayContext.success(ret, false);
						}
					} else {
						removeViewFromCurWindow(mVideoView);
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mW, mH);
						params.leftMargin = mX;
						params.topMargin = mY;
						insertViewToCurWindow(mVideoView, params, mFixedOn, mFixed);
					}
				} else {
					JSONObject ret = new JSONObject();
					try {
						ret.put("status", true);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (moduleBackBtnContext != null) {
						moduleBackBtnContext.success(ret, false);
					}
				}
				updateFullScreenButton();

			} else if (v.getId() == app_video_replay_icon) {
				doPauseResume();
			}
		}
	};

	@UzJavascriptMethod
	public void jsmethod_playUrl(UZModuleContext moduleContext) {
		if (mVideoView != null && mVV != null) {// 判断播放器是否初始化
			String videoPath = moduleContext.optString("url");
			String videoTitle = moduleContext.optString("title");
			isHavingBtn = moduleContext.optBoolean("defaultBtn", true);
			if (TextUtils.isEmpty(videoPath)) {
				JSONObject ret = new JSONObject();
				JSONObject err = new JSONObject();
				try {
					ret.put("status", false);
					err.put("msg", "播放地址不能为空");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.error(ret, err, false);
				return;
			} else {
				if (videoPath.startsWith("widget://")) {
					videoPath = makeRealPath(videoPath);
					if (!UZUtility.assetFileExists(videoPath)) {
						JSONObject ret = new JSONObject();
						JSONObject err = new JSONObject();
						try {
							ret.put("status", false);
							err.put("msg", "播放文件不存在");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						moduleContext.error(ret, err, false);
						return;
					}
				} else if (videoPath.startsWith("fs://")) {
					videoPath = makeRealPath(videoPath);
					if (!fileIsExists(videoPath)) {
						JSONObject ret = new JSONObject();
						JSONObject err = new JSONObject();
						try {
							ret.put("status", false);
							err.put("msg", "播放文件不存在");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						moduleContext.error(ret, err, false);
						return;
					}
				}
			}

			if (TextUtils.isEmpty(videoTitle)) {
				videoTitle = videoPath;// 设置视频标题
			}
			int process = moduleContext.optInt("process", 0);
			mVV.setVideoPath(videoPath);
			isLive = checkLive(videoPath);
			if (process > 0 && !isLive) {
				mVV.seekTo(process);
			}
			videoFilename.setText(videoTitle);
			// 设置字体
			if (!TextUtils.isEmpty(ttf)) {
				try {
					Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(), ttf);
					videoFilename.setTypeface(typeFace);
				} catch (Exception e) {
				}
			}
			removeViewFromCurWindow(mVideoView);

			if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {// 横屏
				int w = GetDeviceInfo.getScreenWidth(mContext);
				int h = GetDeviceInfo.getScreenHeight(mContext);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
				params.leftMargin = 0;
				params.topMargin = 0;
				insertViewToCurWindow(mVideoView, params);
			} else {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mW, mH);
				params.leftMargin = mX;
				params.topMargin = mY;
				insertViewToCurWindow(mVideoView, params, mFixedOn, mFixed);
			}
			try {
				JSONObject ret = new JSONObject();
				ret.put("status", true);
				moduleContext.success(ret, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				JSONObject ret = new JSONObject();
				JSONObject err = new JSONObject();
				ret.put("status", false);
				err.put("msg", "请先调用播放接口");
				moduleContext.success(ret, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// status, not the player, decides whether a pause is a no-op; status is set before pause() is
	// called.
	@UzJavascriptMethod
	public void jsmethod_pause(UZModuleContext moduleContext) {
		if (mVideoView != null && mVV != null) {// 判断播放器是否初始化
			if (status == STATUS_PAUSE) {
				try {
					JSONObject ret = new JSONObject();
					JSONObject err = new JSONObject();
					ret.put("status", false);
					err.put("msg", "已暂停");
					moduleContext.success(ret, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					statusChange(STATUS_PAUSE);
					JSONObject ret = new JSONObject();
					ret.put("status", true);
					mVV.pause();
					moduleContext.success(ret, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			try {
				JSONObject ret = new JSONObject();
				JSONObject err = new JSONObject();
				ret.put("status", false);
				err.put("msg", "请先调用播放接口");
				moduleContext.success(ret, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Any status other than STATUS_PLAYING, including completed or error, goes on to start().
	@UzJavascriptMethod
	public void jsmethod_start(UZModuleContext moduleContext) {
		if (mVideoView != null && mVV != null) {// 判断播放器是否初始化
			if (status == STATUS_PLAYING) {
				try {
					JSONObject ret = new JSONObject();
					JSONObject err = new JSONObject();
					ret.put("status", false);
					err.put("msg", "正在播放");
					moduleContext.success(ret, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					statusChange(STATUS_PLAYING);
					JSONObject ret = new JSONObject();
					mVV.start();
					ret.put("status", true);
					moduleContext.success(ret, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			try {
				JSONObject ret = new JSONObject();
				JSONObject err = new JSONObject();
				ret.put("status", false);
				err.put("msg", "请先调用播放接口");
				moduleContext.success(ret, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// A target beyond the duration is reset to 0 rather than to the end: with a 60000 ms video,
	// process 90000 seeks to 0, and so does any negative value.
	@UzJavascriptMethod
	public void jsmethod_seekTo(UZModuleContext moduleContext) {
		if (mVideoView != null && mVV != null) {// 判断播放器是否初始化
			JSONObject ret = new JSONObject();
			int process = moduleContext.optInt("process", 0);
			try {
				if (process > mVV.getDuration()) {
					process = 0;
				}
				if (process <= 0) {
					process = 0;
				}
				mVV.seekTo(process);
				ret.put("status", true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			moduleContext.success(ret, true);
		} else {
			try {
				JSONObject ret = new JSONObject();
				JSONObject err = new JSONObject();
				ret.put("status", false);
				err.put("msg", "请先调用播放接口");
				moduleContext.success(ret, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Returns the player's raw duration, the same value the rest of the code divides by 1000 to
	// get seconds; the local variable hides the static field of the same name.
	@UzJavascriptMethod
	public void jsmethod_getDuration(UZModuleContext moduleContext) {
		if (mVideoView != null && mVV != null) {// 判断播放器是否初始化
			JSONObject ret = new JSONObject();
			try {
				int duration = mVV.getDuration();
				ret.put("status", true);
				ret.put("duration", duration);
			} catch (Exception e) {
				e.printStackTrace();
			}
			moduleContext.success(ret, true);
		} else {
			try {
				JSONObject ret = new JSONObject();
				JSONObject err = new JSONObject();
				ret.put("status", false);
				err.put("msg", "请先调用播放接口");
				moduleContext.success(ret, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// A failure while reading the position is swallowed, so the reply can come back without status
	// or currentPosition.
	@UzJavascriptMethod
	public void jsmethod_getCurrentPosition(UZModuleContext moduleContext) {
		if (mVideoView != null && mVV != null) {// 判断播放器是否初始化
			JSONObject ret = new JSONObject();
			try {
				int currentPosition = mVV.getCurrentPosition();

				ret.put("status", true);
				ret.put("currentPosition", currentPosition);
			} catch (Exception e) {
			}
			moduleContext.success(ret, true);
		} else {
			try {
				JSONObject ret = new JSONObject();
				JSONObject err = new JSONObject();
				ret.put("status", false);
				err.put("msg", "请先调用播放接口");
				moduleContext.success(ret, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Only SCREEN_ORIENTATION_LANDSCAPE counts as already full; a reverse-landscape display goes
	// on to relayout.
	@UzJavascriptMethod
	public void jsmethod_full(UZModuleContext moduleContext) {
		if (mVideoView != null && mVV != null) {
			if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {// 横屏
				try {
					JSONObject ret = new JSONObject();
					JSONObject err = new JSONObject();
					ret.put("status", false);
					err.put("msg", "已经是全屏");
					moduleContext.success(ret, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 强制横屏
				hide(false);// 将控制条隐藏
				removeViewFromCurWindow(mVideoView);
				int w = GetDeviceInfo.getScreenWidth(mContext);
				int h = GetDeviceInfo.getScreenHeight(mContext);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
				params.leftMargin = 0;
				params.topMargin = 0;
				insertViewToCurWindow(mVideoView, params);
				JSONObject ret = new JSONObject();
				try {
					ret.put("status", true);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, true);
			}
		} else {
			try {
				JSONObject ret = new JSONObject();
				JSONObject err = new JSONObject();
				ret.put("status", false);
				err.put("msg", "请先调用播放接口");
				moduleContext.success(ret, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@UzJavascriptMethod
	public void jsmethod_stop(UZModuleContext moduleContext) {
		if (mVideoView != null && mVV != null) {// 判断播放器是否初始化
			// Pending progress and fade messages are cleared first, so none of them runs after mVV
			// is set to null below.
			handler.removeCallbacksAndMessages(null);
			mVV.stopPlayback();
			removeViewFromCurWindow(mVideoView);
			mVV = null;
			mVideoView = null;
			// Reset so the next play call does not inherit the close-on-unfull behaviour of a
			// full-screen-only player.
			enableFull = false;
			statusChange(STATUS_IDLE);
			JSONObject ret = new JSONObject();
			try {
				ret.put("status", true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			moduleContext.success(ret, true);
		} else {
			try {
				JSONObject ret = new JSONObject();
				JSONObject err = new JSONObject();
				ret.put("status", false);
				err.put("msg", "请先调用播放接口");
				moduleContext.success(ret, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@UzJavascriptMethod
	public void jsmethod_isFullScreen(UZModuleContext moduleContext) {
		// Reports only the display orientation, not whether the view actually fills the screen.
		JSONObject ret = new JSONObject();
		try {
			if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {// 横屏
				ret.put("status", true);
			} else {
				ret.put("status", false);
			}
		} catch (Exception e) {
		}
		moduleContext.success(ret, true);
	}

	@UzJavascriptMethod
	public void jsmethod_unfull(UZModuleContext moduleContext) {
		if (mVideoView != null && mVV != null) {
			if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {// 竖屏
				try {
					JSONObject ret = new JSONObject();
					JSONObject err = new JSONObject();
					ret.put("status", false);
					err.put("msg", "已经是竖屏");
					moduleContext.success(ret, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制竖屏
				hide(false);
				// When the player was opened with enableFull, leaving full screen stops it and
				// fires playEnd; the caller still gets a success reply below, and later calls then
				// find no view.
				if (enableFull) {// 判断是否打开新页面
					mVV.stopPlayback();
					removeViewFromCurWindow(mVideoView);
					mVideoView = null;
					enableFull = false;
					JSONObject ret = new JSONObject();
					try {
						ret.put("status", true);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (moduleEndPlayContext != null) {
						moduleEndPlayContext.success(ret, false);
					}
				} else {
					removeViewFromCurWindow(mVideoView);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mW, mH);
					params.leftMargin = mX;
					params.topMargin = mY;
					insertViewToCurWindow(mVideoView, params, mFixedOn, mFixed);
				}
				JSONObject ret = new JSONObject();
				try {
					ret.put("status", true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, true);
			}
		} else {
			try {
				JSONObject ret = new JSONObject();
				JSONObject err = new JSONObject();
				ret.put("status", false);
				err.put("msg", "请先调用播放接口");
				moduleContext.success(ret, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@UzJavascriptMethod
	public void jsmethod_setVolume(UZModuleContext moduleContext) {
		if (mVideoView != null && mVV != null) {// 判断播放器是否初始化
			JSONObject ret = new JSONObject();
			// Maps a 0 to 100 percentage onto the music stream's steps with integer division: with
			// 15 steps, volume 50 gives index 7. Out-of-range input is clamped first, so 150 acts
			// as 100.
			int volume = moduleContext.optInt("volume", 0);
			if (volume > 100) {
				volume = 100;
			}
			if (volume <= 0) {
				volume = 0;
			}
			try {
				int index = (mMaxVolume * volume) / 100;
				if (index > mMaxVolume) {
					index = mMaxVolume;
				} else if (index < 0) {
					index = 0;
				}
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
				ret.put("status", true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			moduleContext.success(ret, true);
		} else {
			try {
				JSONObject ret = new JSONObject();
				JSONObject err = new JSONObject();
				ret.put("status", false);
				err.put("msg", "请先调用播放接口");
				moduleContext.success(ret, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@UzJavascriptMethod
	public void jsmethod_showPlayer(UZModuleContext moduleContext) {
		if (mVideoView != null && mVV != null) {
			// Only the view's visibility changes; playback keeps running while it is hidden.
			mVideoView.setVisibility(View.VISIBLE);
			JSONObject ret = new JSONObject();
			try {
				ret.put("status", true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			moduleContext.success(ret, true);
		} else {
			try {
				JSONObject ret = new JSONObject();
				JSONObject err = new JSONObject();
				ret.put("status", false);
				err.put("msg", "请先调用播放接口");
				moduleContext.success(ret, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@UzJavascriptMethod
	public void jsmethod_hidePlayer(UZModuleContext moduleContext) {
		if (mVideoView != null && mVV != null) {
			mVideoView.setVisibility(View.GONE);
			JSONObject ret = new JSONObject();
			try {
				ret.put("status", true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			moduleContext.success(ret, true);
		} else {
			try {
				JSONObject ret = new JSONObject();
				JSONObject err = new JSONObject();
				ret.put("status", false);
				err.put("msg", "请先调用播放接口");
				moduleContext.success(ret, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Picks the action from status first, then from the player: completed restarts from 0, paused
	// resumes, a playing player pauses, and anything else calls resume(). Each branch reports to
	// the play or pause listener, and the button icon is refreshed at the end.
	private void doPauseResume() {
		if (status == STATUS_COMPLETED) {// 判断按钮状态
			videoReplay.setVisibility(View.GONE);
			mVV.seekTo(0);
			mVV.start();
			statusChange(STATUS_PLAYING);
			JSONObject ret = new JSONObject();
			try {
				ret.put("status", true);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (modulePlayPlayContext != null) {
				modulePlayPlayContext.success(ret, false);
			}
		} else if (status == STATUS_PAUSE) {
			mVV.start();
			statusChange(STATUS_PLAYING);// 播放中
			JSONObject ret = new JSONObject();
			try {
				ret.put("status", true);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (modulePlayPlayContext != null) {
				modulePlayPlayContext.success(ret, false);
			}
		} else if (mVV.isPlaying()) {// 如果播放中
			statusChange(STATUS_PAUSE);
			mVV.pause();
			JSONObject ret = new JSONObject();
			try {
				ret.put("status", true);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (modulePausePlayContext != null) {
				modulePausePlayContext.success(ret, false);
			}
		} else {
			mVV.resume();
			statusChange(STATUS_PLAYING);// 播放中
			JSONObject ret = new JSONObject();
			try {
				ret.put("status", true);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (modulePlayPlayContext != null) {
				modulePlayPlayContext.success(ret, false);
			}
		}
		updatePausePlay();
	}

	private void updateFullScreenButton() {
		if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {// 判断当前屏幕是否横屏
			// The icon follows the real display orientation, so it must be refreshed after each
			// full-screen switch.
			videoFullscreen.setImageResource(UZResourcesIDFinder.getResDrawableID("mo_playmodule_nemediacontroller_scale02"));// 退出全屏
		} else {
			videoFullscreen.setImageResource(UZResourcesIDFinder.getResDrawableID("mo_playmodule_nemediacontroller_scale01"));// 全屏
		}
	}

	// Sets the shared status and adjusts the UI. A live stream that completes, STATUS_PAUSE and
	// STATUS_IDLE only store the value; completion of a non-live video shows the replay panel only
	// when default buttons are enabled.
	private void statusChange(int newStatus) {
		status = newStatus;// 重置状态
		if (!isLive && newStatus == STATUS_COMPLETED) {// 播放完毕显示重新播放控件
			hideAll();// 隐藏所有控件
			if (isHavingBtn) {
				videoReplay.setVisibility(View.VISIBLE);// 播放界面
			}
		} else if (newStatus == STATUS_ERROR) {// 播放发发生错误隐藏所有控件
			hideAll();// 隐藏所有控件
		} else if (newStatus == STATUS_LOADING) {// 播放过程中发生缓冲打开加载进度条隐藏其它空间
			hideAll();// 隐藏所有控件
			videoLoading.setVisibility(View.VISIBLE);// 加载进度条
		} else if (newStatus == STATUS_PLAYING) {// 播放中隐藏所有控件
			hideAll();// 隐藏所有控件
		}
	}

	/*
	 * 隐藏视频控制器的所有控件
	 */
	private void hideAll() {
		videoReplay.setVisibility(View.GONE);// 播放界面
		videoLoading.setVisibility(View.GONE);// 加载进度条
		// INVISIBLE rather than GONE keeps the button's space in the layout.
		videoFullscreen.setVisibility(View.INVISIBLE);// 切换全屏
		showBottomControl(false);// 底部控制条
	}

	// force is used by the volume slide to drop the bars even when isShowing is already false;
	// stopping MESSAGE_SHOW_PROGRESS ends the one-second refresh loop.
	public void hide(boolean force) {
		if (force || isShowing) {
			handler.removeMessages(MESSAGE_SHOW_PROGRESS);
			showBottomControl(false);
			isShowing = false;
		}
	}

	// Does nothing without default buttons. Each call triggers a progress refresh at once and
	// re-arms the fade-out: show(10000) hides the bars ten seconds after the last call, and a
	// timeout of 0 leaves them up until hide is called.
	public void show(int timeout) {
		if (isHavingBtn) {
			if (!isShowing) {
				showBottomControl(true);
				isShowing = true;
			}
			updatePausePlay();
			handler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);// 发消息以更新进度条

			handler.removeMessages(MESSAGE_FADE_OUT);
			if (timeout != 0) {
				handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_FADE_OUT), timeout);// 超时关闭
			}
		}
	}

	// 显示或隐藏顶部和底部控制条
	private void showBottomControl(boolean show) {
		// The toolbar's current visibility is used as the record of state: work is done only when
		// showing while the toolbar is not VISIBLE, or hiding while it is not GONE, which avoids
		// replaying the animations.
		if ((videoToolbar.getVisibility() != View.GONE || show)
				&& (videoToolbar.getVisibility() != View.VISIBLE || !show)) {
			int statusBarHeight = 0;
			// In immersive landscape the toolbar is stretched by the status bar height so its
			// contents sit below the bar: 35dp plus, for example, 24dp of status bar.
			if (isImmerse && getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {// 判断是否启用沉浸式
				int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");// 系统参数
				if (resourceId > 0) {// 判断状态栏高度
					statusBarHeight += mContext.getResources().getDimensionPixelSize(resourceId);// 状态栏高度
				}
				Log.e("PlayModule", "状态栏-方法1:" + statusBarHeight);
			}
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) videoToolbar.getLayoutParams();
			linearParams.height = UZUtility.dipToPix(35) + statusBarHeight;
			videoToolbar.setLayoutParams(linearParams);

			if (isTopView) {
				if (show) {
					Animation animation = AnimationUtils.loadAnimation(mContext,
							UZResourcesIDFinder.getResAnimID("mo_playmodule_top_from_in"));// 顶部动画
					videoToolbar.startAnimation(animation);
					videoToolbar.setVisibility(View.VISIBLE);// 顶部条
				} else {
					Animation animation = AnimationUtils.loadAnimation(mContext,
							UZResourcesIDFinder.getResAnimID("mo_playmodule_top_from_out"));// 顶部动画
					videoToolbar.startAnimation(animation);
					videoToolbar.setVisibility(View.GONE);// 顶部条
				}
				// isBackBtn keeps the exit button in portrait too; otherwise it appears only in
				// landscape.
				if (isBackBtn) {// 判断是否只保留返回按钮
					videoExit.setVisibility(show ? View.VISIBLE : View.GONE);// 退出按钮
				} else if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {// 普通全屏显示
					videoExit.setVisibility(show ? View.VISIBLE : View.GONE);// 退出按钮
				} else {// 竖屏不显示
					videoExit.setVisibility(View.GONE);// 退出按钮
				}
				videoFilename.setVisibility(show ? View.VISIBLE : View.GONE);// 视频标题
				// 如果是全屏是显示下载和收藏按钮
				if (fullBtnPlan == 1) {// 恢复原方案
					videoDownload.setVisibility(View.GONE);// 下载按钮
					videoCollection.setVisibility(View.GONE);// 收藏按钮
				} else {// 新方案
					if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {// 横屏显示
						videoDownload.setVisibility(show ? View.VISIBLE : View.GONE);// 下载按钮
						videoCollection.setVisibility(show ? View.VISIBLE : View.GONE);// 收藏按钮
					} else {// 竖屏不显示
						videoDownload.setVisibility(View.GONE);// 下载按钮
						videoCollection.setVisibility(View.GONE);// 收藏按钮
					}
				}

			} else {
				videoToolbar.setVisibility(View.GONE);// 顶部条
			}
			if (show) {
				Animation animation = AnimationUtils.loadAnimation(mContext,
						UZResourcesIDFinder.getResAnimID("mo_playmodule_bottom_from_in"));// 底部动画
				videoBottomBox.startAnimation(animation);
				videoBottomBox.setVisibility(View.VISIBLE);// 底部条
			} else {
				Animation animation = AnimationUtils.loadAnimation(mContext,
						UZResourcesIDFinder.getResAnimID("mo_playmodule_bottom_from_out"));// 底部动画
				videoBottomBox.startAnimation(animation);
				videoBottomBox.setVisibility(View.GONE);// 底部条
			}

			videoPlay.setVisibility(show ? View.VISIBLE : View.GONE);// 暂停播放按钮
			// 判断小窗口模式时判断宽度小于屏幕宽度一半隐藏现在时间/总时间
			if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {// 竖屏判断是否小窗口模式
				DisplayMetrics metric = new DisplayMetrics();
				mContext.getWindowManager().getDefaultDisplay().getMetrics(metric);
				int windowWidth = metric.widthPixels;// 屏幕宽度
				if (mW < (UZCoreUtil.pixToDip(windowWidth) / 2)) {
					videoEndTime.setVisibility(View.GONE);// 现在时间/总时间
				} else {
					videoEndTime.setVisibility(show ? View.VISIBLE : View.GONE);// 现在时间/总时间
				}
			} else {
				videoEndTime.setVisibility(show ? View.VISIBLE : View.GONE);// 现在时间/总时间
			}

			seekBar.setVisibility(show ? View.VISIBLE : View.GONE);// 进度条

			if (fullBtnPlan == 1) {// 恢复原方案
				videoQingxidu.setVisibility(View.GONE);// 清晰度按钮
				videoXuanji.setVisibility(View.GONE);// 选集按钮
				if (isFullBtn) {// 横屏全屏按钮
					videoFullscreen.setVisibility(show ? View.VISIBLE : View.GONE);// 切换全屏
				} else {
					videoFullscreen.setVisibility(View.GONE);// 切换全屏
				}
			} else {// 新方案
				if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {// 横屏显示
					videoQingxidu.setVisibility(show ? View.VISIBLE : View.GONE);// 清晰度按钮
					videoXuanji.setVisibility(show ? View.VISIBLE : View.GONE);// 选集按钮
					videoFullscreen.setVisibility(View.GONE);// 切换全屏
				} else {// 竖屏不显示
					videoQingxidu.setVisibility(View.GONE);// 清晰度按钮
					videoXuanji.setVisibility(View.GONE);// 选集按钮
					videoFullscreen.setVisibility(show ? View.VISIBLE : View.GONE);// 切换全屏
				}
			}

			// Seeking is disabled for live sources because they have no fixed length to seek
			// within.
			if (isLive) {// 直播时禁用进度条
				seekBar.setEnabled(false);
			} else {
				seekBar.setEnabled(true);
			}

		}
	}

	// percent is measured from where the gesture started, so it is added to the volume captured on
	// the first call rather than to the current one: with 15 steps, base 6 and percent 0.2, index
	// is 3 + 6 = 9, shown as 60%. At 0 the text is empty and the mute icon is used.
	private void onVolumeSlide(float percent) {
		if (volume == -1) {
			volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (volume < 0) {// 判断获取是否失败
				volume = 0;
			}
		}
		hide(true);// 隐藏顶部和底部控制条
		int index = (int) (mMaxVolume * percent) + volume;
		if (index > mMaxVolume) {// 判断是否超过上限
			index = mMaxVolume;
		} else if (index < 0) {// 判断是否超过下限
			index = 0;
		}

		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);// 修改音量
		int i = (int) (index * 1.0 / mMaxVolume * 100);// 获取进行显示时的音量
		String s = i + "%";// 音量百分比
		if (i == 0) {
			s = "";
		}
		videoVolumeIcon.setImageResource((i == 0) ? UZResourcesIDFinder.getResDrawableID("mo_playmodule_volume_off_white_36dp")
				: UZResourcesIDFinder.getResDrawableID("mo_playmodule_volume_up_white_36dp"));// 设置图标
		videoBrightnessBox.setVisibility(View.GONE);
		videoVolumeBox.setVisibility(View.VISIBLE);
		videoVolume.setText(s);// 设置百分比
		videoVolume.setVisibility(View.VISIBLE);
		videoToolbar.clearAnimation();
		videoToolbar.invalidate();
		videoBottomBox.clearAnimation();
		videoBottomBox.invalidate();
	}

	private void onBrightnessSlide(float percent) {
		// A window brightness of zero or below, such as the negative value that means "follow
		// system", is treated as 0.5; the cap at 0.01 keeps it from reaching zero.
		if (brightness < 0) {
			brightness = mContext.getWindow().getAttributes().screenBrightness;// 获取当前设置亮度
			if (brightness <= 0.0f) {// 判断是否设置
				brightness = 0.5f;
			} else if (brightness < 0.01f) {// 判断是否低过界限
				brightness = 0.01f;
			}
		}
		videoBrightnessBox.setVisibility(View.VISIBLE);
		WindowManager.LayoutParams lpa = mContext.getWindow().getAttributes();
		// Base plus accumulated swipe, clamped to 0.01 through 1.0: base 0.5 with percent -0.3
		// gives 0.2, shown as "20%".
		lpa.screenBrightness = brightness + percent;// 调节亮度
		if (lpa.screenBrightness > 1.0f) {// 判断是否超过上限
			lpa.screenBrightness = 1.0f;
		} else if (lpa.screenBrightness < 0.01f) {// 判断是否低于下限
			lpa.screenBrightness = 0.01f;
		}
		videoBrightness.setText(((int) (lpa.screenBrightness * 100)) + "%");// 设置亮度信息
		mContext.getWindow().setAttributes(lpa);// 改变亮度
		videoToolbar.clearAnimation();
		videoToolbar.invalidate();
		videoBottomBox.clearAnimation();
		videoBottomBox.invalidate();
	}

	// Works in whole seconds and sets the bar as a percentage: 30 s into a 120 s video gives 25.
	// While the user drags, nothing is updated and 0 is returned, so the thumb is not moved under
	// the finger.
	private int setProgress() {
		int position;
		if (isDragging) {
			position = 0;
		} else {
			position = mVV.getCurrentPosition() / 1000;
			int duration = mVV.getDuration() / 1000;
			if (seekBar != null && duration > 0) {// 判断进度条和总时间是否大于0
				seekBar.setProgress(position * 100 / duration);// 设置进度条百分比位置
			}
			videoEndTime.setText(generateTime(position) + "/" + generateTime(duration));// 设置现在时间/总时间
		}
		return position;
	}

	// 75 becomes "01:15" and 3725 becomes "01:02:05"; hours appear only when non-zero.
	private String generateTime(int totalSeconds) {
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;
		return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes,
				seconds);
	}

	private void onProgressSlide(float percent) {
		int position = mVV.getCurrentPosition() / 1000;// 获取进度
		int duration = mVV.getDuration() / 1000;// 获取总时间
		// The swipe range is capped at 200 s and at the time left, in both directions: at 100 s of
		// 250, deltaMax is 150, and a swipe across half the width gives +75, a target of 175. Near
		// the end, at 240 of 250, the range shrinks to 10 s either way.
		int deltaMax = Math.min(200, duration - position);// 获取快进/快退敏感值
		int delta = (int) (deltaMax * percent);// 修改后的快进/快退值
		newPosition = delta + position;// 修改后的进度位置
		if (newPosition > duration) {// 判断是否超过总时间
			newPosition = duration;// 设置成总时间
		} else if (newPosition <= 0) {// 判断是否低于0
			newPosition = 0;// 设为0
			delta = -position;
		}
		// Only the target is stored here; the seek itself waits for endGesture, so dragging back
		// and forth does not seek repeatedly.
		if (delta != 0) {
			String text = delta > 0 ? ("+" + delta) : "" + delta;
			videoFastForwardBox.setVisibility(View.VISIBLE);
			videoFastForward.setText(text + "s");// 快进/快退的时间
			videoFastForwardTarget.setText(generateTime(newPosition) + "/");// 要前往的时间点
			videoFastForwardAll.setText(generateTime(duration));
		}
	}

	private void updatePausePlay() {
		if (mVV.isPlaying()) {// 判断是否播放
			videoPlay.setImageResource(UZResourcesIDFinder.getResDrawableID("mo_playmodule_nemediacontroller_pause"));// 播放按钮
		} else {
			videoPlay.setImageResource(UZResourcesIDFinder.getResDrawableID("mo_playmodule_nemediacontroller_play"));// 播放按钮
		}
	}

	// Called on ACTION_UP: clearing the bases makes the next gesture re-read volume and
	// brightness, a pending swipe seek is posted, and the centre boxes are hidden half a second
	// later.
	private void endGesture() {
		volume = -1;
		brightness = -1f;
		if (newPosition >= 0) {// 判断快进/快退是否赋值新值
			handler.removeMessages(MESSAGE_SEEK_NEW_POSITION);// 移除加载数据
			handler.sendEmptyMessage(MESSAGE_SEEK_NEW_POSITION);// 发送加载数据
		}
		handler.removeMessages(MESSAGE_HIDE_CENTER_BOX);// 移除隐藏显示状态
		handler.sendEmptyMessageDelayed(MESSAGE_HIDE_CENTER_BOX, 500);// 发送隐藏显示状态
	}

	private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {

		// The one-hour timeout keeps the bars up for the whole drag, and the progress loop is
		// stopped so it does not move the thumb while it is held.
		public void onStartTrackingTouch(SeekBar seekBar) {
			isDragging = true;// 赋值为进度开始改变
			show(3600000);// 显示控制条一小时
			handler.removeMessages(MESSAGE_SHOW_PROGRESS);
			if (instantSeeking) {
				audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);// 设置静音
			}
		}

		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			if (!fromUser) {// 只处理用户拖动引起的改变
				return;
			}
			// duration is in seconds and progress in percent: progress 40 of a 200 s video gives
			// 80 s, shown as "01:20/03:20"; seekTo takes milliseconds, hence the factor of 1000.
			int newPosition = (int) (duration * progress * 1.0 / 100);// 获取新的进度
			String time = generateTime(newPosition);
			if (instantSeeking) {// 是否直接跳转进度
				mVV.seekTo(newPosition * 1000);
			}
			videoEndTime.setText(time + "/" + generateTime(duration));// 设置相应的时间进度
		}

		public void onStopTrackingTouch(SeekBar seekBar) {
			if (!instantSeeking) {// 是否直接跳转进度
				int newPosition = (int) (duration * seekBar.getProgress() * 1.0 / 100);// 获取新的进度
				mVV.seekTo(newPosition * 1000);
			}
			// show posts an immediate progress refresh, which is removed and replaced by one a
			// second later, giving the player time to reach the new position before the bar is
			// redrawn.
			show(defaultTimeout);// 显示控制条
			handler.removeMessages(MESSAGE_SHOW_PROGRESS);
			audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);// 取消静音
			isDragging = false;// 赋值为进度结束改变
			handler.sendEmptyMessageDelayed(MESSAGE_SHOW_PROGRESS, 1000);
		}
	};

	// Runs on the main looper so every message can touch views. SHOW_PROGRESS reschedules itself
	// every second only while the bars are shown and no drag is active. SEEK_NEW_POSITION converts
	// seconds to milliseconds, clears the target and resumes a stopped player.
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MESSAGE_FADE_OUT:
					hide(false);
					break;
				case MESSAGE_SHOW_PROGRESS:
					setProgress();
					if (!isDragging && isShowing) {
						msg = obtainMessage(MESSAGE_SHOW_PROGRESS);
						sendMessageDelayed(msg, 1000);
						updatePausePlay();// 播放与暂停
					}
					break;
				case MESSAGE_SEEK_NEW_POSITION:// 操作进度条逻辑
					if (!isLive && newPosition >= 0) {
						mVV.seekTo(newPosition * 1000);
						newPosition = -1;
						if (!mVV.isPlaying()) {
							doPauseResume();
						}
					}
					break;
				case MESSAGE_HIDE_CENTER_BOX:// 隐藏快进状态栏
					videoVolumeBox.setVisibility(View.GONE);
					videoBrightnessBox.setVisibility(View.GONE);
					videoFastForwardBox.setVisibility(View.GONE);
					break;
			}
		}
	};

	// 手势控制：单击显示/隐藏控制条，双击暂停/播放，滑动调节进度、亮度和音量
	public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
		private boolean firstTouch;// 判断时touchDown还是touch
		private boolean toSeek;// 触发快进/快退
		private boolean brightnessControl;// 是否控制亮度

		/**
		 * Double taps are ignored after completion or an error, so they cannot restart or resume
		 * playback there.
		 */
		public boolean onDoubleTap(MotionEvent e) {
			if (status == STATUS_COMPLETED || status == STATUS_ERROR) {
				return true;// 重复播放不开启暂停或播放

			} else {
				doPauseResume();// 暂停或者播放
				return true;
			}
		}

		public boolean onDown(MotionEvent e) {
			if (status == STATUS_COMPLETED || status == STATUS_ERROR) {
				return super.onDown(e);// 重复播放不开启
			} else {
				// Marks the next scroll as the first of this gesture, so that scroll alone chooses
				// the mode for the whole gesture.
				firstTouch = true;// 设为true
				return super.onDown(e);// touch
			}
		}

		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (status == STATUS_COMPLETED || status == STATUS_ERROR) {
				return super.onScroll(e1, e2, distanceX, distanceY);// 重复播放不开启
			} else {
				float oldX = e1.getX(), oldY = e1.getY();// 触屏后获取的两个x和y的坐标
				// Distances run from the gesture's first touch, not from the previous event, so
				// every slide handler receives an accumulated value.
				float deltaY = oldY - e2.getY();// 坐标差
				float deltaX = oldX - e2.getX();// 坐标差
				if (firstTouch) {
					// A mostly horizontal first step means seeking; otherwise a start to the right
					// of half the width captured in jsmethod_play selects brightness, so on a
					// 1080-pixel screen a touch at x 700 controls brightness.
					toSeek = Math.abs(distanceX) >= Math.abs(distanceY);// 记录状态
					brightnessControl = oldX > screenWidthPixels * 0.5f;// 记录状态
					firstTouch = false;// 设置为触屏touch
				}
				if (toSeek) {// 实时触发快进/快退
					if (!isLive) {
						// Dividing by the touch area's width makes a full-width right swipe 1.0
						// and a left swipe negative.
						onProgressSlide(-deltaX / mRoot.getWidth());// 根据滑动位置和视频区域宽度设置快退/快进
					}
				} else {
					// Swiping up makes deltaY positive, which raises brightness or volume.
					float percent = deltaY / mRoot.getHeight();// 滑动距离和视频区域高度比例
					if (brightnessControl) {
						onBrightnessSlide(percent);// 调节亮度
					} else {
						onVolumeSlide(percent);// 调节音量
					}
				}
				return super.onScroll(e1, e2, distanceX, distanceY);
			}
		}

		public boolean onSingleTapUp(MotionEvent e) {
			if (status == STATUS_COMPLETED || status == STATUS_ERROR) {
				// 重复播放不开启显示或隐藏控制条
			} else {
				// A tap toggles the bars; showing them uses the default ten-second timeout.
				if (isShowing) {
					hide(false);// 隐藏
				} else {
					show(defaultTimeout);// 显示
				}
			}
			return true;
		}
	}

	@Override
	protected void onClean() {
		// Restores portrait, releases the wake lock and clears queued messages before the player
		// and views are dropped, so no message runs against a null field. Every static reference
		// is cleared so the next instance starts with no player, views or listeners.
		super.onClean();
		if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {// 横屏
			mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制切换为竖屏
		}
		keepScreenOn(mContext, false);
		handler.removeCallbacksAndMessages(null);
		if (mVV != null) {// 判断对象是否已经被释放
			mVV.stopPlayback();
		}
		if (mVideoView != null) {
			removeViewFromCurWindow(mVideoView);
		}
		mVideoView = null;
		mVV = null;
		enableFull = false;
		isShowing = false;
		brightness = -1;
		volume = -1;
		newPosition = -1;
		isLive = false;
		audioManager = null;
		seekBar = null;
		mRoot = null;

		videoBottomBox = null;
		videoToolbar = null;
		videoExit = null;
		videoFilename = null;
		videoDownload = null;
		videoCollection = null;
		videoEndTime = null;
		videoPlay = null;
		videoFullscreen = null;
		videoReplay = null;
		videoReplayIcon = null;
		videoLoading = null;
		videoVolumeIcon = null;
		videoBrightnessBox = null;
		videoVolumeBox = null;
		videoVolume = null;
		videoBrightness = null;
		videoLogoImageBar = null;// 视频右上角logo图标
		videoLogoImage = null;
		videoFastForwardBox = null;
		videoFastForward = null;
		videoFastForwardTarget = null;
		videoFastForwardAll = null;
		videoQingxidu = null;// 清晰度按钮
		videoXuanji = null;// 选集按钮

		mFixedOn = null;
		moduleEndPlayContext = null;
		modulePlayPlayContext = null;
		modulePausePlayContext = null;
		moduleBackBtnContext = null;
		moduleDownloadContext = null;
		moduleCollectionContext = null;

		moduleQingxiduContext = null;// 清晰度回调
		moduleXuanjiContext = null;// 选集回调

	}

	@Override
	public boolean onError(IMediaPlayer mp, int what, int extra) {
		// statusChange hides every control on error, and playEnd is fired, the same event sent on
		// completion.
		statusChange(STATUS_ERROR);// 切换状态
		JSONObject ret = new JSONObject();
		try {
			ret.put("status", true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (moduleEndPlayContext != null) {
			moduleEndPlayContext.success(ret, false);
		}
		return false;
	}

	@Override
	public void onSeekComplete(IMediaPlayer mp) {
		// Playback starts after every completed seek, including one made while paused; status is
		// not changed here.
		mp.start();// 设置播放
	}

	@Override
	public void onCompletion(IMediaPlayer mp) {
		// For a non-live source this shows the replay panel; the script is notified through
		// playEnd.
		statusChange(STATUS_COMPLETED);// 切换状态
		JSONObject ret = new JSONObject();
		try {
			ret.put("status", true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (moduleEndPlayContext != null) {
			moduleEndPlayContext.success(ret, false);
		}
	}

	@Override
	public void onPrepared(IMediaPlayer mp) {
		// The player's length is converted to seconds once here for the seek bar and time text.
		duration = mVV.getDuration() / 1000;// 获取视频总时长
		// A new detector and touch listener are attached on each prepare, replacing the earlier
		// ones on the same touch area.
		final GestureDetector gestureDetector = new GestureDetector(mContext, new PlayerGestureListener());// 加载手势控制
		mRoot = mVideoView.findViewById(UZResourcesIDFinder.getResIdID("app_video_touch_area"));
		mRoot.setClickable(true);
		mRoot.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// Gestures work only with default buttons enabled. Touches the detector does not
				// consume still reach endGesture on ACTION_UP, which is how swipe seeks are
				// committed and the info boxes hidden.
				if (isHavingBtn) {// 判断是否开启控制条UI
					if (gestureDetector.onTouchEvent(motionEvent)) {
						return true;// 进行手势判断
					}
					switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
						case MotionEvent.ACTION_UP:
							endGesture();
							break;
					}
				}
				return false;
			}
		});
		mVV.start();// 视频开始播放
		statusChange(STATUS_PLAYING);// 切换状态

		JSONObject ret = new JSONObject();
		try {
			ret.put("status", true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (modulePlayPlayContext != null) {
			modulePlayPlayContext.success(ret, false);
		}
	}

	@Override
	public void onBufferingUpdate(IMediaPlayer mp, int percent) {
		// The buffered percentage goes into the seek bar's secondary progress, on the same percent
		// scale as its main progress.
		seekBar.setSecondaryProgress(percent);
	}

	@Override
	public boolean onInfo(IMediaPlayer mp, int what, int extra) {
		switch (what) {
			// Buffering start moves to STATUS_LOADING and shows the spinner; buffering end only
			// hides the spinner and leaves status unchanged until rendering start or another event
			// sets it.
			case IMediaPlayer.MEDIA_INFO_BUFFERING_START:// 缓冲开始
				videoLoading.setVisibility(View.VISIBLE);// 加载进度条
				statusChange(STATUS_LOADING);// 切换状态
				break;
			case IMediaPlayer.MEDIA_INFO_BUFFERING_END:// 缓冲结束
				videoLoading.setVisibility(View.GONE);// 加载进度条
				break;
			case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:// 开始渲染视频
				videoLoading.setVisibility(View.GONE);// 加载进度条
				statusChange(STATUS_PLAYING);// 切换状态
				break;
		}
		return true;
	}

	public boolean fileIsExists(String path) {
		// Any exception while checking the path is reported as a missing file.
		try {
			File f = new File(path);
			if (!f.exists()) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	// 判断是否直播流
	public boolean checkLive(String videoPath) {
		boolean live = false;
		if (!TextUtils.isEmpty(videoPath)) {
			if (videoPath.startsWith("rtmp://")) {
				live = true;
			} else if (videoPath.endsWith(".m3u8")) {
				live = true;
			} else if (videoPath.startsWith("rtsp://")) {
				live = true;
			}
		}
		return live;
	}

	// on acquires a bright screen wake lock that also lights the screen briefly after release, and
	// releases the one held before. off releases it and clears the field; when no lock is held,
	// off does nothing.
	public static void keepScreenOn(Context context, boolean on) {
		if (on) {
			if (wakeLock != null) {
				wakeLock.release();
			}
			// 获取WakeLock，参数2自定义
			wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(
					(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE), "==KeepScreenOn==");

			wakeLock.acquire();
		} else if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	private int getScreenOrientation() {
		// Reads the current display rotation and size on every call; nothing is cached.
		int rotation = mContext.getWindowManager().getDefaultDisplay().getRotation();// 获取默认显示的屏幕旋转角度
		DisplayMetrics dm = new DisplayMetrics();
		mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);// 把属性放入dm
		int width = dm.widthPixels;// 屏幕宽
		int height = dm.heightPixels;// 屏幕高
		// Maps the display rotation to ActivityInfo constants and takes the device's natural
		// orientation into account. A phone at ROTATION_90 with width > height, and a tablet at
		// ROTATION_0 with width > height, both give SCREEN_ORIENTATION_LANDSCAPE. Callers in this
		// class test for SCREEN_ORIENTATION_LANDSCAPE and SCREEN_ORIENTATION_PORTRAIT;
		// REVERSE_LANDSCAPE and REVERSE_PORTRAIT match neither test.
		int orientation;
		// 四种情况
		if ((rotation == android.view.Surface.ROTATION_0 || rotation == android.view.Surface.ROTATION_180)
				&& height > width || (rotation == android.view.Surface.ROTATION_90 || rotation == android.view.Surface.ROTATION_270)
				&& width > height) {// 竖屏设备
			// 旋转0竖屏 1横屏 2反竖 3反横
			switch (rotation) {
				case android.view.Surface.ROTATION_0:
					orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;// 位置方向（以方向传感器为基准）
					break;
				case android.view.Surface.ROTATION_90:
					orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;// 位置方向（以方向传感器为基准）
					break;
				case android.view.Surface.ROTATION_180:
					orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;// 反向竖屏
					break;
				case android.view.Surface.ROTATION_270:
					orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;// 反向横屏
					break;
				default:
					orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;// 位置方向（以方向传感器为基准）
					break;
			}
		} else {// 横屏
			// 旋转0横屏 1竖屏 2反横 3反竖
			switch (rotation) {
				case android.view.Surface.ROTATION_0:
					orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;// 位置方向（以方向传感器为基准）
					break;
				case android.view.Surface.ROTATION_90:
					orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;// 位置方向（以方向传感器为基准）
					break;
				case android.view.Surface.ROTATION_180:
					orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;// 反向横屏
					break;
				case android.view.Surface.ROTATION_270:
					orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;// 反向竖屏
					break;
				default:
					orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;// 位置方向（以方向传感器为基准）
					break;
			}
		}
		return orientation;
	}

}
