/*
 * Wraps a single static GameHelper so that game code can sign in to Google Play Games, show
 * achievement and leaderboard screens and submit scores through static calls. initGameHelper must
 * run first: it stops unless the Play services package is installed, then stores the activity and
 * listener, builds the helper and sets it up. Show and submit requests become Messages on a
 * Handler and run later on that Handler's thread, where each one checks isSignedIn before calling
 * Games. Lifecycle and query methods forward to the helper and, while it is null, do nothing or
 * return a default.
 */
package com.teltetec.gpgame;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.teltetec.sdk.util.AppUtil;
import com.teltetec.sdk.util.LogUtil;

/**
 * All state is static, so every caller in the process shares one helper, one activity and one set
 * of last-submitted scores.
 */
public class GameHelperApi {
    private static final String GMS_PACKAGE = "com.google.android.gms";
    private static final String LEADBORD_ID_001 = "YOUR_LEADERBOARD_ID";
    private static final String LEADBORD_ID_002 = "YOUR_LEADERBOARD_ID";
    private static final String LEADBORD_ID_003 = "YOUR_LEADERBOARD_ID";
    private static final String LEADRBORD_ID = "YOUR_LEADERBOARD_ID";
    /**
     * These codes are used as msg.what.
     */
    private static final int SHOW_ACHIEVEMENTS_REQUESTED = 9004;
    private static final int SHOW_LEADERBOARDS_REQUESTED = 9005;
    private static final int SHOW_LEADERBOARD_BYID = 9001;
    private static final int SUBMIT_SCORE_001_LONG = 9006;
    private static final int SUBMIT_SCORE_002_LONG = 9007;
    private static final int SUBMIT_SCORE_003_LONG = 9008;
    private static final int SUBMIT_SCORE_INT = 9003;
    private static final int SUBMIT_SCORE_LONG = 9002;
    /**
     * Last score queued for each leaderboard in this process, starting at 0. A submit must be
     * strictly higher: with 0 stored, 10 is queued and stored, a second 10 is dropped, and 12 is
     * queued. The value is stored before the Handler checks sign-in, so a score that is dropped
     * there for lack of sign-in still blocks equal or lower scores later.
     */
    private static long lastAllScore;
    private static long lastAllScore001;
    private static long lastAllScore002;
    private static long lastAllScore003;
    /**
     * Built only by getGameHelper, which initGameHelper calls after setting mActivity. A second
     * initGameHelper call updates mActivity but keeps the helper built with the first activity.
     */
    private static GameHelper mHelper;
    private static Activity mActivity = null;
    private static GameHelper.GameHelperListener mGameHelperListener = null;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that initialises this class, and every case below runs on that thread. If that thread has no
     * Looper, class initialisation fails.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Unlike the other two show cases, a missing sign-in here starts the user sign-in
                // flow instead of showing an alert.
                case SHOW_LEADERBOARD_BYID:
                    if (isSignedIn() && mActivity != null) {
                        // Request code 5001 is also used by the achievements and all-leaderboards
                        // screens, so results from all three come back to the activity under the
                        // same code.
                        mActivity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), LEADRBORD_ID), 5001);
                        return;
                    } else {
                        LogUtil.d("beginUserInitiatedSignIn");
                        beginUserInitiatedSignIn();
                        return;
                    }
                case SUBMIT_SCORE_LONG:
                    // The SUBMIT_SCORE_*_LONG cases require msg.obj to be a Long. SUBMIT_SCORE_INT
                    // requires an Integer, and any other type throws ClassCastException.
                    long score = (Long) msg.obj;
                    // Without sign-in the score is only logged and not retried, yet lastAllScore
                    // already holds it.
                    if (isSignedIn()) {
                        LogUtil.i("score:" + score);
                        Games.Leaderboards.submitScore(getApiClient(), LEADRBORD_ID, score);
                        return;
                    }
                    LogUtil.e("Please sign in to submitScore.");
                    return;
                case SUBMIT_SCORE_INT:
                    int scoreInt = (Integer) msg.obj;
                    if (isSignedIn()) {
                        LogUtil.i("score:" + scoreInt);
                        Games.Leaderboards.submitScore(getApiClient(), LEADRBORD_ID, scoreInt);
                        return;
                    }
                    LogUtil.e("Please sign in to submitScore.");
                    return;
                case SHOW_ACHIEVEMENTS_REQUESTED:
                    if (isSignedIn() && mActivity != null) {
                        mActivity.startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), 5001);
                        return;
                    } else {
                        showAlert("Please sign in to view achievements.");
                        return;
                    }
                case SHOW_LEADERBOARDS_REQUESTED:
                    if (isSignedIn() && mActivity != null) {
                        mActivity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()), 5001);
                        return;
                    } else {
                        showAlert("Please sign in to view leaderboards.");
                        return;
                    }
                case SUBMIT_SCORE_001_LONG:
                    long score001 = (Long) msg.obj;
                    if (isSignedIn()) {
                        LogUtil.i("score:" + score001);
                        Games.Leaderboards.submitScore(getApiClient(), LEADBORD_ID_001, score001);
                        return;
                    }
                    LogUtil.e("Please sign in to submitScore.");
                    return;
                case SUBMIT_SCORE_002_LONG:
                    long score002 = (Long) msg.obj;
                    if (isSignedIn()) {
                        LogUtil.i("score:" + score002);
                        Games.Leaderboards.submitScore(getApiClient(), LEADBORD_ID_002, score002);
                        return;
                    }
                    LogUtil.e("Please sign in to submitScore.");
                    return;
                case SUBMIT_SCORE_003_LONG:
                    long score003 = (Long) msg.obj;
                    if (isSignedIn()) {
                        LogUtil.i("score:" + score003);
                        Games.Leaderboards.submitScore(getApiClient(), LEADBORD_ID_003, score003);
                        return;
                    }
                    LogUtil.e("Please sign in to submitScore.");
                    return;
                // Unknown codes are ignored.
                default:
                    return;
            }
        }
    };

    private static GameHelper getGameHelper() {
        if (mHelper == null) {
            // Created once and kept for the rest of the process; later calls return the same
            // object.
            mHelper = new GameHelper(mActivity, 1);
        }
        return mHelper;
    }

    /**
     * Exceptions thrown by setMaxAutoSignInAttempts or setup are logged and swallowed, so mHelper
     * can exist even when setup did not finish. The other methods here only test it for null.
     */
    public static void initGameHelper(Activity activity, GameHelper.GameHelperListener gameHelperListener) {
        if (!AppUtil.checkPackage(activity, GMS_PACKAGE)) {
            LogUtil.i("Google play services not install");
            return;
        }
        LogUtil.i("---initGameHelper---");
        mActivity = activity;
        mGameHelperListener = gameHelperListener;
        if (mHelper == null) {
            getGameHelper();
        }
        try {
            mHelper.setMaxAutoSignInAttempts(0);
            mHelper.setup(mGameHelperListener);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Returns at once. The screen is opened later on the Handler's thread, or an alert is shown
     * there if the user is not signed in.
     */
    public static void onShowAchievementsRequested() {
        mHandler.sendEmptyMessage(SHOW_ACHIEVEMENTS_REQUESTED);
    }

    public static void onShowLeaderboardsRequested() {
        mHandler.sendEmptyMessage(SHOW_LEADERBOARDS_REQUESTED);
    }

    public static void showLeaderboardById() {
        mHandler.sendEmptyMessage(SHOW_LEADERBOARD_BYID);
    }

    /**
     * The score is boxed as a Long into msg.obj, which matches the cast in the SUBMIT_SCORE_LONG
     * case.
     */
    public static void submitLeaderboardDefault(long score) {
        if (score <= lastAllScore) {
            LogUtil.e("Invalid score " + score);
            return;
        }
        Message msg = new Message();
        msg.what = SUBMIT_SCORE_LONG;
        msg.obj = score;
        lastAllScore = score;
        mHandler.sendMessage(msg);
    }

    public static void submitLeaderboardDefaultByInt(int score) {
        // The int is widened to long, so it is sent as SUBMIT_SCORE_LONG, not SUBMIT_SCORE_INT.
        submitLeaderboardDefault(score);
    }

    /**
     * Same rule as submitLeaderboardDefault, but checked against lastAllScore001 and sent with its
     * own message code, so leaderboards 1 to 3 and the default one keep separate thresholds.
     */
    public static void submitLeaderboard1(long score) {
        if (score <= lastAllScore001) {
            LogUtil.e("Invalid score " + score);
            return;
        }
        Message msg = new Message();
        msg.what = SUBMIT_SCORE_001_LONG;
        msg.obj = score;
        lastAllScore001 = score;
        mHandler.sendMessage(msg);
    }

    /**
     * The int is widened to long, so the message carries a Long, as the SUBMIT_SCORE_001_LONG case
     * requires.
     */
    public static void submitLeaderboard1ByInt(int score) {
        submitLeaderboard1(score);
    }

    public static void submitLeaderboard2(long score) {
        if (score <= lastAllScore002) {
            LogUtil.e("Invalid score " + score);
            return;
        }
        Message msg = new Message();
        msg.what = SUBMIT_SCORE_002_LONG;
        msg.obj = score;
        lastAllScore002 = score;
        mHandler.sendMessage(msg);
    }

    public static void submitLeaderboard2ByInt(int score) {
        submitLeaderboard2(score);
    }

    public static void submitLeaderboard3(long score) {
        if (score <= lastAllScore003) {
            LogUtil.e("Invalid score " + score);
            return;
        }
        Message msg = new Message();
        msg.what = SUBMIT_SCORE_003_LONG;
        msg.obj = score;
        lastAllScore003 = score;
        mHandler.sendMessage(msg);
    }

    public static void submitLeaderboard3ByInt(int score) {
        submitLeaderboard3(score);
    }

    /**
     * Needs both the helper and the activity, so nothing happens before initGameHelper has
     * succeeded.
     */
    public static void onStart() {
        if (mHelper != null && mActivity != null) {
            mHelper.onStart(mActivity);
        }
    }

    public static void onStop() {
        if (mHelper != null) {
            mHelper.onStop();
        }
    }

    /**
     * A null listener is ignored. Before the helper exists, the listener is only stored, and
     * initGameHelper later overwrites it with its own argument.
     */
    public static void setGameHelperListener(GameHelper.GameHelperListener listener) {
        if (listener != null) {
            mGameHelperListener = listener;
            if (mHelper != null) {
                mHelper.setGameHelperListener(mGameHelperListener);
            }
        }
    }

    /**
     * Forwards every result unfiltered; the helper decides which request codes it handles.
     */
    public static void onActivityResult(int request, int response, Intent data) {
        if (mHelper != null) {
            mHelper.onActivityResult(request, response, data);
        }
    }

    /**
     * Returns null before the helper exists. The Handler cases only call it after isSignedIn
     * returned true, which requires the helper.
     */
    public static GoogleApiClient getApiClient() {
        if (mHelper != null) {
            return mHelper.getApiClient();
        }
        return null;
    }

    public static boolean isSignedIn() {
        if (mHelper != null) {
            return mHelper.isSignedIn();
        }
        return false;
    }

    public static void beginUserInitiatedSignIn() {
        if (mHelper != null) {
            mHelper.beginUserInitiatedSignIn();
        }
    }

    public static void signOut() {
        if (mHelper != null) {
            mHelper.signOut();
        }
    }

    /**
     * With no helper this shows nothing, so a show request made before initGameHelper has no
     * visible effect.
     */
    public static void showAlert(String message) {
        if (mHelper != null) {
            mHelper.makeSimpleDialog(message).show();
        }
    }

    public static void showAlert(String title, String message) {
        if (mHelper != null) {
            mHelper.makeSimpleDialog(title, message).show();
        }
    }

    public static void enableDebugLog(boolean enabled) {
        if (mHelper != null) {
            mHelper.enableDebugLog(enabled);
        }
    }

    /**
     * Returns an empty string, not null, when there is no helper.
     */
    public static String getInvitationId() {
        if (mHelper != null) {
            return mHelper.getInvitationId();
        }
        return "";
    }

    public static void reconnectClient() {
        if (mHelper != null) {
            mHelper.reconnectClient();
        }
    }

    /**
     * With no helper this reports an error (true), while getSignInError returns null for the same
     * state.
     */
    public static boolean hasSignInError() {
        if (mHelper != null) {
            return mHelper.hasSignInError();
        }
        return true;
    }

    public static GameHelper.SignInFailureReason getSignInError() {
        if (mHelper != null) {
            return mHelper.getSignInError();
        }
        return null;
    }
}
