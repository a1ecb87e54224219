/*
 * Plays one bundled raw video, chosen by the "POS" extra as an index into the videonames string
 * array, with a media controller attached. The name is resolved to a raw resource id, turned into
 * an android.resource URI, and playback starts at once. videoIsPlaying tells onResume whether to
 * restart the video that onPause paused. When the video ends, the completion listener clears the
 * flag, sets RESULT_OK and finishes. An interstitial loaded at creation may be shown on back
 * press.
 */
package com.fenvofen.coleman.handandarmbodymassage;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

@SuppressWarnings("deprecation")
public class Elv_Cole_VideoActivity extends Activity {

	private boolean videoIsPlaying;
	VideoView videoPlayer;
	String uri;
	int videoId;

	InterstitialAd entryInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.elv_cole_activity_video);

		entryInterstitialAd = new InterstitialAd(this);
		entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
		AdRequest adRequest = new AdRequest.Builder().build();
		entryInterstitialAd.loadAd(adRequest);

		// A missing "POS" extra defaults to 0 and picks the first name; for example POS 2 picks
		// the third entry of videonames, whose raw resource id is then looked up by that name.
		videoId = getResources().getIdentifier(
				getResources().getStringArray(R.array.videonames)[getIntent().getIntExtra("POS", 0)], "raw",
				getPackageName());
		videoPlayer = (VideoView) findViewById(R.id.videoView1);
		// videoId must be resolved before this call, because configureVideo builds the URI from
		// it.
		videoPlayer = configureVideo(videoPlayer);
		playVideo(videoPlayer);
	}

	/**
	 * Starts the videoPlayer field but attaches the controller to v, so v must be a VideoView;
	 * both callers pass videoPlayer itself.
	 */
	public void playVideo(View v) {
		videoIsPlaying = true;
		videoPlayer.start();
		MediaController mc = new MediaController(this);
		mc.setMediaPlayer((MediaController.MediaPlayerControl) v);
		((VideoView) v).setMediaController(mc);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (videoPlayer.isPlaying()) {
			videoPlayer.pause();
		}
	}

	/**
	 * Configures a VideoView by adding listeners and setting the video to play.
	 */
	private VideoView configureVideo(VideoView videoView) {
		videoView.setOnCompletionListener(new CompletionListener());
		// The URI ends in the numeric resource id rather than the file name.
		videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + videoId));
		videoView.setOnPreparedListener(new PreparedListener());

		return videoView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is set in playVideo and cleared only on completion, so a paused video restarts
		// here with a fresh controller.
		if (videoIsPlaying)
			playVideo(videoPlayer);
	}

	class PreparedListener implements MediaPlayer.OnPreparedListener {
		public void onPrepared(MediaPlayer mediaPlayer) {
			// With looping off, playback reaches its end and the completion listener fires.
			mediaPlayer.setLooping(false);
		}
	}

	class CompletionListener implements MediaPlayer.OnCompletionListener {
		public void onCompletion(MediaPlayer mediaPlayer) {
			Intent returnIntent = new Intent();
			videoIsPlaying = false;
			// The result intent carries no extras; the caller only sees RESULT_OK.
			setResult(RESULT_OK, returnIntent);
			finish();
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// super.onBackPressed has already finished the activity, and the ad is shown afterward if
		// it is loaded.
		if (entryInterstitialAd.isLoaded()) {
			entryInterstitialAd.show();
		}
	}
}
