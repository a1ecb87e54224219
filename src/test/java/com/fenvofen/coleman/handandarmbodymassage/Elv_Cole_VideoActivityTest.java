/*
 * Starts the single-video activity with a position extra and checks two things. It plays the
 * matching raw resource, and it finishes with RESULT_OK when that video completes.
 */
package com.fenvofen.coleman.handandarmbodymassage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class Elv_Cole_VideoActivityTest {

	@Test
	public void playsTheVideoAtPosAndFinishesWithOkAtItsEnd() {
		// Position 1 maps to finger_pull, the second entry of the RAW list used in the list test.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Elv_Cole_VideoActivity.class).putExtra("POS", 1);
		Elv_Cole_VideoActivity activity = Robolectric.buildActivity(Elv_Cole_VideoActivity.class, intent).setup().get();
		ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.videoView1));
		assertEquals("android.resource://" + activity.getPackageName() + "/" + R.raw.finger_pull,
				video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

		// The completion listener is called directly, as the VideoView would call it at the end of
		// playback.
		video.getOnCompletionListener().onCompletion(null);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}
}
