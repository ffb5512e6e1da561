/*
 * Robolectric tests of the app's wiring: launching MA, CDL's preference writes, the LoopFullAd
 * throttle, and the JNIUtil bridge to MA's share and market intents. Log assertions count lines
 * under the SDK tag by their starting text, through AppTestSupport.logged.
 */
package com.teltetec.sdk;

import static com.teltetec.sdk.AppTestSupport.idle;
import static com.teltetec.sdk.AppTestSupport.launch;
import static com.teltetec.sdk.AppTestSupport.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evsara.sdk.ad.LoopFullAd;
import com.gamejoy.manager.AdManager;
import com.teltetec.JNIUtil;
import com.teltetec.gpgame.GameHelperApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	@Test
	public void launchingMAStartsItsParts() {
		// Without this package the facade leaves its client null, as NoPlayServicesTest checks.
		AppTestSupport.installPlayServices();
		MA ma = launch();

		ViewGroup content = ma.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof FrameLayout);
		// Each launch logs the splash ad exactly once.
		assertEquals(1, logged("--Splash Ad--"));
		// The bridge must hold the launched activity itself.
		assertSame(ma, JNIUtil.getOpMain().getMainActivity());
		assertNotNull(GameHelperApi.getApiClient());
	}

	@Test
	public void cdlSetsEveryLevelOfTheThreeChapters() {
		Robolectric.buildActivity(CDL.class).setup();

		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Cocos2dxPrefsFile", 0);
		for (int chapter = 1; chapter <= 3; chapter++) {
			for (int level = 1; level <= 48; level++) {
				// Every level of chapters 1 to 3 must hold 3; a missing key reads as 0 and fails.
				assertEquals(3, prefs.getInt("charpter" + chapter + "_level" + level, 0));
			}
		}
	}

	@Test
	public void loopFullAdDropsCallsWithinFiveSeconds() throws InterruptedException {
		LoopFullAd.showControlLoopInterstitialAd();
		// The second call comes within five seconds of the first, so it is refused and logged
		// once.
		LoopFullAd.showControlLoopInterstitialAd();
		assertEquals(1, logged("Call Show Control Loop Full Ad limint"));

		Thread.sleep(5000);
		// After five seconds a call shows again, giving two shows and still one refusal.
		LoopFullAd.showControlLoopInterstitialAd();
		assertEquals(1, logged("Call Show Control Loop Full Ad limint"));
		assertEquals(2, logged("---Show Control full ad---"));

		LoopFullAd.showLoopInterstitialAd();
		// The loop ad reaches the AdManager stub exactly once.
		assertEquals(1, AdManager.fullAdRequests);
	}

	@Test
	public void jniBridgeReachesMAUntilFinished() {
		MA ma = launch();

		JNIUtil.callShare();
		Intent share = shadowOf(ma).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.sigmagame.flower",
				share.getStringExtra(Intent.EXTRA_TEXT));
		JNIUtil.callViewInMarket();
		assertEquals("market://details?id=com.sigmagame.flower", shadowOf(ma).getNextStartedActivity().getDataString());
		JNIUtil.callToMore();
		assertEquals("market://search?q=pub:YOUR_PUBLISHER_NAME", shadowOf(ma).getNextStartedActivity().getDataString());

		// No ad is prepared here, so asking for the exit dialog ends the app.
		assertTrue(JNIUtil.callOnBackPressed());
		idle();
		assertTrue(ma.isFinishing());

		System.load(new File("target/libgame.so").getAbsolutePath());
		JNIUtil.getOpMain().finish();
		// Once MA is finished the bridge holds no activity, so callShare starts nothing.
		assertNull(JNIUtil.getOpMain());
		JNIUtil.callShare();
		assertNull(shadowOf(ma).getNextStartedActivity());
	}
}
