/*
 * Tests the video list screen and provides helpers the player tests reuse. registerVideos gives
 * each bundled raw video a known duration so the shadow media player can read it. tapVideo opens
 * the list the way the home screen does and returns the player intent for a tapped row. TITLES and
 * RAW are paired by index and follow the list's row order.
 */
package com.fenvofen.coleman.handandarmbodymassage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvofen.coleman.handandarmbodymassage.elv.cole.controller.Elv_Cole_VideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class Elv_Cole_VideoListActivityTest {

	public static final String[] TITLES = { "Arm Stroke", "Finger Pull", "Wrist Circle" };
	public static final String[] RAW = { "arm_stroke", "finger_pull", "wrist_circle" };

	public static DataSource video(int index) {
		Context app = RuntimeEnvironment.getApplication();
		int id = app.getResources().getIdentifier(RAW[index], "raw", app.getPackageName());
		// getIdentifier returns 0 when the name is not found, which would give a URI no MediaInfo
		// was registered for.
		return DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + id);
	}

	/** The host's part: the phone's decoder would report each bundled video as 65 s long. */
	@Before
	public void registerVideos() {
		for (int i = 0; i < RAW.length; i++) {
			// MediaInfo takes a duration of 65000 ms and a preparation delay of 0, so prepare
			// finishes at once. The list shows that duration as "01:05".
			ShadowMediaPlayer.addMediaInfo(video(i), new ShadowMediaPlayer.MediaInfo(65000, 0));
		}
	}

	/** Opens the list from the home screen and taps a row; returns the player's intent. */
	public static Intent tapVideo(int position) {
		Elv_Cole_VideoListActivity list = Robolectric
				.buildActivity(Elv_Cole_VideoListActivity.class, Elv_Cole_MainActivityTest.tap(R.id.app)).setup().get();
		// 100 ms of main-looper time lets the list fill its adapter before a row is clicked.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		((ListView) list.findViewById(R.id.LvVideos)).performItemClick(null, position, position);
		return shadowOf(list).getNextStartedActivity();
	}

	@Test
	public void listsEveryVideoAndOpensTheTappedOne() {
		Elv_Cole_VideoListActivity list = Robolectric.buildActivity(Elv_Cole_VideoListActivity.class).setup().get();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		ListView lv = (ListView) list.findViewById(R.id.LvVideos);
		assertEquals(RAW.length, lv.getAdapter().getCount());
		for (int i = 0; i < RAW.length; i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			assertEquals(TITLES[i], ((TextView) row.findViewById(R.id.VideoName)).getText().toString());
			assertNotNull(((ImageView) row.findViewById(R.id.ivPlay)).getDrawable());
			assertEquals("01:05", ((TextView) row.findViewById(R.id.size)).getText().toString());
		}
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		Intent play = tapVideo(1);
		assertEquals(Elv_Cole_VideoPlayer.class.getName(), play.getComponent().getClassName());
		// The whole raw-name list travels as a Serializable extra, with the tapped index sent
		// separately.
		assertEquals(Arrays.asList(RAW), play.getSerializableExtra("SAVINGLIST"));
		assertEquals(1, play.getIntExtra("SELECTEDVIDEOPOSITION", -1));

		list.findViewById(R.id.back).performClick();
		assertTrue(list.isFinishing());
	}
}
