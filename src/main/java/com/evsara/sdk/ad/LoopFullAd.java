/*
 * Static state for a repeating full-screen ad. showControlLoopInterstitialAd throttles requests
 * with a 5 second window kept in LAST_CALL_TIME, posts a show message to the shared handler, and
 * schedules a ReloadFullAdTask one minute later. That task posts a reload message only while an
 * activity is held and SDKUtil reports the app as resumed. onDestroy resets the counter and
 * timestamp and drops the activity, so the next session starts with no throttle window.
 */
package com.evsara.sdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.gamejoy.manager.AdManager;
import com.mopub.mobileads.MoPubInterstitial;
import com.teltetec.sdk.SDKUtil;
import com.teltetec.sdk.util.LogUtil;

public class LoopFullAd {
	private static Activity mActivity;
	private static MoPubInterstitial mLoopInterstitialAd;

	/**
	 * Time in ms of the last accepted show request; 0 means none yet, so the first call passes the
	 * 5000 ms check.
	 */
	private static long LAST_CALL_TIME = 0;

	private static MoPubInterstitial.InterstitialAdListener mMopubInterstitialAdListener;
	private static final int SHOW_LOOP_INTERSTITIAL_AD = 1;
	private static final int SHOW_EXIT_INTERSTITIAL_AD = 2;
	private static final int RE_LOAD_LOOP_INTERSTITIAL_AD = 3;
	private static final int SHOW_SPLASH_INTERSTITIAL_AD = 4;
	private static final int LOOP_HZ = 3;

	private static int count = 0;

	// Messages sent to this handler are currently ignored
	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};
	
	public static void loadingLoopInterstitialAd(Activity activity,
			MoPubInterstitial.InterstitialAdListener mopubInterstitialAdListener) {
	}

	public static void loadingLoopInterstitialAd(Activity activity) {
	}

	private static void reLoadLoopInterstitialAd() {
	}

	public static void showLoopInterstitialAd() {
		AdManager.showMobFullAd();
	}
	
	public static void showControlLoopInterstitialAd() {
		long currentTime = System.currentTimeMillis();
		// A call within 5000 ms of the last accepted one returns without touching the timestamp.
		// With calls at 0 s, 3 s and 6 s, the 3 s call is dropped and the 6 s call is measured
		// against 0 s, so it passes.
		if (currentTime - LAST_CALL_TIME < 5000L) {
			LogUtil.i("Call Show Control Loop Full Ad limint less than 5 seconds");
			return;
		}
		LogUtil.i("---Show Control full ad---");
		mHandler.sendEmptyMessage(SHOW_LOOP_INTERSTITIAL_AD);
		// The reload check runs 60 000 ms after each accepted show.
		mHandler.postDelayed(new ReloadFullAdTask(), 60 * 1000);
		// Updated only after posting, so rejected calls never extend the window.
		LAST_CALL_TIME = currentTime;
	}
	
	private static class ReloadFullAdTask implements Runnable {
		@Override
		public void run() {
			// Without an activity, or when SDKUtil.isResume is false, only a log line is written
			// and nothing is queued.
			if(mActivity!=null && SDKUtil.isResume()){
				LogUtil.i("---ReloadFullAdTask loading full ad---");
				mHandler.sendEmptyMessage(RE_LOAD_LOOP_INTERSTITIAL_AD);
			}else{
				LogUtil.i("---ReloadFullAdTask activity not activated---");
			}
		}
	
	}
	
	public static void showExitInterstitialAd() {
	}

	public static void showSplashInterstitialAd() {
	}

	public static void onDestroy() {
		// Zeroing the timestamp lets the first show after a restart pass the 5 second check at
		// once.
		count = 0;
		LAST_CALL_TIME = 0;
		if (mActivity != null) {
			mActivity = null;
		}
	}
}
