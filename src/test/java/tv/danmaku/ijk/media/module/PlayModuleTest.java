/*
 * Drives PlayModule through ExampleHost the way a page does. Each call builds a UZModuleContext
 * from JSON text, invokes jsmethod_<name> by reflection and returns the context, so the results it
 * recorded can be read back. Robolectric's ShadowMediaPlayer plays the media. setUp registers
 * durations for the three sources and keeps the newest MediaPlayer in player, so assertions always
 * see the latest one. Time moves only through host.idle, so preparation, position and fading bars
 * are checked at exact moments. init runs before every test and close after it.
 */
package tv.danmaku.ijk.media.module;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Set;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlayModuleTest {

	// 100 s of video; an hour-long one; a live stream
	private static final String URL = "/sdcard/movie.mp4";
	private static final String LONG = "/sdcard/long.mp4";
	private static final String LIVE = "rtmp://localhost/live";
	private ExampleHost host;
	private MediaPlayer player;

	@Before
	public void setUp() throws Exception {
		// MediaInfo takes the duration in ms and a 100 ms preparation delay, so idling 200 ms
		// after play is enough for preparation. 3725000 ms is 1 h 2 min 5 s.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new MediaInfo(100000, 100));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(LONG), new MediaInfo(3725000, 100));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(LIVE), new MediaInfo(100000, 100));
		// Runs for each MediaPlayer the module creates, so player always holds the newest one.
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> player = mp);
		host = new ExampleHost();
		call("init", "{}");
	}

	@After
	public void tearDown() {
		host.close();
	}

	private UZModuleContext call(String method, String params) throws Exception {
		UZModuleContext context = new UZModuleContext(new JSONObject(params));
		PlayModule.class.getMethod("jsmethod_" + method, UZModuleContext.class).invoke(host.module, context);
		return context;
	}

	private static JSONObject ret(UZModuleContext context) {
		// Reads the last result, so a context that got several results reports the latest.
		return context.getResults().get(context.getResults().size() - 1).ret;
	}

	private static String err(UZModuleContext context) throws Exception {
		// Reads msg from the first result's error object.
		return context.getResults().get(0).err.getString("msg");
	}

	private static int fired(UZModuleContext context) {
		// For an event listener this is the number of times the event has fired. Adding a listener
		// produces no result of its own.
		return context.getResults().size();
	}

	private boolean ok(String method, String params) throws Exception {
		return ret(call(method, params)).getBoolean("status");
	}

	private UZModuleContext listen(String name) throws Exception {
		// The name is left unquoted, which org.json's parser accepts as a string.
		return call("addEventListener", "{name:" + name + "}");
	}

	private void play(String url, String params) throws Exception {
		assertTrue(ok("play", "{url:'" + url + "'" + params + "}"));
		// 200 ms covers the 100 ms preparation delay, so the player is playing when this returns.
		host.idle(200);
	}

	private View view(String name) {
		return host.activity.findViewById(UZResourcesIDFinder.getResIdID(name));
	}

	private boolean shown(String name) {
		// view(name) is null when no view with that id is in the activity, which counts as not
		// shown.
		return view(name) != null && view(name).isShown();
	}

	private String text(String name) {
		return ((TextView) view(name)).getText().toString();
	}

	private int image(String name) {
		// Gives the resource id the drawable was created from, so button icon states can be
		// compared with R ids.
		return shadowOf(((ImageView) view(name)).getDrawable()).getCreatedFromResId();
	}

	// the player view's place in the page's window: x,y,w,h
	private String rect() {
		// The web view's first child is the player view. Its RelativeLayout margins and size are
		// the rect the module applied.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) host.activity.webView.getChildAt(0).getLayoutParams();
		return lp.leftMargin + "," + lp.topMargin + "," + lp.width + "," + lp.height;
	}

	private int position() throws Exception {
		return ret(call("getCurrentPosition", "{}")).getInt("currentPosition");
	}

	private void touch(int action, long time, float x, float y) {
		// Down time and event time are the same value. Events go to the touch area view.
		view("app_video_touch_area").dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
	}

	private void swipe(float x0, float y0, float x1, float y1) {
		// Down, move 20 ms later and up 40 ms later, in a straight line. The 10 ms idle lets work
		// posted by the gesture run.
		long t = SystemClock.uptimeMillis();
		touch(ACTION_DOWN, t, x0, y0);
		touch(ACTION_MOVE, t + 20, x1, y1);
		touch(ACTION_UP, t + 40, x1, y1);
		host.idle(10);
	}

	private void tap() {
		swipe(100, 100, 100, 100);
		// A swipe that does not move. The extra 390 ms keeps consecutive taps 400 ms apart, unlike
		// the 100 ms gap the double-tap test uses.
		host.idle(390);
	}

	private byte[] png() throws Exception {
		// A PNG from the module's own drawables, used as logo and background data.
		try (InputStream in = host.activity.getResources().openRawResource(R.drawable.mo_playmodule_back)) {
			return in.readAllBytes();
		}
	}

	// init keeps the logo and background for later play calls
	@Test
	public void initKeepsLogoAndBackgroundAndEmptyValuesKeepThem() throws Exception {
		File file = File.createTempFile("logo", ".png");
		Files.write(file.toPath(), png());
		call("init", "{logo:'" + file + "',background:'" + file + "'}");
		// The second init passes empty strings, which must leave the first logo and background in
		// place.
		call("init", "{logo:'',background:''}");
		play(URL, "");
		assertTrue(shown("app_video_logoimagebar"));
		assertTrue(((ImageView) view("app_video_logoimage")).getDrawable() instanceof BitmapDrawable);
		assertTrue(view("app_video_replay").getBackground() instanceof BitmapDrawable);
	}

	// an http logo and background are downloaded off the UI thread and shown on it
	@Test
	public void httpLogoAndBackgroundShowOnTheUiThreadAfterDownload() throws Exception {
		byte[] png = png();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, png.length);
			exchange.getResponseBody().write(png);
			exchange.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/logo.png";
			call("init", "{logo:'" + url + "',background:'" + url + "'}");
			// Threads are captured before play, so the threads play starts for the downloads can
			// be joined below.
			Set<Thread> before = Thread.getAllStackTraces().keySet();
			play(URL, "");
			// the downloads end; what they show waits for the UI thread
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				if (!before.contains(thread)) {
					thread.join(5000);
				}
			}
			assertFalse(shown("app_video_logoimagebar"));
			assertFalse(view("app_video_replay").getBackground() instanceof BitmapDrawable);
			host.idle(10);
			assertTrue(shown("app_video_logoimagebar"));
			assertTrue(view("app_video_replay").getBackground() instanceof BitmapDrawable);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void playShowsThePlayerAtTheRectAndFiresPlayOncePrepared() throws Exception {
		UZModuleContext played = listen("play");
		assertTrue(ok("play", "{url:'" + URL + "',title:'Movie',rect:{x:10,y:20,w:300,h:200}}"));
		// play reports status at once; the play event waits for preparation.
		assertEquals(0, fired(played));
		assertEquals("10,20,300,200", rect());
		assertEquals("Movie", text("app_video_filename"));
		host.idle(200);
		assertEquals(1, fired(played));
		assertTrue(player.isPlaying());
	}

	@Test
	public void playRefusesAnEmptyUrlAndMissingFiles() throws Exception {
		assertEquals("播放地址不能为空", err(call("play", "{url:''}")));
		assertEquals("播放文件不存在", err(call("play", "{url:'fs://missing.mp4'}")));
		assertEquals("播放文件不存在", err(call("play", "{url:'widget://missing.mp4'}")));
		// A refused play adds no player view.
		assertEquals(0, host.activity.webView.getChildCount());
	}

	@Test
	public void playRectFallsBackToZeroAndFullScreen() throws Exception {
		play(URL, ",rect:{x:5}");
		// Only x was given: y falls back to 0, and width and height to the whole 320x470 window.
		assertEquals("5,0,320,470", rect());
		play(URL, "");
		// A second play replaces the first player view instead of adding another.
		assertEquals(1, host.activity.webView.getChildCount());
		assertEquals("0,0,320,470", rect());
		// With no title, the url itself is shown as the name.
		assertEquals(URL, text("app_video_filename"));
	}

	@Test
	public void playWithEnableFullFillsTheLandscapeScreen() throws Exception {
		play(URL, ",enableFull:true,rect:{x:10,y:20,w:300,h:200}");
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.activity.getRequestedOrientation());
		// enableFull turns the screen to landscape, and the rect becomes the whole window, now
		// 470x320.
		assertEquals("0,0,470,320", rect());
	}

	@Test
	public void playStartsAtTheOffsetExceptForLiveStreams() throws Exception {
		play(URL, ",process:5000");
		// A seek offset applies to a file. For the rtmp live source it is ignored and playback
		// starts near 0.
		assertTrue(position() >= 5000);
		play(LIVE, ",process:5000");
		assertTrue(position() < 5000);
	}

	@Test
	public void eachEventHasOneCallbackAndUnknownNamesAreIgnored() throws Exception {
		UZModuleContext first = listen("playEnd");
		UZModuleContext second = listen("playEnd");
		assertEquals(0, fired(listen("unknown")));
		play(URL, "");
		// An error fires playEnd, and only the second listener hears it, since a later listener
		// replaces the earlier one for the same event.
		shadowOf(player).invokeErrorListener(1, 0);
		assertEquals(0, fired(first));
		assertEquals(1, fired(second));
	}

	@Test
	public void playUrlPlaysANewUrlInTheExistingPlayer() throws Exception {
		// Without an existing player, playUrl reports false.
		assertFalse(ok("playUrl", "{url:'" + URL + "'}"));
		play(URL, ",rect:{x:10,y:20,w:300,h:200}");
		MediaPlayer first = player;
		assertTrue(ok("playUrl", "{url:'" + LONG + "',title:'Two'}"));
		host.idle(200);
		// A new MediaPlayer plays while the old rect is kept. In full screen the rect stays full
		// after the switch.
		assertTrue(player != first && player.isPlaying());
		assertEquals("Two", text("app_video_filename"));
		assertEquals("10,20,300,200", rect());
		call("full", "{}");
		assertTrue(ok("playUrl", "{url:'" + URL + "'}"));
		assertEquals("0,0,470,320", rect());
		assertEquals("播放地址不能为空", err(call("playUrl", "{url:''}")));
	}

	@Test
	public void pauseAndStartRefuseWhenAlreadyThere() throws Exception {
		assertFalse(ok("pause", "{}"));
		assertFalse(ok("start", "{}"));
		play(URL, "");
		assertTrue(ok("pause", "{}"));
		assertFalse(player.isPlaying());
		assertFalse(ok("pause", "{}"));
		assertTrue(ok("start", "{}"));
		assertTrue(player.isPlaying());
		assertFalse(ok("start", "{}"));
	}

	@Test
	public void seekToGoesThereAndOutOfRangeGoesToZero() throws Exception {
		play(URL, "");
		assertTrue(ok("seekTo", "{process:30000}"));
		host.idle(10);
		// The 10 ms idle lets the seek complete, so the position lands within a second of 30000.
		assertTrue(position() >= 30000 && position() < 31000);
		// 200000 is past the 100000 ms duration and goes to 0. The -5 check comes after a 30000
		// seek, so a position near 0 cannot be left over from before.
		call("seekTo", "{process:200000}");
		host.idle(10);
		assertTrue(position() < 1000);
		call("seekTo", "{process:30000}");
		call("seekTo", "{process:-5}");
		host.idle(10);
		assertTrue(position() < 1000);
	}

	@Test
	public void durationAndPositionAreInMilliseconds() throws Exception {
		play(URL, "");
		host.idle(1000);
		assertEquals(100000, ret(call("getDuration", "{}")).getInt("duration"));
		// Preparation ends 100 ms into play's 200 ms idle, so with 1000 ms more the position is
		// about 1100.
		assertTrue(position() >= 1000 && position() <= 1200);
	}

	@Test
	public void fullAndUnfullTurnTheScreenAndRefuseWhenAlreadyThere() throws Exception {
		play(URL, ",rect:{x:10,y:20,w:300,h:200}");
		assertFalse(ok("isFullScreen", "{}"));
		assertFalse(ok("unfull", "{}"));
		assertTrue(ok("full", "{}"));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.activity.getRequestedOrientation());
		assertEquals("0,0,470,320", rect());
		assertTrue(ok("isFullScreen", "{}"));
		assertFalse(ok("full", "{}"));
		assertTrue(ok("unfull", "{}"));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, host.activity.getRequestedOrientation());
		assertEquals("10,20,300,200", rect());
	}

	@Test
	public void unfullEndsAnEnableFullPlayer() throws Exception {
		UZModuleContext ended = listen("playEnd");
		play(URL, ",enableFull:true");
		assertTrue(ok("unfull", "{}"));
		assertEquals(1, fired(ended));
		assertEquals(0, host.activity.webView.getChildCount());
		// State.END means the MediaPlayer was released.
		assertEquals(State.END, shadowOf(player).getState());
		assertFalse(ok("pause", "{}"));
	}

	@Test
	public void stopEndsPlaybackAndLaterCallsFail() throws Exception {
		play(URL, "");
		assertTrue(ok("stop", "{}"));
		assertEquals(State.END, shadowOf(player).getState());
		assertEquals(0, host.activity.webView.getChildCount());
		// After stop, getDuration reports false because there is no player.
		assertFalse(ok("getDuration", "{}"));
	}

	@Test
	public void setVolumeMapsPercentOntoTheStreamSteps() throws Exception {
		AudioManager audio = host.activity.getSystemService(AudioManager.class);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		play(URL, "");
		assertTrue(ok("setVolume", "{volume:50}"));
		// Percent maps to whole volume steps with integer division; for a maximum of 15, 50% gives
		// 7. 150 clamps to the maximum and -5 to 0.
		assertEquals(max * 50 / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		call("setVolume", "{volume:150}");
		assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		call("setVolume", "{volume:-5}");
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void hideAndShowPlayer() throws Exception {
		play(URL, "");
		assertTrue(ok("hidePlayer", "{}"));
		assertEquals(View.GONE, host.activity.webView.getChildAt(0).getVisibility());
		assertTrue(ok("showPlayer", "{}"));
		assertEquals(View.VISIBLE, host.activity.webView.getChildAt(0).getVisibility());
	}

	@Test
	public void tapTogglesTheBarsWhichFollowPlaybackAndFade() throws Exception {
		play(URL, ",rect:{x:0,y:0,w:300,h:200}");
		tap();
		assertTrue(shown("app_video_toolbar") && shown("app_video_bottom_box") && shown("app_video_endTime"));
		host.idle(3000);
		// 3 s into the 100 s video: the time reads 00:03/01:40 and the seek bar progress is 3.
		assertEquals("00:03/01:40", text("app_video_endTime"));
		assertEquals(3, ((SeekBar) view("app_video_seekBar")).getProgress());
		tap();
		assertFalse(shown("app_video_toolbar") || shown("app_video_bottom_box"));
		tap();
		assertTrue(shown("app_video_bottom_box"));
		// 10.5 s without a touch hides both bars again.
		host.idle(10500);
		assertFalse(shown("app_video_toolbar") || shown("app_video_bottom_box"));
	}

	@Test
	public void barsFollowThePlayOptions() throws Exception {
		play(URL, ",defaultBtn:false");
		tap();
		assertFalse(shown("app_video_bottom_box"));
		// isTopView:false hides the top toolbar but keeps the bottom box, while defaultBtn:false
		// hides the bottom box.
		play(URL, ",isTopView:false");
		tap();
		assertTrue(shown("app_video_bottom_box") && !shown("app_video_toolbar"));
		play(URL, "");
		tap();
		assertFalse(shown("app_video_exit"));
		// The exit button shows only with isBackBtn:true, and in a 100x100 rect the end time is
		// hidden.
		play(URL, ",isBackBtn:true,rect:{w:100,h:100}");
		tap();
		assertTrue(shown("app_video_exit"));
		assertFalse(shown("app_video_endTime"));
	}

	@Test
	public void fullBtnPlanSwapsTheFullScreenButtonInLandscape() throws Exception {
		// fullBtnPlan 2 shows only the full-screen button in portrait, and the download,
		// collection, qingxidu and xuanji buttons in its place in landscape.
		call("init", "{fullBtnPlan:2}");
		play(URL, "");
		tap();
		assertTrue(shown("app_video_fullscreen") && !shown("app_video_download") && !shown("app_video_qingxidu"));
		host.idle(100);
		assertTrue(view("app_video_endTime").getRight() <= view("app_video_fullscreen").getLeft());
		tap();
		call("full", "{}");
		tap();
		assertFalse(shown("app_video_fullscreen"));
		// In landscape the toolbar is taller than 35 dp.
		assertTrue(view("app_video_toolbar").getLayoutParams().height > UZUtility.dipToPix(35));
		for (String name : new String[] { "app_video_download", "app_video_collection", "app_video_qingxidu", "app_video_xuanji" }) {
			assertTrue(name, shown(name));
		}
		host.idle(100);
		View seekBar = view("app_video_seekBar"), endTime = view("app_video_endTime");
		View xuanji = view("app_video_xuanji"), qingxidu = view("app_video_qingxidu");
		assertTrue(seekBar.getWidth() > 0 && seekBar.getRight() <= endTime.getLeft());
		assertTrue(endTime.getRight() <= xuanji.getLeft() && xuanji.getRight() <= qingxidu.getLeft());
		// In landscape the bottom row runs seek bar, end time, xuanji, qingxidu, with qingxidu
		// ending at the box's right edge.
		assertEquals(view("app_video_bottom_box").getWidth(), qingxidu.getRight());
	}

	@Test
	public void timeBeyondAnHourShowsHours() throws Exception {
		play(LONG, "");
		tap();
		// With the 3725000 ms video the total shows hours: 01:02:05.
		assertEquals("00:00/01:02:05", text("app_video_endTime"));
	}

	@Test
	public void playButtonAndDoubleTapTogglePlayback() throws Exception {
		UZModuleContext paused = listen("pause");
		UZModuleContext played = listen("play");
		play(URL, "");
		view("app_video_play").performClick();
		assertFalse(player.isPlaying());
		assertEquals(1, fired(paused));
		assertEquals(R.drawable.mo_playmodule_nemediacontroller_play, image("app_video_play"));
		view("app_video_play").performClick();
		assertTrue(player.isPlaying());
		assertEquals(2, fired(played));
		assertEquals(R.drawable.mo_playmodule_nemediacontroller_pause, image("app_video_play"));
		long t = SystemClock.uptimeMillis();
		// Two taps 100 ms apart count as a double tap, which pauses playback and fires pause a
		// second time.
		touch(ACTION_DOWN, t, 100, 100);
		touch(ACTION_UP, t + 40, 100, 100);
		touch(ACTION_DOWN, t + 100, 100, 100);
		touch(ACTION_UP, t + 140, 100, 100);
		assertFalse(player.isPlaying());
		assertEquals(2, fired(paused));
	}

	@Test
	public void fullScreenAndBackButtons() throws Exception {
		UZModuleContext back = listen("backBtn");
		play(URL, ",rect:{x:10,y:20,w:300,h:200}");
		view("app_video_fullscreen").performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.activity.getRequestedOrientation());
		assertEquals("0,0,470,320", rect());
		// In full screen the button shows the scale02 icon, and a second click goes back to the
		// page rect.
		assertEquals(R.drawable.mo_playmodule_nemediacontroller_scale02, image("app_video_fullscreen"));
		view("app_video_fullscreen").performClick();
		assertEquals("10,20,300,200", rect());
		view("app_video_exit").performClick();
		assertEquals(1, fired(back));
		call("full", "{}");
		// In full screen the exit button turns the screen back to portrait and restores the rect
		// without firing backBtn.
		view("app_video_exit").performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, host.activity.getRequestedOrientation());
		assertEquals("10,20,300,200", rect());
		assertEquals(1, fired(back));
	}

	@Test
	public void fullScreenButtonEndsAnEnableFullPlayer() throws Exception {
		UZModuleContext ended = listen("playEnd");
		play(URL, ",enableFull:true");
		// For an enableFull player, leaving full screen ends playback and removes the view.
		view("app_video_fullscreen").performClick();
		assertEquals(1, fired(ended));
		assertEquals(0, host.activity.webView.getChildCount());
	}

	@Test
	public void draggingTheSeekBarSeeksOnRelease() throws Exception {
		play(URL, "");
		SeekBar bar = (SeekBar) view("app_video_seekBar");
		SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
		drag.onStartTrackingTouch(bar);
		bar.setProgress(50);
		// While dragging, the label follows the progress (50 shows 00:50); the seek happens only
		// on release.
		drag.onProgressChanged(bar, 50, true);
		assertEquals("00:50/01:40", text("app_video_endTime"));
		drag.onStopTrackingTouch(bar);
		host.idle(10);
		assertTrue(position() >= 50000 && position() < 51000);
	}

	@Test
	public void swipesSeekAndSetVolumeAndBrightness() throws Exception {
		play(URL, ",rect:{w:320,h:400}");
		// A 160 px rightward swipe across the 320 px-wide view seeks the 100 s video forward 50 s
		// and shows the box, which hides again within 500 ms.
		swipe(0, 100, 160, 100);
		assertTrue(shown("app_video_fastForward_box"));
		assertEquals("+50s", text("app_video_fastForward"));
		assertEquals("00:50/", text("app_video_fastForward_target"));
		assertTrue(position() >= 50000 && position() < 51000);
		host.idle(500);
		assertFalse(shown("app_video_fastForward_box"));

		call("setVolume", "{volume:40}");
		// Starting from 40% volume, a 100 px upward swipe on the left half shows 60%. A 130 px
		// upward swipe on the right half shows 82% brightness, and the window brightness becomes
		// 0.825.
		swipe(50, 300, 50, 200);
		assertEquals("60%", text("app_video_volume"));
		swipe(250, 300, 250, 170);
		assertEquals("82%", text("app_video_brightness"));
		assertEquals(0.825f, host.activity.getWindow().getAttributes().screenBrightness, 0.001f);
	}

	@Test
	public void seekSwipeIsLimitedToTwoHundredSecondsAndTheTimeThereIs() throws Exception {
		play(LONG, "");
		swipe(0, 100, 320, 100);
		// A full-width swipe on the hour-long video is limited to +200s, shown as target 03:20.
		assertEquals("+200s", text("app_video_fastForward"));
		assertEquals("03:20/", text("app_video_fastForward_target"));
		play(URL, "");
		call("seekTo", "{process:30000}");
		host.idle(10);
		swipe(320, 100, 0, 100);
		// From 30 s a full-width leftward swipe stops at -30s, which is target 00:00. Rightward,
		// the 100 s video shows +100s.
		assertEquals("-30s", text("app_video_fastForward"));
		assertEquals("00:00/", text("app_video_fastForward_target"));
		swipe(0, 100, 320, 100);
		assertEquals("+100s", text("app_video_fastForward"));
		play(LIVE, "");
		swipe(0, 100, 320, 100);
		// A live source shows no seek box for a horizontal swipe.
		assertFalse(shown("app_video_fastForward_box"));
	}

	@Test
	public void volumeAndBrightnessSwipesStayInBounds() throws Exception {
		play(URL, "");
		swipe(50, 1000, 50, 0);
		assertEquals("100%", text("app_video_volume"));
		swipe(50, 0, 50, 1000);
		// Swiping to the bottom leaves the volume text empty and shows the volume-off icon, while
		// brightness stops at 1%.
		assertEquals("", text("app_video_volume"));
		assertEquals(R.drawable.mo_playmodule_volume_off_white_36dp, image("app_video_volume_icon"));
		swipe(250, 1000, 250, 0);
		assertEquals("100%", text("app_video_brightness"));
		swipe(250, 0, 250, 1000);
		assertEquals("1%", text("app_video_brightness"));
	}

	@Test
	public void completionFiresPlayEndAndReplayPlaysAgainFromZero() throws Exception {
		UZModuleContext ended = listen("playEnd");
		play(URL, "");
		// Idling the full 100 s reaches completion, which fires playEnd once and shows the replay
		// panel.
		host.idle(100000);
		assertEquals(1, fired(ended));
		assertTrue(shown("app_video_replay"));
		view("app_video_replay_icon").performClick();
		host.idle(10);
		// Replay starts the same video again from 0 and hides the panel. An error afterwards fires
		// playEnd a second time.
		assertTrue(player.isPlaying() && position() < 1000);
		assertFalse(shown("app_video_replay"));
		shadowOf(player).invokeErrorListener(1, 0);
		assertEquals(2, fired(ended));
	}

	@Test
	public void liveOrButtonlessPlayersGetNoReplayPanel() throws Exception {
		play(LIVE, "");
		host.idle(100000);
		// Neither a live source nor a player with defaultBtn:false shows the replay panel on
		// completion.
		assertFalse(shown("app_video_replay"));
		play(URL, ",defaultBtn:false");
		host.idle(100000);
		assertFalse(shown("app_video_replay"));
	}

	@Test
	public void pageButtonsFireTheirEvents() throws Exception {
		play(URL, "");
		for (String name : new String[] { "download", "collection", "qingxidu", "xuanji" }) {
			UZModuleContext event = listen(name);
			view("app_video_" + name).performClick();
			assertEquals(name, 1, fired(event));
		}
	}

	@Test
	public void bufferingShowsTheSpinnerAndTheBufferedPercent() throws Exception {
		play(URL, "");
		assertFalse(shown("app_video_loading"));
		shadowOf(player).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
		assertTrue(shown("app_video_loading"));
		shadowOf(player).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
		assertFalse(shown("app_video_loading"));
		shadowOf(player).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
		// Rendering start hides the spinner just as buffering end does.
		shadowOf(player).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
		assertFalse(shown("app_video_loading"));
		// The buffering listener is taken from the MediaPlayer field by reflection and called
		// directly. A 40% buffer update becomes seek bar secondary progress 40.
		MediaPlayer.OnBufferingUpdateListener buffering = ReflectionHelpers.getField(player, "mOnBufferingUpdateListener");
		buffering.onBufferingUpdate(player, 40);
		assertEquals(40, ((ProgressBar) view("app_video_seekBar")).getSecondaryProgress());
	}

	@Test
	public void pageCloseStopsThePlayerAndPutsEverythingBack() throws Exception {
		play(URL, "");
		call("full", "{}");
		tap();
		// Closing while in full screen with the bars showing returns the screen to portrait,
		// removes the view, ends the player and releases the wake lock. Idling 20 s afterwards
		// runs any timers still queued, which must not fail on the closed page.
		host.close();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, host.activity.getRequestedOrientation());
		assertEquals(0, host.activity.webView.getChildCount());
		assertEquals(State.END, shadowOf(player).getState());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		host.idle(20000);
	}

	@Test
	public void aScreenBrightWakeLockIsHeld() {
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		// The lock was taken during setUp without any play. Its flags are read by reflection and
		// masked to compare only the lock level.
		assertEquals(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, (int) ReflectionHelpers.getField(lock, "mFlags") & PowerManager.WAKE_LOCK_LEVEL_MASK);
	}
}
