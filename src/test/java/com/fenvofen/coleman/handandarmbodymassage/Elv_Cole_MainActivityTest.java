/*
 * Runs the home screen under Robolectric and checks where its three buttons lead. For the intro
 * and tip sections, it also checks that the first page loads its HTML and a 2:1 thumbnail, both
 * before and after the screen is recreated. tap launches the home screen from the package's launch
 * intent and clicks a button. The intent the click started is then fed to the section under test.
 * A separate test hosts one tip fragment alone to check the picture shown when its thumbnail asset
 * is missing.
 */
package com.fenvofen.coleman.handandarmbodymassage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.ImageView;

import com.fenvofen.coleman.handandarmbodymassage.elv.cole.fragment.Elv_Cole_DaynamicTip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class Elv_Cole_MainActivityTest {

	/** Starts the home screen as the launcher does, taps the button and returns the screen it asks for. */
	static Intent tap(int button) {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup() drives the activity through create, start and resume, so its views exist and can
		// be clicked.
		Activity home = Robolectric.buildActivity(Elv_Cole_MainActivity.class, launch).setup().get();
		home.findViewById(button).performClick();
		// The click is only recorded, not run; the returned intent is what the button asked to
		// start.
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void homeButtonsOpenTheirSections() {
		// Each tap builds a fresh home screen, so one button's result never carries into the next.
		assertEquals(Elv_Cole_YogaIntroActivity.class.getName(), tap(R.id.intro).getComponent().getClassName());
		assertEquals(Elv_Cole_BasicYogaActivity.class.getName(), tap(R.id.tip).getComponent().getClassName());
		assertEquals(Elv_Cole_VideoListActivity.class.getName(), tap(R.id.app).getComponent().getClassName());
	}

	static void assertFirstPage(int button, Class<? extends Activity> section, int web, int image, String page)
			throws InterruptedException {
		ActivityController<? extends Activity> screen = Robolectric.buildActivity(section, tap(button)).setup();
		assertShows(screen.get(), web, image, page);
		// the page shows again when a rotation rebuilds the screen and its fragments
		screen.recreate();
		assertShows(screen.get(), web, image, page);
	}

	static void assertShows(Activity activity, int web, int image, String page) throws InterruptedException {
		// One second of main-looper time lets the pager attach its first fragment and the WebView
		// record its load.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("file:///android_asset/" + page,
				shadowOf((WebView) activity.findViewById(web)).getLastLoadedUrl());
		// The thumbnails are 2:1, unlike the square ic_launcher shown when one can't load.
		Drawable thumb = picture((ImageView) activity.findViewById(image));
		assertEquals(thumb.getIntrinsicWidth(), 2 * thumb.getIntrinsicHeight());
	}

	static Drawable picture(ImageView view) throws InterruptedException {
		// Glide decodes on its own threads and hands the picture back on the main looper.
		for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertNotNull(view.getDrawable());
		return view.getDrawable();
	}

	@Test
	public void introOpensOnItsFirstPage() throws InterruptedException {
		assertFirstPage(R.id.intro, Elv_Cole_YogaIntroActivity.class, R.id.webviewintro1, R.id.imgintro,
				"yoga_intro/intro_file/intro1.html");
	}

	@Test
	public void tipsOpenOnTheirFirstPage() throws InterruptedException {
		assertFirstPage(R.id.tip, Elv_Cole_BasicYogaActivity.class, R.id.webviewtip1, R.id.imgtips,
				"yoga_basic/basic_file/tip1.html");
	}

	@Test
	public void tipWhoseThumbnailCannotLoadShowsTheLauncherIcon() throws InterruptedException {
		// A bare FragmentActivity hosts the fragment alone, with no pager around it.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new Elv_Cole_DaynamicTip(host, "missing.png", "tip1.html")).commit();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Drawable shown = picture((ImageView) host.findViewById(R.id.imgtips));
		Drawable icon = host.getResources().getDrawable(R.drawable.ic_launcher);
		// The drawable shown and the one loaded here are separate objects, so the test compares
		// sizes instead of identity.
		assertEquals(icon.getIntrinsicWidth(), shown.getIntrinsicWidth());
		assertEquals(icon.getIntrinsicHeight(), shown.getIntrinsicHeight());
	}
}
