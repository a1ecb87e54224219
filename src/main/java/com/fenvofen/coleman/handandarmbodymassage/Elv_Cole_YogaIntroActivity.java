/*
 * Shows the intros as swipeable pages. onCreate lists the names in two asset folders. A pager
 * adapter then builds one Elv_Cole_DynamicIntro for each position from the pair of names at that
 * index. The arrays are read by the adapter's methods, so they have to be filled before
 * setAdapter. The pager asks for the count right away.
 */
package com.fenvofen.coleman.handandarmbodymassage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.fenvofen.coleman.handandarmbodymassage.elv.cole.fragment.Elv_Cole_DynamicIntro;

import java.io.IOException;

/**
 * Pages through the intros: each thumbnail in assets/yoga_intro/intro_thumb is paired by index with
 * the page in assets/yoga_intro/intro_file.
 */
public class Elv_Cole_YogaIntroActivity extends FragmentActivity {

	ViewPager pager;
	String[] thumbs, files;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.elv_cole_activity_yoga_intro);

		try {
			thumbs = getAssets().list("yoga_intro/intro_thumb");
			files = getAssets().list("yoga_intro/intro_file");
		} catch (IOException e) {
			e.printStackTrace();
		}

		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				// FragmentStatePagerAdapter may drop a page's fragment and ask for it again, so
				// each call makes a new fragment. files needs at least as many entries as thumbs.
				return new Elv_Cole_DynamicIntro(Elv_Cole_YogaIntroActivity.this, thumbs[position], files[position]);
			}

			@Override
			public int getCount() {
				// Only the thumbnail folder sets how many pages there are.
				return thumbs.length;
			}
		});
	}
}
