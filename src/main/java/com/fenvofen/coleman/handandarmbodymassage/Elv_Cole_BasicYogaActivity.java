/*
 * Shows the tips as swipeable pages. onCreate reads the file names in two asset folders into
 * thumbs and files. It then gives the pager an adapter that builds one Elv_Cole_DaynamicTip per
 * position from the names at that index. Both arrays must be filled before setAdapter, because the
 * pager asks the adapter for its count as soon as it is set.
 */
package com.fenvofen.coleman.handandarmbodymassage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.fenvofen.coleman.handandarmbodymassage.elv.cole.fragment.Elv_Cole_DaynamicTip;

import java.io.IOException;

/**
 * Pages through the tips: each thumbnail in assets/yoga_basic/basic_thumb is paired by index with
 * the page in assets/yoga_basic/basic_file.
 */
public class Elv_Cole_BasicYogaActivity extends FragmentActivity {

	ViewPager pager;
	String[] thumbs, files;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.elv_cole_activity_basic_yoga);

		try {
			thumbs = getAssets().list("yoga_basic/basic_thumb");
			files = getAssets().list("yoga_basic/basic_file");
		} catch (IOException e) {
			e.printStackTrace();
		}

		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				// The adapter calls this again for a page it dropped earlier, so each call builds
				// a new fragment from the two names. files must hold at least as many entries as
				// thumbs, because both arrays are read at the same position.
				return new Elv_Cole_DaynamicTip(Elv_Cole_BasicYogaActivity.this, thumbs[position], files[position]);
			}

			@Override
			public int getCount() {
				// The page count comes from the thumbnail folder alone.
				return thumbs.length;
			}
		});
	}
}
