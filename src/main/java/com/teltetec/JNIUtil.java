/*
 * Keeps one Activity reachable from static methods so that native game code can call into Android,
 * and declares native callbacks through which Java reports coins, payments, sign-in changes and
 * exit back to native code. Share and rate requests are posted to the UI thread with
 * runOnUiThread, while callToMore and callOnBackPressed call SDKUtil directly on the caller's
 * thread. Construction registers the instance and finish() clears it, so static calls that check
 * instance do nothing before the first constructor or after finish(). Many other entry points have
 * empty bodies or return fixed results such as false, -1 or null.
 */
package com.teltetec;

import android.app.Activity;

import com.teltetec.sdk.SDKUtil;

/**
 * Bridge between native code and the Android side. The static entry points all act on the single
 * registered instance, which is set by the most recent constructor call.
 */
public class JNIUtil {
    private static final String TAG = "JNIUtil";
    /**
     * Replaced on every construction, since all constructors chain to the four-argument one, and
     * set to null by finish(). The runnables and static entry points read it at the moment they
     * run.
     */
    private static JNIUtil instance = null;
    public static boolean jniCall = false;
    /**
     * These runnables are posted through runOnUiThread. They read instance when they run, not when
     * they are posted.
     */
    private static Runnable mCallOnBackRunnable = new Runnable() {
        @Override
        public void run() {
            instance.mActivity.onBackPressed();
        }
    };
    /**
     * Checks instance again when it runs, because finish() may clear it after callShare posted
     * this runnable but before the UI thread reaches it.
     */
    private static Runnable mcallShareRunnable = new Runnable() {
        @Override
        public void run() {
            if (instance != null) {
                SDKUtil.shareMe(instance.mActivity);
            }
        }
    };
    private static Runnable mcallViewInMarketRunnable = new Runnable() {
        @Override
        public void run() {
            if (instance != null) {
                SDKUtil.rateMe(instance.mActivity);
            }
        }
    };
    Activity mActivity;

    /**
     * Declared native, so their bodies come from a loaded native library; calling any of them
     * before that library is loaded throws UnsatisfiedLinkError. finish() calls exitApp.
     */
    public static native void coinsReward(int i);

    public static native void coinsRewardByTapjoy(int i);

    public static native void exitApp();

    public static native void paySucc(String str);

    public static native void signOutSucc();

    public static native void signSucc();

    private void setReminder() {
    }

    public static void callLaunchPurchaseFlow(String id) {
    }

    public static void callAchievementsUnlock(String achievementId) {
    }

    public static void callShare() {
        // This does nothing until an instance has been constructed, and nothing again after
        // finish() clears the instance.
        if (instance != null) {
            instance.mActivity.runOnUiThread(mcallShareRunnable);
        }
    }

    public static void callSubmitRankInfo(String id, int rankvalue) {
    }

    public static void callToRate() {
    }

    public static void callRank() {
    }

    public static void callToAchievements() {
    }

    public static void callSignin() {
    }

    public static void callSignOut() {
    }

    public static void callOferrwallPlay() {
    }

    public static void callViewInMarket() {
        if (instance != null) {
            instance.mActivity.runOnUiThread(mcallViewInMarketRunnable);
        }
    }

    /**
     * Unlike callShare and callViewInMarket, this calls SDKUtil on the caller's thread instead of
     * posting to the UI thread.
     */
    public static void callToMore() {
        if (instance != null) {
            SDKUtil.moreGame(instance.mActivity);
        }
    }

    public static void callVideoPlay() {
    }

    public static boolean callIsVideoReady() {
        return false;
    }

    /**
     * Does not look at instance, so it sends the promote-dialog message and returns true even
     * before any constructor has run or after finish().
     */
    public static boolean callOnBackPressed() {
        SDKUtil.sendShowPromoteDialogMessage();
        return true;
    }

    public static void showBanner() {
    }

    public static void hiddenBanner() {
    }

    public static void hiddenNativeAd() {
    }

    public static void showNativeAd(int pos) {
    }

    public static boolean isNativeAdsAvailable() {
        return false;
    }

    public static boolean showNativeByInterstitial(String id) {
        return false;
    }

    public static boolean showNativeByInterstitialNew(String id) {
        return false;
    }

    public static int callShowInterstitial(String id) {
        return -1;
    }

    public void initInterstitialCall() {
    }

    public static void showIcon() {
    }

    public static String getApplicationName(Activity activity) {
        return null;
    }

    private void switchQuitView() {
    }

    public static void showNativeAdByUp() {
    }

    public void googleConnet() {
    }

    /**
     * Returns null before the first constructor call and after finish().
     */
    public static JNIUtil getOpMain() {
        return instance;
    }

    /**
     * The three boolean flags are neither stored nor read; only the activity and the static
     * instance are set.
     */
    public JNIUtil(Activity activity, boolean needClick, boolean needVideo, boolean needIdea) {
        instance = this;
        this.mActivity = activity;
    }

    /**
     * Ignores needClick and passes needIdea into the needVideo slot, so JNIUtil(a) goes to (a,
     * true, true) and then to (a, true, true, true).
     */
    public JNIUtil(Activity activity, boolean needClick, boolean needIdea) {
        this(activity, true, needIdea, true);
    }

    public JNIUtil(Activity activity, boolean needClick) {
        this(activity, true, needClick);
    }

    public JNIUtil(Activity activity) {
        this(activity, true, true);
    }

    public void showLaunchAd() {
    }

    private void selectAdInterstial() {
    }

    private void selectAnotherAdInterstial() {
    }

    public int showInterstitial() {
        return 0;
    }

    public void showMoreApps() {
    }

    public void cancelInterstitial() {
    }

    public void initLuanchPushTime() {
    }

    public boolean onBackPressed() {
        return true;
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void newAdmobBanner(Activity mainActivity) {
    }

    public void onDestroy() {
    }

    public void setBannerPos(int type, int pos) {
    }

    public void hideBanner() {
    }

    public void resetAllState(Activity context, boolean value, boolean imPurchase) {
    }

    public Activity getMainActivity() {
        return this.mActivity;
    }

    /**
     * exitApp runs first, while mActivity is still set. Afterwards getMainActivity on this object
     * returns null, and the static entry points that check instance do nothing until another
     * instance is constructed.
     */
    public void finish() {
        exitApp();
        this.mActivity = null;
        instance = null;
    }

    public static boolean isExistsInterstitial(String id) {
        return false;
    }

    public int showInterstitial(String id) {
        return -1;
    }

    public void switchQuitViewInUIThread() {
    }
}
