/*
 * Plays a list of raw-resource videos full screen on a SurfaceView, with an
 * Elv_Cole_VideoController overlay and touch gestures for seeking, volume and screen brightness.
 * onCreate reads the file list and index from the intent and points the MediaPlayer at the
 * matching raw resource. surfaceCreated then prepares the player asynchronously, so
 * PreparedListener can anchor the controller, restore a saved position and start. Prev, next and
 * completion all move selectedVideoIndex and call playNext, which resets and synchronously reloads
 * the player. Taps pick a screen zone to show the controller, the volume bar or the brightness
 * bar, horizontal swipes seek in growing steps, and Handler tasks hide the bars and the time label
 * a few seconds later.
 */
package com.fenvofen.coleman.handandarmbodymassage.elv.cole.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.OnDoubleTapListener;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvofen.coleman.handandarmbodymassage.Elv_Cole_VideoListActivity;
import com.fenvofen.coleman.handandarmbodymassage.R;

import java.io.IOException;
import java.util.List;

public class Elv_Cole_VideoPlayer extends Activity implements
		SurfaceHolder.Callback,
		Elv_Cole_VideoController.MediaPlayerControl, View.OnClickListener,
		OnCompletionListener, OnGestureListener, OnDoubleTapListener {

	SurfaceView videoSurface;
	MediaPlayer player;
	Elv_Cole_VideoController controller;
	TextView textViewTime;
	/**
	 * Seconds added per swipe seek. onScroll clamps it to 12 before incrementing, so the steps run
	 * 6, 7, and so on up to 13 seconds, and onFling resets it to 5.
	 */
	int addingTime = 5;
	/**
	 * Counts swipe scroll events, and a seek happens only when it lands on a multiple of 5.
	 * Starting at 1, a leftward swipe reaches 0 on its first event and seeks at once, while a
	 * rightward swipe needs four events to reach 5.
	 */
	int counter = 1;
	ImageView speekr;
	private ContentResolver cResolver;
	public static String videoTitle = " ";
	public static String videoname = " ";
	TextView textProgress;
	TextView textBright;
	boolean isBriteShow = false;
	Elv_Cole_VerticalSeekBar seekBar_brightness;
	/**
	 * Set while the volume bar is being dragged. It blocks swipe seeking and keeps both hide tasks
	 * from hiding their bars.
	 */
	public boolean isTracking = false;
	GestureDetector gestureDetector;
	Elv_Cole_VerticalSeekBar seekBar_vol;
	boolean isVolShow = false;
	AudioManager am;
	/**
	 * When true, completion replays the same index instead of advancing.
	 */
	boolean loop = false;
	List<String> list;
	int selectedVideoIndex;
	/**
	 * Playback position in ms restored from saved state. PreparedListener seeks here before
	 * starting when it is non-zero.
	 */
	int pos = 0;

	@Override
	protected void onPause() {
		super.onPause();
		// playerInUse is cleared on back press so pause is not called on a player that
		// onBackPressed is about to release.
		if (playerInUse) {
			pause();
		}
	}

	boolean playerInUse = true;

	@Override
	protected void onRestart() {
		super.onRestart();
		// onPause paused the player, so the controller is shown for the user to resume.
		controller.show();
		Toast.makeText(this, "Press Play to Continue Video",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.elv_cole_video_player);
		gestureDetector = new GestureDetector(getApplicationContext(), this);
		gestureDetector.setOnDoubleTapListener(this);
		videoSurface = (SurfaceView) findViewById(R.id.videoSurface);
		textProgress = (TextView) findViewById(R.id.textProgress);
		textBright = (TextView) findViewById(R.id.textBrightness);
		textViewTime = (TextView) findViewById(R.id.textView_time);
		seekBar_vol = (Elv_Cole_VerticalSeekBar) findViewById(R.id.seekCircle);
		seekBar_brightness = (Elv_Cole_VerticalSeekBar) findViewById(R.id.seekCircle_brightness);
		cResolver = getContentResolver();
		seekBar_vol
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						isTracking = false;
						hideVol();

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
						isTracking = true;

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						updateVolText(progress);
						// Only every seventh progress value changes the stream; progress 70 sets
						// volume 70 / 7 = 10, undoing the multiplier of 7 used on load.
						if (progress % 7 == 0) {
							changeVolume(progress / 7);
						}
					}
				});
		
		seekBar_brightness
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						hideBrite();

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						updateBrightText(progress);
						if (progress % 5 == 0) {
							changeScreenBrightness(progress);
						}

					}
				});

		am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// surfaceCreated on this callback prepares the player, so the data source set below must
		// be in place by the time the surface appears.
		videoSurface.getHolder().addCallback(this);
		player = new MediaPlayer();
		player.setOnCompletionListener(this);
		Bundle b = getIntent().getExtras();
		// The file list must come from the extras, because the lookup below needs it and its catch
		// takes only IOException.
		if (b != null) {
			list = (List<String>) b.getSerializable(Elv_Cole_Constant.KEY_LIST_VIEW);
			selectedVideoIndex = b.getInt(Elv_Cole_Constant.KEY_SELECTED_VIEDO);
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		}
		// Restored state is read only when the KEY_FOR_POSITION key is present; the index is then
		// taken from KEY_SELECTED_VIEDO in the saved bundle, which falls back to 0 when absent.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey(Elv_Cole_Constant.KEY_FOR_POSITION)) {
				selectedVideoIndex = savedInstanceState
						.getInt(Elv_Cole_Constant.KEY_SELECTED_VIEDO);
				pos = savedInstanceState.getInt(Elv_Cole_Constant.KEY_FOR_POSITION);
			}
		}
		try {
			// Strips .mp4 from the file name to get the raw resource name, e.g. "a.mp4" becomes
			// "a". getIdentifier returns its id, or 0 if no such resource exists, and that id
			// forms an android.resource URI.
			videoname = list.get(selectedVideoIndex).replace(".mp4", "");
			int id = Elv_Cole_VideoPlayer.this.getResources().getIdentifier(
					videoname, "raw", getPackageName());
			Uri videoURI = Uri.parse("android.resource://" + getPackageName()
					+ "/" + id);
			player.setDataSource(this, videoURI);
			// The display title comes from the list activity's static videoNames at the same
			// index, so both lists must line up.
			videoTitle = Elv_Cole_VideoListActivity.videoNames
					.get(selectedVideoIndex);
			Log.e("File", "" + videoTitle);
		} catch (IOException e) {
			e.printStackTrace();
		}
		controller = new Elv_Cole_VideoController(this);
		controller.setMediaPlayer(this);
		controller.setPrevNextListeners(this, this, this);

		player.setOnPreparedListener(new PreparedListener());

		int brightness = 50;
		try {
			// System brightness runs from 0 to 255 and is scaled to a percentage, e.g. 128 * 100 /
			// 255 = 50. If the setting is missing, the bar starts at 50.
			brightness = Settings.System.getInt(cResolver,
					Settings.System.SCREEN_BRIGHTNESS) * 100 / 255;
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		seekBar_brightness.setProgress(brightness);
		int vol = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Sets the stream to its own current level, clamped to 15 by changeVolume, and the bar
		// shows that level times 7.
		changeVolume(vol);
		seekBar_vol.setProgress(vol * 7);
		updateBrightText(brightness);
		updateVolText(vol * 7);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// onCreate reads both values back, but only when this position key is present.
		outState.putInt(Elv_Cole_Constant.KEY_FOR_POSITION, getCurrentPosition());
		outState.putInt(Elv_Cole_Constant.KEY_SELECTED_VIEDO, selectedVideoIndex);
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Without loop the index advances. Past the last video it equals list.size(), so playNext
		// loads nothing and playback stops there.
		if (!loop) {
			selectedVideoIndex = selectedVideoIndex + 1;
		}
		playNext();
	}

	@Override
	public boolean canPause() {
		return true;

	}

	@Override
	public boolean canSeekBackward() {
		return true;

	}

	@Override
	public boolean canSeekForward() {
		return true;

	}

	@Override
	public int getBufferPercentage() {
		return 0;

	}

	@Override
	public int getCurrentPosition() {
		// Player errors, such as a call in the wrong state, are caught and reported as 0, so the
		// controller's polling gets 0 instead of an exception.
		int position = 0;
		try {
			position = player.getCurrentPosition();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return position;
	}

	@Override
	public int getDuration() {
		int duration = 0;
		try {
			duration = player.getDuration();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return duration;
	}

	@Override
	public boolean isPlaying() {
		Log.e("playing", "playing");
		boolean playerStatus = false;
		try {
			playerStatus = player.isPlaying();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return playerStatus;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public void pause() {
		player.pause();
	}

	@Override
	public void seekTo(int pos) {

		player.seekTo(pos);
		Log.e("seek", "seek");
	}

	@Override
	public void start() {
		player.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		try {
			player.setDisplay(holder);
			// Preparation waits for the surface so the video has somewhere to render.
			player.prepareAsync();
		} catch (Exception e) {

		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every touch first, so taps and swipes reach onSingleTapUp and
		// onScroll.
		this.gestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	@Override
	public void toggleFullScreen() {
	}

	@Override
	public void onClick(View v) {
		// Prev and next wrap around the list: prev from 0 goes to list.size() - 1, and next from
		// the last index goes to 0.
		switch (v.getId()) {
		case R.id.prev:
			selectedVideoIndex = selectedVideoIndex - 1;
			if (selectedVideoIndex < 0) {
				selectedVideoIndex = list.size() - 1;
			}
			playNext();
			break;
		case R.id.next:
			selectedVideoIndex = selectedVideoIndex + 1;
			if (selectedVideoIndex > list.size() - 1) {
				selectedVideoIndex = 0;
			}
			playNext();
			break;
		case R.id.imageView_loop:
			// v is the loop view itself, so this lookup returns it, and its icon mirrors the loop
			// flag.
			ImageView imag = (ImageView) v.findViewById(R.id.imageView_loop);
			if (loop) {
				loop = false;
				imag.setImageResource(R.drawable.loop_video);
			} else {
				loop = true;
				imag.setImageResource(R.drawable.loop_select);
			}
			break;
		}
	}

	public void playNext() {
		try {
			// An index at or past the list size leaves the current player untouched.
			if (selectedVideoIndex < list.size()) {
				videoname = list.get(selectedVideoIndex).replace(".mp4", "");
				int id = Elv_Cole_VideoPlayer.this.getResources()
						.getIdentifier(videoname, "raw", getPackageName());
				Uri videoURI = Uri.parse("android.resource://"
						+ getPackageName() + "/" + id);
				videoTitle = Elv_Cole_VideoListActivity.videoNames
						.get(selectedVideoIndex);
				controller.textViewSongName.setText(videoTitle);
				// stop and reset return the player to its idle state, which setDataSource
				// requires. prepare blocks until the new file is ready, and then playback starts
				// directly.
				player.stop();
				player.reset();
				player.setDataSource(this, videoURI);
				player.prepare();
				player.start();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	private double getScreenWidth() {

		Resources resources = Elv_Cole_VideoPlayer.this.getResources();

		// Configuration width in dp times density gives pixels, e.g. 360 dp at density 3.0 is 1080
		// px, the same units as MotionEvent coordinates.
		double screenWidth = (double) resources.getConfiguration().screenWidthDp
				* resources.getDisplayMetrics().density;
		return screenWidth;
	}

	// Height of the upper 75% of the screen; taps below it show the controller
	@SuppressLint("NewApi")
	private double getScreenHeight() {

		Resources resources = Elv_Cole_VideoPlayer.this.getResources();

		double screenHeight = 75.0 * ((double) resources.getConfiguration().screenHeightDp
				* resources.getDisplayMetrics().density) / 100.0;
		return screenHeight;
	}

	public void changeScreenBrightness(int b) {
		// 0 and 100 are skipped, and other values map back to the 0 to 255 range, e.g. 40 becomes
		// 40 * 255 / 100 = 102. Writing this system setting needs the write-settings permission.
		if (b != 100 && b != 0) {
			Settings.System.putInt(cResolver,
					Settings.System.SCREEN_BRIGHTNESS, b * 255 / 100);

		}
	}

	private void changeVolume(int vol) {
		// Levels above 15 are clamped to 15 before the music stream is set. Flags 0 means no
		// system volume UI is shown.
		if (vol > 15)
			vol = 15;
		am.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);
	}

	@Override
	public void onBackPressed() {
		playerInUse = false;
		super.onBackPressed();
		// The player is released after super.onBackPressed has started finishing the activity.
		player.release();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Rotation or a finish other than back also ends the activity; the player goes with it.
		player.release();
	}

	private void updateVolText(int vol) {
		if (textProgress != null && seekBar_vol != null) {
			textProgress.setText("Volume " + Integer.toString(vol) + " %");
		}
	}

	private void updateBrightText(int b) {
		if (textBright != null && seekBar_brightness != null) {
			textBright.setText("Brightness " + Integer.toString(b) + " %");
		}
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {

		// Taps in the bottom quarter show the controller. Taps above a 15-pixel band just over
		// that line hide it, and with a width of 1000, a tap left of 300 (half minus 20%) shows
		// the brightness bar while a tap right of 700 shows the volume bar. Taps in the middle or
		// in the band do nothing more.
		if (event.getY() > getScreenHeight()) {
			hideBothVolBrite();
			controller.show();

		} else if (event.getY() < (getScreenHeight() - 15)) {

			if (controller.isShowing()) {
				controller.hide();
			}
			textViewTime.setVisibility(View.GONE);
			if (event.getX() < (getScreenWidth() / 2
					- ((getScreenWidth() * 20) / 100))) {

				// Each show is paired with a delayed hide, so the bar disappears 3 seconds later
				// unless the volume bar is being dragged.
				showBrit();
				hideBrite();
			} else if (event.getX() > (getScreenWidth() / 2
					+ ((getScreenWidth() * 20) / 100))) {
				showVol();
				hideVol();
			}
		}
		return false;
	}

	// Horizontal swipes seek backward or forward in growing steps
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Seeking needs at least one second already played and no volume drag. Vertical drift over
		// 250 px cancels it, and horizontal travel over 50 px picks the direction.
		if (player.getCurrentPosition() >= 1000 && !isTracking) {
			try {
				if (!(Math.abs(e1.getY() - e2.getY()) > 250)) {
					if ((e1.getX() - e2.getX()) > 50) {
						counter = counter - 1;
						if (counter % 5 == 0) {
							if (addingTime > 12) {
								addingTime = 12;
							}
							controller.show();
							hideBothVolBrite();
							upDateTimeText(player.getCurrentPosition());
							textViewTime.setVisibility(View.VISIBLE);
							addingTime++;
							// Steps back by addingTime seconds, e.g. at 30000 ms with addingTime
							// now 6, this seeks to 24000 ms.
							int seekTime = player.getCurrentPosition()
									- (addingTime * 1000);
							player.seekTo(seekTime);
							upDateTimeText(seekTime);
						}
					} else if ((e2.getX() - e1.getX()) > 50) {
						counter = counter + 1;
						if (counter % 5 == 0) {
							if (addingTime > 12) {
								addingTime = 12;
							}
							controller.show();
							hideBothVolBrite();
							upDateTimeText(player.getCurrentPosition());
							textViewTime.setVisibility(View.VISIBLE);
							addingTime++;
							int seekTime = player.getCurrentPosition()
									+ (addingTime * 1000);
							player.seekTo(seekTime);
							upDateTimeText(seekTime);
						}
					}
				}
			} catch (Exception e) {
				return isBriteShow;
			}

		} else {
			textViewTime.setVisibility(View.GONE);
		}

		return false;
	}

	private void upDateTimeText(int milisecond) {
		if (textViewTime != null) {
			// Updates the label and the controller's progress bar to the target time, then
			// schedules the label to hide 2 seconds later.
			textViewTime.setText("[" + controller.stringForTime(milisecond)
					+ "]");
		}
		controller.mProgress.setProgress(milisecond);
		hideTimeText();
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A fling ends a swipe, so the step size and counter reset for the next one.
		addingTime = 5;
		hideTimeText();
		counter = 0;
		return false;
	}

	class PreparedListener implements OnPreparedListener {

		@Override
		public void onPrepared(MediaPlayer mp) {
			// The controller is attached to its container only once the video is ready, and a
			// position saved before onCreate is applied before playback starts.
			controller
					.setAnchorView((FrameLayout) findViewById(R.id.videoSurfaceContainer));
			if (pos != 0) {
				player.seekTo(pos);
			}
			player.start();
		}

	}

	class HideVolumeTask implements Runnable {
		public void run() {
			// A bar being dragged is not hidden; isTracking is set while a volume drag lasts.
			if (!isTracking) {
				seekBar_vol.setVisibility(View.GONE);
				textProgress.setVisibility(View.GONE);
				isVolShow = false;
			}
		}

	}

	class HideBrightnessTask implements Runnable {

		@Override
		public void run() {
			if (!isTracking) {
				seekBar_brightness.setVisibility(View.GONE);
				textBright.setVisibility(View.GONE);
				isBriteShow = false;
			}
		}
	}

	class EmptyTask implements Runnable {

		@Override
		public void run() {
		}
	}

	public void hideTimeText() {
		// Each call posts a new task on a fresh Handler for the calling thread. Earlier posts are
		// not cancelled, so the label hides 2 seconds after the first of several calls.
		final Handler handler = new Handler();
		handler.postDelayed(new HideTimeTextTask(), 2000);
	}

	class HideTimeTextTask implements Runnable {

		@Override
		public void run() {

			Elv_Cole_VideoPlayer.this.textViewTime.setVisibility(View.GONE);
		}
	}

	public void showVol() {
		// Showing volume hides the brightness bar and disables it, so only one side bar takes
		// input. The flag keeps repeat taps from redoing this.
		if (!isVolShow) {
			isVolShow = true;
			isBriteShow = false;
			seekBar_vol.setVisibility(View.VISIBLE);
			textProgress.setVisibility(View.VISIBLE);
			seekBar_vol.setEnabled(true);
			seekBar_brightness.setVisibility(View.GONE);
			textBright.setVisibility(View.GONE);
			seekBar_brightness.setEnabled(false);
			textViewTime.setVisibility(View.GONE);
		}
	}

	public void hideVol() {
		final Handler handler = new Handler();
		handler.postDelayed(new HideVolumeTask(), 3000);
	}

	public void hideBrite() {
		final Handler handler = new Handler();
		handler.postDelayed(new HideBrightnessTask(), 3000);
	}

	public void showBrit() {
		// Mirrors showVol: the brightness bar becomes the only visible, enabled side bar.
		if (!isBriteShow) {
			isBriteShow = true;
			isVolShow = false;
			seekBar_brightness.setEnabled(true);
			seekBar_brightness.setVisibility(View.VISIBLE);
			textBright.setVisibility(View.VISIBLE);
			seekBar_vol.setVisibility(View.GONE);
			textProgress.setVisibility(View.GONE);
			seekBar_vol.setEnabled(false);
			textViewTime.setVisibility(View.GONE);
		}
	}

	private void hideBothVolBrite() {
		// Clears both flags so the next side tap can show its bar again.
		seekBar_vol.setVisibility(View.GONE);
		textProgress.setVisibility(View.GONE);
		seekBar_brightness.setVisibility(View.GONE);
		textBright.setVisibility(View.GONE);
		isBriteShow = false;
		isVolShow = false;
	}

}
