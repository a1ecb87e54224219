/*
 * Binds each list row: the title from the data list, a thumbnail decoded from the "pose" assets
 * folder, and a duration read by opening a MediaPlayer on the matching raw resource. The duration
 * is formatted as mm:ss or h:mm:ss. The row count follows the data list only, so the pose and
 * video inputs must have at least as many entries, matched by position.
 */
package com.fenvofen.coleman.handandarmbodymassage.elv.cole.controller;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.coleman.handandarmbodymassage.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class Elv_Cole_VideoAdapter extends ArrayAdapter<String> {

	private Context _context;
	private List<String> _data, _pose;
	String[] _video;
	/**
	 * Reused for every row; stringForTime clears the builder before each format so results do not
	 * pile up, which ties its use to a single thread.
	 */
	StringBuilder mFormatBuilder;
	Formatter mFormatter;

	public Elv_Cole_VideoAdapter(Context context, List<String> objects, List<String> pose, String[] video) {
		super(context, 0, objects);
		this._context = context;
		this._data = objects;
		this._pose = pose;
		this._video = video;
		mFormatBuilder = new StringBuilder();
		mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
	}

	@Override
	public int getCount() {
		return this._data.size();
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row view is reused, and a new one is inflated only when none is given.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			convertView = inflater.inflate(R.layout.elv_cole_video_list_item, parent, false);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.VideoName);

		tv.setText(this._data.get(position));
		try {
			Bitmap bmp1 = getBitmapFromAsset("pose", this._pose.get(position));
			ImageView iv = (ImageView) convertView.findViewById(R.id.ivPlay);

			iv.setImageBitmap(bmp1);
			// The raw id is resolved by name on every bind, and a MediaPlayer is created just to
			// read the length.
			int id = this._context.getResources().getIdentifier(_video[position], "raw",
					this._context.getPackageName());
			int soundLength = getDurationLength(id);

			TextView size = (TextView) convertView.findViewById(R.id.size);
			size.setText(stringForTime(soundLength));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return convertView;
	}

	private Bitmap getBitmapFromAsset(String folder, String strName) throws IOException {
		AssetManager assetManager = this._context.getAssets();
		InputStream istr = assetManager.open(folder + "/" + strName);
		Bitmap bitmap = BitmapFactory.decodeStream(istr);
		istr.close();
		return bitmap;
	}

	@SuppressWarnings("deprecation")
	private int getDurationLength(int id) {
		MediaPlayer mp = MediaPlayer.create(this._context, id);
		// The duration is in milliseconds, as stringForTime expects.
		int duration = mp.getDuration();
		// the player is only needed to read the duration
		mp.release();
		return duration;
	}

	public String stringForTime(int timeMs) {
		// Integer division drops the milliseconds: 3725000 ms gives 3725 s and "1:02:05", and
		// 65000 ms gives "01:05".
		int totalSeconds = timeMs / 1000;

		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		mFormatBuilder.setLength(0);
		return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : mFormatter.format(
				"%02d:%02d", minutes, seconds).toString();
	}
}
