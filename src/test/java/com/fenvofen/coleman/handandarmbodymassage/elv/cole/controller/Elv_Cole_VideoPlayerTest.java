/*
 * Drives Elv_Cole_VideoPlayer through the list screen and checks the following: playback, the
 * controller's timing, prev/next wrap-around, end-of-video and loop behaviour, and the brightness
 * and volume sliders. It also checks swipe seeking and that a recreated screen resumes where it
 * stopped. open builds the player from a real list tap. surfaceUp then fires surfaceCreated by
 * hand, since the player only prepares once its surface exists. The videos' 65 s durations come
 * from the list test's registration, run before each test.
 */
package com.fenvofen.coleman.handandarmbodymassage.elv.cole.controller;

import static com.fenvofen.coleman.handandarmbodymassage.Elv_Cole_VideoListActivityTest.TITLES;
import static com.fenvofen.coleman.handandarmbodymassage.Elv_Cole_VideoListActivityTest.tapVideo;
import static com.fenvofen.coleman.handandarmbodymassage.Elv_Cole_VideoListActivityTest.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.fenvofen.coleman.handandarmbodymassage.Elv_Cole_VideoListActivityTest;
import com.fenvofen.coleman.handandarmbodymassage.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class Elv_Cole_VideoPlayerTest {

	@Before
	public void registerVideos() {
		// Without this registration the shadow MediaPlayer would know no duration for the raw
		// URIs.
		new Elv_Cole_VideoListActivityTest().registerVideos();
	}

	/** The host's part: the video surface comes up and the player prepares on it. */
	static Elv_Cole_VideoPlayer surfaceUp(ActivityController<Elv_Cole_VideoPlayer> screen) {
		// Robolectric's fake holder never creates a surface on its own, so each registered
		// callback is told directly that one exists.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(screen.get().videoSurface).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// Idling runs whatever the player posted while preparing, so playback has started when
		// this returns.
		ShadowLooper.idleMainLooper();
		return screen.get();
	}

	static ActivityController<Elv_Cole_VideoPlayer> open(int position) {
		ActivityController<Elv_Cole_VideoPlayer> screen = Robolectric.buildActivity(Elv_Cole_VideoPlayer.class,
				tapVideo(position)).setup();
		surfaceUp(screen);
		return screen;
	}

	static void assertPlaying(Elv_Cole_VideoPlayer player, int index) {
		assertEquals(video(index), shadowOf(player.player).getDataSource());
		assertTrue(player.player.isPlaying());
		assertEquals(TITLES[index], player.controller.textViewSongName.getText().toString());
	}

	static void tap(Elv_Cole_VideoPlayer player, float x, float y) {
		// onSingleTapUp is called directly, skipping gesture detection. The x and y values choose
		// which screen region reacts.
		player.onSingleTapUp(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	static void drag(View bar, int action, float fraction) {
		// The y coordinate is the fraction of the bar's height, so 0.6f on a 100-pixel bar touches
		// at y = 60.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 1, fraction * bar.getHeight(), 0));
	}

	@Test
	public void playsTheTappedVideoWithItsControls() {
		Elv_Cole_VideoPlayer player = open(1).get();
		assertPlaying(player, 1);
		// Two seconds of playback before the tap make the current time read "00:02".
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

		// a tap low on the screen shows the controller, which follows the player
		tap(player, 10, 460);
		assertTrue(player.controller.isShowing());
		ShadowLooper.idleMainLooper();
		assertEquals(65000, player.controller.mProgress.getMax());
		assertEquals("01:05", player.controller.mEndTime.getText().toString());
		assertEquals("00:02", player.controller.mCurrentTime.getText().toString());
		// After another 1.5 s the once-a-second tick has run at least once at about 3.5 s, which
		// shows as "00:03".
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		assertEquals("00:03", player.controller.mCurrentTime.getText().toString());
		assertTrue(player.controller.mProgress.getProgress() >= 3000);

		player.controller.findViewById(R.id.pause).performClick();
		assertFalse(player.player.isPlaying());
		assertEquals("1:01:05", player.controller.stringForTime(3665000));
	}

	@Test
	public void prevAndNextWrapAroundTheList() {
		Elv_Cole_VideoPlayer player = open(2).get();
		// Starting at index 2, the last of three, next wraps to 0 and prev goes back to 2.
		player.controller.findViewById(R.id.next).performClick();
		assertPlaying(player, 0);
		player.controller.findViewById(R.id.prev).performClick();
		assertPlaying(player, 2);
	}

	@Test
	public void theEndOfAVideoPlaysTheNextOrTheSameOneLooped() {
		Elv_Cole_VideoPlayer player = open(0).get();
		// 66 s passes the 65 s length, so completion fires and the next video, index 1, starts.
		ShadowLooper.idleMainLooper(66, TimeUnit.SECONDS);
		assertPlaying(player, 1);

		player.controller.findViewById(R.id.imageView_loop).performClick();
		assertTrue(player.loop);
		// With loop on, the next completion replays index 1 instead of moving on.
		ShadowLooper.idleMainLooper(66, TimeUnit.SECONDS);
		assertPlaying(player, 1);
	}

	@Test
	public void slidersSetBrightnessAndVolumeAndHideAfterADrag() throws Exception {
		Elv_Cole_VideoPlayer player = open(0).get();
		tap(player, 10, 100);
		assertEquals(View.VISIBLE, player.seekBar_brightness.getVisibility());
		ShadowLooper.idleMainLooper();
		drag(player.seekBar_brightness, MotionEvent.ACTION_DOWN, 0.6f);
		drag(player.seekBar_brightness, MotionEvent.ACTION_UP, 0.6f);
		// The vertical bar turns a touch at 60% of its height into 40% of its max, so the expected
		// 102 is that share of the bar's range.
		assertEquals(102, Settings.System.getInt(player.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));

		tap(player, 310, 100);
		assertEquals(View.VISIBLE, player.seekBar_vol.getVisibility());
		assertEquals(View.GONE, player.seekBar_brightness.getVisibility());
		ShadowLooper.idleMainLooper();
		drag(player.seekBar_vol, MotionEvent.ACTION_DOWN, 0.3f);
		drag(player.seekBar_vol, MotionEvent.ACTION_UP, 0.3f);
		// A touch at 30% of the height sets 70% of the bar's max, which the test expects to map to
		// volume 10.
		assertEquals(10, player.am.getStreamVolume(AudioManager.STREAM_MUSIC));
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(View.GONE, player.seekBar_vol.getVisibility());
	}

	@Test
	public void aSidewaysSwipeSeeksForward() {
		Elv_Cole_VideoPlayer player = open(0).get();
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		long t = SystemClock.uptimeMillis();
		player.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 200, 0));
		// After the down event at x = 50, moves at 110, 120, 130, 140 and 150 give five scroll
		// events.
		for (int x = 110; x <= 150; x += 10) {
			player.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 200, 0));
		}
		// the fifth scroll event of a swipe seeks, the first time by 6 seconds
		ShadowLooper.idleMainLooper();
		int position = player.player.getCurrentPosition();
		// Ten seconds of playback plus the seek puts the position in the 16th second.
		assertTrue(position >= 16000 && position < 17000);
	}

	@Test
	public void aRecreatedPlayerResumesTheSameVideoAndPoint() {
		ActivityController<Elv_Cole_VideoPlayer> screen = open(1);
		screen.get().controller.findViewById(R.id.next).performClick();
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		// The old MediaPlayer is kept so the test can check that recreation released it; END is
		// the state after release().
		MediaPlayer old = screen.get().player;
		screen.recreate();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(old).getState());
		Elv_Cole_VideoPlayer player = surfaceUp(screen);
		assertPlaying(player, 2);
		// Five seconds of playback on the third video must carry over to the new player.
		assertTrue(player.player.getCurrentPosition() >= 5000);
	}
}
