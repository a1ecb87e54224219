/*
 * Holds the playback bar: a view that adds itself to the bottom of an anchor ViewGroup when shown
 * and removes itself when hidden. setMediaPlayer and setPrevNextListeners must come before the
 * first setAnchorView, which inflates the layout and wires the buttons once. While shown, a
 * Handler loop pulls the position and duration from the MediaPlayerControl every second. The same
 * loop also refreshes the play/pause icon. Seeks made by the user go the other way, from the
 * progress bar to the player.
 */
package com.fenvofen.coleman.handandarmbodymassage.elv.cole.controller;

import android.content.Context;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvofen.coleman.handandarmbodymassage.R;

/**
 * On-screen playback controls, laid over the bottom of an anchor view: play/pause, a progress bar
 * that seeks, current and total time, the video's title, prev/next and the loop toggle.
 */
public class Elv_Cole_VideoController extends FrameLayout {

	public interface MediaPlayerControl {
		void start();

		void pause();

		int getDuration();

		int getCurrentPosition();

		void seekTo(int pos);

		boolean isPlaying();

		int getBufferPercentage();

		boolean canPause();

		boolean canSeekBackward();

		boolean canSeekForward();

		void toggleFullScreen();
	}

	MediaPlayerControl mPlayer;
	ViewGroup mAnchor;
	View mRoot;
	/**
	 * Tracks whether this view is currently a child of mAnchor, so show and hide stay balanced.
	 */
	boolean mShowing;
	OnClickListener mNextListener, mPrevListener, mLoopListener;
	ImageButton mPauseButton;
	SeekBar mProgress;
	TextView mEndTime, mCurrentTime, textViewSongName;
	Handler mHandler = new Handler();

	// While shown, the bar and times follow the player once a second.
	Runnable mShowProgress = new Runnable() {
		@Override
		public void run() {
			setProgress();
			// The runnable re-posts itself, so it keeps ticking until removeCallbacks is called in
			// hide or onDetachedFromWindow.
			mHandler.postDelayed(this, 1000);
		}
	};

	public Elv_Cole_VideoController(Context context) {
		super(context);
	}

	public void setMediaPlayer(MediaPlayerControl player) {
		mPlayer = player;
	}

	/**
	 * The argument order is next, prev, loop. They are only attached when setAnchorView first
	 * inflates the layout, so listeners set later have no effect.
	 */
	public void setPrevNextListeners(OnClickListener next, OnClickListener prev, OnClickListener loop) {
		mNextListener = next;
		mPrevListener = prev;
		mLoopListener = loop;
	}

	public void setAnchorView(ViewGroup view) {
		mAnchor = view;
		// The controls are built once, so a later prepare keeps the loop picture as it is.
		if (mRoot == null) {
			// Inflating with attachToRoot false and then calling addView keeps mRoot's own layout
			// params inside this FrameLayout.
			mRoot = LayoutInflater.from(getContext()).inflate(R.layout.elv_cole_media_controller, this, false);
			addView(mRoot);
			mPauseButton = (ImageButton) mRoot.findViewById(R.id.pause);
			mProgress = (SeekBar) mRoot.findViewById(R.id.mProgress);
			mEndTime = (TextView) mRoot.findViewById(R.id.time);
			mCurrentTime = (TextView) mRoot.findViewById(R.id.time_current);
			textViewSongName = (TextView) mRoot.findViewById(R.id.textViewSongName);
			mRoot.findViewById(R.id.next).setOnClickListener(mNextListener);
			mRoot.findViewById(R.id.prev).setOnClickListener(mPrevListener);
			mRoot.findViewById(R.id.imageView_loop).setOnClickListener(mLoopListener);
			mPauseButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mPlayer.isPlaying()) {
						mPlayer.pause();
					} else {
						mPlayer.start();
					}
					updatePausePlay();
				}
			});
			mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
					// setProgress also moves the bar once a second. Without this check those
					// updates would call seekTo and make playback stutter.
					if (fromUser) {
						mPlayer.seekTo(progress);
						mCurrentTime.setText(stringForTime(progress));
					}
				}

				@Override
				public void onStartTrackingTouch(SeekBar bar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar bar) {
				}
			});
		}
		// The title is read from the player's static field on every call, so a new video shows its
		// name after the next setAnchorView.
		textViewSongName.setText(Elv_Cole_VideoPlayer.videoTitle);
	}

	public void show() {
		if (mAnchor == null) {
			return;
		}
		// A view can have only one parent, so adding it to mAnchor a second time would throw; the
		// flag prevents that.
		if (!mShowing) {
			mAnchor.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
			mShowing = true;
		}
		updatePausePlay();
		// Removing the pending tick before posting keeps a single loop running when show is called
		// again while already shown.
		mHandler.removeCallbacks(mShowProgress);
		mHandler.post(mShowProgress);
	}

	public void hide() {
		if (mShowing) {
			mAnchor.removeView(this);
			mHandler.removeCallbacks(mShowProgress);
			mShowing = false;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mHandler.removeCallbacks(mShowProgress);
	}

	public boolean isShowing() {
		return mShowing;
	}

	void setProgress() {
		int position = mPlayer.getCurrentPosition();
		int duration = mPlayer.getDuration();
		// The max is the duration in milliseconds, so progress values passed to seekTo are
		// milliseconds too. A 65000 ms video gives a bar from 0 to 65000.
		mProgress.setMax(duration);
		mProgress.setProgress(position);
		mEndTime.setText(stringForTime(duration));
		mCurrentTime.setText(stringForTime(position));
		updatePausePlay();
	}

	void updatePausePlay() {
		mPauseButton.setImageResource(mPlayer.isPlaying() ? android.R.drawable.ic_media_pause
				: android.R.drawable.ic_media_play);
	}

	/**
	 * Worked example: 65000 ms gives 65 s and shows "01:05"; 3665000 ms gives 3665 s and shows
	 * "1:01:05".
	 */
	public String stringForTime(int timeMs) {
		// "mm:ss", or "h:mm:ss" from an hour up
		return DateUtils.formatElapsedTime(timeMs / 1000);
	}
}
