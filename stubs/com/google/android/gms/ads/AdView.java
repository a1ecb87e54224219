/*
 * Stand-in for the Google Mobile Ads banner (the ad service is not served here and is not
 * rebuilt): a view that a layout can hold and that stays blank.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * loadAd does nothing here, whereas the library's AdView requests and shows a banner.
	 */
	public void loadAd(AdRequest request) {
	}
}
