/*
 * Keeps one promo's two fields under fixed keys. Each set replaces the previous promo, and each
 * get builds a new object.
 */
package com.teltetec.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.teltetec.sdk.vo.GameInfoItemVo;

/**
 * The promo prepared for the next ad dialog, kept in SharedPreferences.
 */
public class PrepareNextAdCache {
	private static final String PREFS_NAME = "prepare_next_ad";

	/**
	 * Returns null while no ad has been prepared.
	 */
	public static GameInfoItemVo getPrepareNextAd(Context context) {
		// Mode 0 is MODE_PRIVATE.
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
		String imgUrl = settings.getString("imgUrl", null);
		// Only imgUrl decides whether a promo exists; packageName may still come back null.
		if (imgUrl == null) {
			return null;
		}
		return new GameInfoItemVo(imgUrl, settings.getString("packageName", null));
	}

	public static void setPrepareNextAd(Context context, GameInfoItemVo gameInfoItemVo) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, 0).edit();
		editor.putString("imgUrl", gameInfoItemVo.getImgUrl());
		editor.putString("packageName", gameInfoItemVo.getPackageName());
		// commit updates the stored values before it returns, so another thread's next get sees
		// both keys.
		editor.commit();
	}
}
