/*
 * Handler that turns message codes into ad dialogs for the activity given at construction. Splash
 * and house full ads read the prepared item from PrepareNextAdCache and show an SAD only when the
 * screen is not landscape and the item's image is already cached. Exit ads show an EAD whenever a
 * prepared item exists; otherwise the app shuts down. Each show request then asks SDKUtil to
 * prepare the next ad. The EAD listener records open and close state that isExitDialogPrepare
 * reads to debounce back presses, and onPause dismisses any dialog still showing.
 */
package com.teltetec.sdk;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;

import com.sigmagame.flower.R;
import com.teltetec.sdk.util.ImageCacheUtil;
import com.teltetec.sdk.util.LogUtil;
import com.teltetec.sdk.util.PrepareNextAdCache;
import com.teltetec.sdk.vo.GameInfoItemVo;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Control Dialog Handler
 * 
 */

public class CDH extends Handler {
	public static final int SHOW_SPLASH_AD = 1001;
	public static final int SHOW_EXIT_AD = 1002;
	public static final int SHOW_FULL_AD = 1003;
	public static final int EXIT_APP = 1009;
	private Activity mActivity;
	
	private EAD exitAdDialog;
	private SAD splashAdDialog;
	
	private boolean dialogShow = false;
	private long closeExitTimeStamp = 0;
	
	public CDH(Activity activity) {
		this.mActivity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case SHOW_SPLASH_AD:
			LogUtil.i("--Splash Ad--");
			// msg.obj must hold a Long: null fails with a NullPointerException on unboxing, and
			// any other type fails with a ClassCastException.
			long splashTime = (Long)msg.obj;
			splashAd(splashTime);
			// Runs whether or not a dialog appeared, so the cache is refreshed even when the image
			// was not ready.
			SDKUtil.prepareNextAd(mActivity);
			break;
		case SHOW_EXIT_AD:
			LogUtil.i("--Show Exit Ad--");
			showExitAd();
			// Preparing next AD
			SDKUtil.prepareNextAd(mActivity);
			break;
		case SHOW_FULL_AD:
			LogUtil.i("--House Full Ad--");
			houseFullAd();
			
			SDKUtil.prepareNextAd(mActivity);
			break;
		case EXIT_APP:
			// SDK cleanup runs first, then the activity finishes, then the process is killed, so
			// nothing after this line gets to run.
			SDKUtil.onDestroy(mActivity);
			mActivity.finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			break;
		default:
			LogUtil.e("---");
			break;
		}
	}

	private void houseFullAd() {
		// If Landscape then doesn't show house full ad
		Configuration mConfiguration = mActivity.getResources().getConfiguration();
		int orientation = mConfiguration.orientation;
		// Portrait, square and undefined orientations all pass this check.
		if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
			GameInfoItemVo gameInfoItemVo = PrepareNextAdCache.getPrepareNextAd(mActivity);
			String imgUrl = null;
			if(gameInfoItemVo!=null){
				imgUrl = gameInfoItemVo.getImgUrl();
			}
			// The image must already be in the SD card cache, since nothing is downloaded here; a
			// prepared item whose image is not cached shows nothing.
			if (imgUrl!=null && ImageCacheUtil.existsCacheFileInSDCard(mActivity, imgUrl)) {
				// The same splashAdDialog field holds house ads, so onPause also dismisses a house
				// full ad.
				splashAdDialog = new SAD(mActivity, R.style.dialog_splash,
						gameInfoItemVo);
				splashAdDialog.show();
			} else {
				LogUtil.i("Not have house full ad");
			}
		}
	}

	private void splashAd(long splashTime) {
		// If Landscape then doesn't show splash ad
		Configuration mConfiguration = mActivity.getResources().getConfiguration();
		int orientation = mConfiguration.orientation;
		if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
			GameInfoItemVo gameInfoItemVo = PrepareNextAdCache.getPrepareNextAd(mActivity);
			String imgUrl = null;
			if(gameInfoItemVo!=null){
				imgUrl = gameInfoItemVo.getImgUrl();
			}
			if (imgUrl!=null && ImageCacheUtil.existsCacheFileInSDCard(mActivity, imgUrl)) {
				splashAdDialog = new SAD(mActivity, R.style.dialog_splash,
						gameInfoItemVo);
				splashAdDialog.show();
				
				// Auto close splash ad
				if (splashTime > 0 && splashTime < 7000) {
					// Show AD just n millisecond after will auto close
					final Timer splashTimer = new Timer();                
			        TimerTask splashTask = new TimerTask() {  
			             @Override
			             public void run() {  
			            	 // Runs on the Timer's own thread and reads the field when it fires,
			            	 // so it acts on whichever SAD is stored at that moment.
			            	 if(splashAdDialog!=null && splashAdDialog.isShowing()){
			            		 splashAdDialog.dismiss();
			            		 LogUtil.i("Auto close SplashAdDialog!");
			            	 }else{
			            		 LogUtil.i("SplashAdDialog already close!");
			            	 }
			            	 // Cancelling after the single run ends the Timer's background thread.
			            	 splashTimer.cancel();
			             }  
			        };  
			        splashTimer.schedule(splashTask, splashTime); 	
				}
			} else {
				LogUtil.i("Not have splash ad");
			}
		}
	}

	private void showExitAd() {
		GameInfoItemVo gameInfoItemVo = PrepareNextAdCache.getPrepareNextAd(mActivity);
		// Unlike splash and house ads, there is no orientation or image-cache check here.
		if(gameInfoItemVo!=null){
			exitAdDialog = new EAD(mActivity, R.style.dialog_splash, gameInfoItemVo, mEADListener);
			exitAdDialog.show();
		}else{
			// If cache file not have ad then close game
			SDKUtil.onDestroy(mActivity);
			// Same shutdown order as EXIT_APP.
			mActivity.finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/**
	 * Called when the activity pauses, so no ad dialog stays attached to a paused activity.
	 */
	public void onPause() {
		if(exitAdDialog!=null && exitAdDialog.isShowing()){
			exitAdDialog.dismiss();
		}
		if(splashAdDialog!=null && splashAdDialog.isShowing()){
			splashAdDialog.dismiss();
		}
	}
	
	/**
	 * dialogOpen sets the flag that blocks a new exit dialog; dialogClose clears it and stamps the
	 * close time that the 500 ms debounce measures from.
	 */
	private EAD.EADListener mEADListener = new EAD.EADListener() {
		@Override
		public void dialogClose() {
			LogUtil.i("Exit dialog close");
			dialogShow = false;
			closeExitTimeStamp = System.currentTimeMillis();
		}

		@Override
		public void dialogOpen() {
			LogUtil.i("Exit dialog open");
			dialogShow = true;
		}
	};
	
	/**
	 * Whether the exit dialog can be shown now: it is not showing and
	 * was closed at least 500 ms ago.
	 */
	public boolean isExitDialogPrepare(){
		long currentTime = System.currentTimeMillis();
		// If the dialog closed at 10 000 ms, a check at 10 300 gives false and one at 10 600 gives
		// true. Because the stamp starts at 0, the first check passes while no dialog is open.
		if(currentTime - closeExitTimeStamp >= 500 && !dialogShow){
			return true;
		}else{
			return false;
		}
	}
}
