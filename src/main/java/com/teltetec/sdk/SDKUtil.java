/*
 * Static hooks that the activity calls in its lifecycle. onCreate makes the CDH handler and queues
 * the splash ad, onPause forwards to it, and onDestroy drops its pending messages and the handler.
 * prepareNextAd refreshes the stored promo on a background thread. addBanner, showAd and the ad
 * dialogs read that stored promo and its cached image. mCDH is null before onCreate and after
 * onDestroy, so callers check it first.
 */
package com.teltetec.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sigmagame.flower.R;
import com.teltetec.sdk.util.ImageCacheUtil;
import com.teltetec.sdk.util.LogUtil;
import com.teltetec.sdk.util.PrepareNextAdCache;
import com.teltetec.sdk.vo.GameInfoItemVo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

/**
 * The house-ad SDK's entry points for the activity and the game.
 */
public class SDKUtil {
	// Within CDH's auto-close range of 1 to 6999 ms
	private static final long SPLASH_TIME = 3000;

	/**
	 * Package-private so EAD can send EXIT_APP to it.
	 */
	static CDH mCDH;
	private static boolean resume = false;

	public static void onCreate(Activity activity) {
		mCDH = new CDH(activity);
		// The message carries the splash duration in milliseconds as its object.
		mCDH.sendMessage(mCDH.obtainMessage(CDH.SHOW_SPLASH_AD, Long.valueOf(SPLASH_TIME)));
	}

	public static void onPause(Activity activity) {
		resume = false;
		if (mCDH != null) {
			mCDH.onPause();
		}
	}

	public static void onResume(Activity activity) {
		resume = true;
	}

	public static boolean isResume() {
		return resume;
	}

	public static void onDestroy(Activity activity) {
		if (mCDH != null) {
			// A null token removes every pending message and callback, so no ad appears after the
			// activity is gone.
			mCDH.removeCallbacksAndMessages(null);
		}
		mCDH = null;
	}

	public static void sendShowPromoteDialogMessage() {
		// Nothing is sent until the handler reports the exit dialog ready.
		if (mCDH != null && mCDH.isExitDialogPrepare()) {
			mCDH.sendEmptyMessage(CDH.SHOW_EXIT_AD);
		}
	}

	/**
	 * Off the main thread: reads the promotion list, takes the game after the one prepared now
	 * (the first when none is), caches its image and keeps it as the next ad.
	 */
	public static void prepareNextAd(Activity activity) {
		// Only the application context goes to the thread, so the thread does not hold on to the
		// activity.
		final Context context = activity.getApplicationContext();
		new Thread() {
			@Override
			public void run() {
				prepareNextGame(context);
			}
		}.start();
	}

	/**
	 * Synchronized so that overlapping calls read and advance the stored promo one at a time.
	 */
	private static synchronized void prepareNextGame(Context context) {
		try {
			JSONArray games = new JSONArray(readUrl(context.getString(R.string.promotion_url)));
			GameInfoItemVo current = PrepareNextAdCache.getPrepareNextAd(context);
			int next = 0;
			// Picks the entry after the stored package, wrapping around. With game1, game2, game3
			// and game3 stored, next is (2 + 1) % 3 = 0, which is game1. With nothing stored or an
			// unlisted package, next stays 0. A package listed twice uses its last match.
			for (int i = 0; current != null && i < games.length(); i++) {
				if (games.getJSONObject(i).getString("packageName").equals(current.getPackageName())) {
					next = (i + 1) % games.length();
				}
			}
			// An empty list throws here and is caught below, leaving the stored promo unchanged.
			JSONObject game = games.getJSONObject(next);
			GameInfoItemVo gameInfoItemVo = new GameInfoItemVo(game.getString("imgUrl"), game.getString("packageName"));
			if (!ImageCacheUtil.existsCacheFileInSDCard(context, gameInfoItemVo.getImgUrl())) {
				ImageCacheUtil.download(context, gameInfoItemVo.getImgUrl());
			}
			// Stored only after its image is cached, since a failed download throws before this
			// line.
			PrepareNextAdCache.setPrepareNextAd(context, gameInfoItemVo);
			LogUtil.i("Prepared next ad " + gameInfoItemVo.getPackageName());
		} catch (Exception e) {
			// Any failure, whether from the network, the JSON or a missing key, is only logged.
			LogUtil.e("Prepare next ad failed: " + e);
		}
	}

	private static String readUrl(String url) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Reads the whole response into memory and decodes it as UTF-8.
		ImageCacheUtil.copy(url, out);
		return out.toString("UTF-8");
	}

	public static void shareMe(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
		activity.startActivity(intent);
	}

	public static void rateMe(Activity activity) {
		openMarket(activity, activity.getPackageName());
	}

	public static void moreGame(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://search?q=pub:" + activity.getString(R.string.publisher))));
	}

	static void openMarket(Activity activity, String packageName) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
	}

	/**
	 * Shows the prepared promo's image as a banner; a click opens its game in the market.
	 */
	public static void addBanner(Activity activity, FrameLayout.LayoutParams params) {
		GameInfoItemVo gameInfoItemVo = PrepareNextAdCache.getPrepareNextAd(activity);
		// The banner needs both a stored promo and its downloaded image.
		if (gameInfoItemVo == null || !ImageCacheUtil.existsCacheFileInSDCard(activity, gameInfoItemVo.getImgUrl())) {
			LogUtil.i("Not have banner ad");
			return;
		}
		activity.addContentView(showAd(new ImageView(activity), activity, gameInfoItemVo, null), params);
	}

	/**
	 * Shows the promo's cached image in the view; a click opens its game in the market and closes
	 * the dialog, if one is given.
	 */
	static ImageView showAd(ImageView adImage, final Activity activity, final GameInfoItemVo gameInfoItemVo,
			final Dialog dialog) {
		// BitmapFactory gives null for a missing or unreadable file, which leaves the view empty.
		adImage.setImageBitmap(ImageCacheUtil.getCacheBitmap(activity, gameInfoItemVo.getImgUrl()));
		adImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openMarket(activity, gameInfoItemVo.getPackageName());
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		return adImage;
	}
}
