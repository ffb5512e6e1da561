/*
 * Counts full-screen ad requests for tests to read.
 */
package com.gamejoy.manager;

import android.util.Log;

/**
 * Stand-in for an ad service's manager, not rebuilt here: it counts and logs each full-screen ad
 * request.
 */
public class AdManager {
	public static int fullAdRequests = 0;

	public static void showMobFullAd() {
		fullAdRequests++;
		Log.i("AdManager", "Full ad requested: " + fullAdRequests);
	}
}
