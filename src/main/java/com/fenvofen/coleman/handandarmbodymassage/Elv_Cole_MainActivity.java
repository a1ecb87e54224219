/*
 * Main menu screen that starts loading one interstitial and a banner, then wires three image
 * buttons to open the intro screen, the basic yoga screen and the video list. The interstitial is
 * loaded once here and shared by all three click handlers, each of which may show it right after
 * starting the next screen.
 */
package com.fenvofen.coleman.handandarmbodymassage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Elv_Cole_MainActivity extends Activity {

	/**
	 * Loaded once per creation and never reloaded here, so it is shown at most once per load;
	 * isLoaded guards each show because loading finishes asynchronously.
	 */
	InterstitialAd entryInterstitialAd;
	ImageView intro, tip, app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.elv_cole_activity_main);

		entryInterstitialAd = new InterstitialAd(this);
		entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
		AdRequest adRequest = new AdRequest.Builder().build();
		entryInterstitialAd.loadAd(adRequest);

		AdView banAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest1 = new AdRequest.Builder().build();
		banAdView.loadAd(adRequest1);

		app = (ImageView) findViewById(R.id.app);
		tip = (ImageView) findViewById(R.id.tip);
		intro = (ImageView) findViewById(R.id.intro);

		intro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts the next screen first and then shows the ad only if it is already loaded;
				// if it is still loading, the tap simply navigates with no ad.
				Intent i = new Intent(Elv_Cole_MainActivity.this, Elv_Cole_YogaIntroActivity.class);
				startActivity(i);
				if (entryInterstitialAd.isLoaded()) {
					entryInterstitialAd.show();
				}
			}
		});

		tip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Elv_Cole_MainActivity.this, Elv_Cole_BasicYogaActivity.class);
				startActivity(i);
				if (entryInterstitialAd.isLoaded()) {
					entryInterstitialAd.show();
				}
			}
		});

		app.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same pattern as the other two buttons, but this one leads to the video list.
				Intent i = new Intent(Elv_Cole_MainActivity.this, Elv_Cole_VideoListActivity.class);
				startActivity(i);
				if (entryInterstitialAd.isLoaded()) {
					entryInterstitialAd.show();
				}
			}
		});
	}
}
