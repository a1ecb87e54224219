/*
 * Lists the bundled videos with a thumbnail, title and duration, and opens a player for the tapped
 * row. Titles come from the video_title array, thumbnails from the file names in the "pose" assets
 * folder, and video names from the fields of R.raw found by reflection. The adapter pairs these
 * lists by index. The list is built only when the pose file count equals the raw resource count;
 * otherwise a toast says which side has more. While the adapter is created 100 ms later, a
 * non-cancelable progress dialog shows, and it is dismissed after 3 s. A tap sends the row
 * position and the raw-name list to Elv_Cole_VideoPlayer.
 */
package com.fenvofen.coleman.handandarmbodymassage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.fenvofen.coleman.handandarmbodymassage.elv.cole.controller.Elv_Cole_Constant;
import com.fenvofen.coleman.handandarmbodymassage.elv.cole.controller.Elv_Cole_VideoAdapter;
import com.fenvofen.coleman.handandarmbodymassage.elv.cole.controller.Elv_Cole_VideoPlayer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Elv_Cole_VideoListActivity extends Activity {

	ImageView back;
	ProgressDialog pd;
	Elv_Cole_VideoAdapter elv_Cole_VideoAdapter;

	/**
	 * Static, so other classes can read these without an instance; each onCreate replaces them.
	 */
	public static List<String> videoNames, videoSize;
	public static String[] name;
	String[] Video;
	List<String> videoFiles, pose;
	String[] poseFiles;

	InterstitialAd entryInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.elv_cole_activity_video_list);

		entryInterstitialAd = new InterstitialAd(this);
		entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));

		AdRequest adRequest = new AdRequest.Builder().build();
		entryInterstitialAd.loadAd(adRequest);

		AdView banAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest1 = new AdRequest.Builder().build();
		banAdView.loadAd(adRequest1);

		try {
			// Pose file names are paired with raw videos purely by position, so the asset order
			// must match the R.raw field order.
			poseFiles = getAssets().list("pose");
			pose = Arrays.asList(poseFiles);
		} catch (IOException e) {

		}
		videoNames = new ArrayList<String>();
		// Arrays.asList returns a fixed-size list backed by the array, so adding to or removing
		// from videoNames throws.
		videoNames = Arrays.asList(getResources().getStringArray(R.array.video_title));
		videoSize = new ArrayList<String>();

		back = (ImageView) findViewById(R.id.back);

		// Each public static field of the generated R.raw class is one raw resource; its name goes
		// into Video unchanged and into name with underscores turned into spaces, so "arm_rub"
		// becomes "arm rub".
		Field[] field = R.raw.class.getFields();
		Video = new String[field.length];
		name = new String[field.length];
		for (int i = 0; i < field.length; i++) {
			String s = field[i].getName();
			name[i] = s.replace("_", " ");
			Video[i] = field[i].getName();
			Log.e("dfgf", name[i]);
		}
		Log.e("dfgf", Video.length + "");

		videoFiles = Arrays.asList(Video);
		// Counts must match exactly: 10 pose files and 10 raw videos build the list, while 11
		// against 10 shows the first toast and leaves the list empty.
		if (pose.size() == videoFiles.size()) {

			pd = new ProgressDialog(this);
			pd.setTitle("Loading....");
			pd.setCancelable(false);
			pd.setMax(100);
			pd.show();
			Handler adapterHandler = new Handler();
			// Runs on the main thread 100 ms later, after the dialog is showing; binding rows
			// opens a MediaPlayer for each one, which can be slow.
			adapterHandler.postDelayed(new Runnable() {

				@Override
				public void run() {

					elv_Cole_VideoAdapter = new Elv_Cole_VideoAdapter(Elv_Cole_VideoListActivity.this, videoNames,
							pose, Video);

					ListView lvVideos = (ListView) findViewById(R.id.LvVideos);
					lvVideos.setAdapter(elv_Cole_VideoAdapter);

					lvVideos.setOnItemClickListener(new ItemClickListener());
				}

			}, 100);
			Handler dismissHandler = new Handler();
			// The dismiss delay is fixed at 3000 ms and does not wait for the adapter to finish
			// binding.
			dismissHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					pd.dismiss();
				}

			}, 3000);
		} else if (pose.size() > videoFiles.size()) {
			Toast.makeText(getApplicationContext(), "May be Yoga Poses are more then Yoga", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getApplicationContext(), "May be Yoga  are more then Yoga Poses", Toast.LENGTH_SHORT).show();
		}
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				@SuppressWarnings("unused")
				int result = data.getIntExtra("result", 0);
			}
		}
	}

	int soundLength, pos;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			// Keeps the last tapped row in the activity field before passing it on.
			pos = position;

			Intent i = new Intent(Elv_Cole_VideoListActivity.this, Elv_Cole_VideoPlayer.class);
			// The position indexes videoFiles, the raw-name list, in the same order as the adapter
			// rows.
			i.putExtra(Elv_Cole_Constant.KEY_SELECTED_VIEDO, pos);

			Bundle args = new Bundle();
			// The cast works because the list returned by Arrays.asList implements Serializable.
			args.putSerializable(Elv_Cole_Constant.KEY_LIST_VIEW, (Serializable) videoFiles);
			i.putExtras(args);
			startActivity(i);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// The ad is shown only after super.onBackPressed has finished the activity, and only if it
		// is loaded.
		if (entryInterstitialAd.isLoaded()) {
			entryInterstitialAd.show();
		}
	}
}
