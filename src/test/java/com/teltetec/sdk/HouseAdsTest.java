/*
 * Tests the house ads against a local promotion server, started from stubs/promo before each test
 * and stopped after it. The tests cover promos prepared in turn, the back-key exit dialog, the
 * splash on a later launch, the full ad closing on pause, and what happens with no server.
 */
package com.teltetec.sdk;

import static com.teltetec.sdk.AppTestSupport.awaitLog;
import static com.teltetec.sdk.AppTestSupport.awaitPrepared;
import static com.teltetec.sdk.AppTestSupport.idle;
import static com.teltetec.sdk.AppTestSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.sigmagame.flower.R;
import com.sun.net.httpserver.HttpServer;
import com.teltetec.sdk.util.ImageCacheUtil;
import com.teltetec.sdk.util.PrepareNextAdCache;
import com.teltetec.sdk.vo.GameInfoItemVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import promo.PromoServer;

@RunWith(RobolectricTestRunner.class)
public class HouseAdsTest {
	/**
	 * The top-left pixel of game1's promo image, used to tell which image a dialog shows.
	 */
	private static final int GAME1_COLOR = 0xFFD63060;
	private HttpServer server;

	@Before
	public void startPromotionServer() throws Exception {
		server = PromoServer.start(new File("stubs/promo"));
	}

	@After
	public void stopPromotionServer() {
		server.stop(0);
	}

	private static MA launchWithAdPrepared() throws InterruptedException {
		MA ma = launch();
		// game1 is the first entry served, so it is what a launch with nothing stored prepares.
		awaitPrepared(ma, "com.example.game1");
		return ma;
	}

	private static void pressBack(MA ma) {
		ma.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Idling after the key press runs any handler messages it queued.
		idle();
	}

	private static int shownColor(Dialog dialog) {
		ImageView image = dialog.findViewById(R.id.ad_image);
		return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
	}

	@Test
	public void adsArePreparedInTurn() throws InterruptedException {
		MA ma = launchWithAdPrepared();
		GameInfoItemVo prepared = PrepareNextAdCache.getPrepareNextAd(ma);
		assertEquals("com.example.game1", prepared.getPackageName());
		assertTrue(ImageCacheUtil.existsCacheFileInSDCard(ma, prepared.getImgUrl()));

		SDKUtil.prepareNextAd(ma);
		// A second preparation advances from game1 to the next entry, game2.
		awaitPrepared(ma, "com.example.game2");
	}

	@Test
	public void backKeyShowsTheExitDialog() throws InterruptedException {
		MA ma = launchWithAdPrepared();
		pressBack(ma);
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit instanceof EAD && exit.isShowing());
		assertEquals(GAME1_COLOR, shownColor(exit));

		exit.findViewById(R.id.cancel).performClick();
		assertFalse(exit.isShowing());
		// A back press right after closing makes no new dialog; the latest is still the same one.
		pressBack(ma);
		assertSame(exit, ShadowDialog.getLatestDialog());

		Thread.sleep(500);
		// After half a second a back press shows the dialog again, and its Exit finishes MA.
		pressBack(ma);
		ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
		idle();
		assertTrue(ma.isFinishing());
	}

	@Test
	public void splashShowsThePreparedAdOnALaterStart() throws InterruptedException {
		launchWithAdPrepared();
		// The first launch prepares game1; the second launch's splash shows it from the cache.
		launch();
		Dialog splash = ShadowDialog.getLatestDialog();
		assertTrue(splash instanceof SAD && splash.isShowing());
		assertEquals(GAME1_COLOR, shownColor(splash));
		// 3500 ms is past the 3000 ms SPLASH_TIME, so after idling the splash has closed.
		Thread.sleep(3500);
		idle();
		assertFalse(splash.isShowing());

		RuntimeEnvironment.setQualifiers("+land");
		// A landscape launch shows no new splash.
		launch();
		assertSame(splash, ShadowDialog.getLatestDialog());
	}

	@Test
	public void fullAdShowsThePreparedAdUntilMAPauses() throws InterruptedException {
		ActivityController<MA> controller = Robolectric.buildActivity(MA.class).setup();
		awaitPrepared(controller.get(), "com.example.game1");
		// Asks the shared handler for a full ad directly.
		SDKUtil.mCDH.sendEmptyMessage(CDH.SHOW_FULL_AD);
		idle();
		Dialog full = ShadowDialog.getLatestDialog();
		assertTrue(full instanceof SAD && full.isShowing());

		controller.pause();
		assertFalse(full.isShowing());
	}

	@Test
	public void withoutThePromotionServerNoAdShows() throws InterruptedException {
		// Stopped before launch, so preparing the promo fails and logs.
		server.stop(0);
		MA ma = launch();
		awaitLog("Prepare next ad failed");
		assertNull(PrepareNextAdCache.getPrepareNextAd(ma));

		// With no ad prepared, the back key ends the app.
		pressBack(ma);
		assertTrue(ma.isFinishing());

		// An ad whose image is not cached shows nothing.
		PrepareNextAdCache.setPrepareNextAd(ma, new GameInfoItemVo("http://localhost:8765/game1.png", "com.example.game1"));
		// A fresh CDH on this activity is asked for the full ad, and no dialog is made at all.
		new CDH(ma).sendEmptyMessage(CDH.SHOW_FULL_AD);
		idle();
		assertNull(ShadowDialog.getLatestDialog());
	}
}
