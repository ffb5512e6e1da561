/*
 * Wraps one GoogleApiClient whose connection callback is this object. setup builds the client.
 * onStart connects it when the user asked to sign in, or while automatic attempts remain, and
 * onStop disconnects it. A successful connect lands in onConnected, which keeps the invitation id
 * and tells the listener. The sign-in activity's result comes back through onActivityResult, which
 * either retries or records the failure. setup must run before onStart, beginUserInitiatedSignIn
 * or reconnectClient, because those use the client without a null check.
 */
package com.teltetec.gpgame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.teltetec.sdk.util.LogUtil;

/**
 * Keeps the Google Play games client and its sign-in state, and reports sign-in results to its
 * listener.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks {
    /** Request code of the sign-in activity whose result onActivityResult takes. */
    public static final int RC_RESOLVE = 9001;

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    public static class SignInFailureReason {
        private final int activityResultCode;

        public SignInFailureReason(int activityResultCode) {
            this.activityResultCode = activityResultCode;
        }

        @Override
        public String toString() {
            return "SignInFailureReason(activityResultCode:" + activityResultCode + ")";
        }
    }

    private Activity mActivity;
    private GoogleApiClient mGoogleApiClient;
    private GameHelperListener mListener;
    // Connect on start: set by a sign-in the user asked for, cleared by signing out or failing.
    private boolean mConnectOnStart = false;
    /**
     * Automatic connects allowed without a user sign-in. With the default of 3, the first three
     * onStart calls connect and later ones do not, because mAutoSignInAttempts only ever grows.
     */
    private int mMaxAutoSignInAttempts = 3;
    private int mAutoSignInAttempts = 0;
    /**
     * Set only by a failed sign-in result and cleared by every connect, so it describes the latest
     * attempt.
     */
    private SignInFailureReason mSignInFailureReason;
    private String mInvitationId;
    private boolean mDebugLog = false;

    /**
     * The activity is used for the client and the dialogs, and each onStart replaces it.
     */
    public GameHelper(Activity activity, int clientsToUse) {
        mActivity = activity;
    }

    public void setMaxAutoSignInAttempts(int max) {
        mMaxAutoSignInAttempts = max;
    }

    public void setup(GameHelperListener listener) {
        mListener = listener;
        mGoogleApiClient = new GoogleApiClient.Builder(mActivity, this).build();
    }

    public void setGameHelperListener(GameHelperListener listener) {
        mListener = listener;
    }

    public GoogleApiClient getApiClient() {
        return mGoogleApiClient;
    }

    public boolean isSignedIn() {
        // False before setup as well as when disconnected.
        return mGoogleApiClient != null && mGoogleApiClient.isConnected();
    }

    public void onStart(Activity activity) {
        mActivity = activity;
        // A user-requested sign-in reconnects on every start and does not use up the automatic
        // attempts.
        if (mConnectOnStart) {
            connect();
        } else if (mAutoSignInAttempts < mMaxAutoSignInAttempts) {
            mAutoSignInAttempts++;
            connect();
        }
    }

    public void onStop() {
        if (isSignedIn()) {
            // mConnectOnStart is left as it is, so a user who signed in is connected again on the
            // next onStart.
            mGoogleApiClient.disconnect();
        }
    }

    public void beginUserInitiatedSignIn() {
        mConnectOnStart = true;
        connect();
    }

    public void signOut() {
        mConnectOnStart = false;
        if (isSignedIn()) {
            mGoogleApiClient.disconnect();
        }
    }

    public void reconnectClient() {
        mGoogleApiClient.reconnect();
    }

    private void connect() {
        debugLog("Connecting client");
        mSignInFailureReason = null;
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        debugLog("Connected");
        // Keeps the hint's "invitation" string; a missing hint leaves no invitation.
        mInvitationId = connectionHint == null ? null : connectionHint.getString("invitation");
        if (mListener != null) {
            mListener.onSignInSucceeded();
        }
    }

    /**
     * Takes the sign-in activity's result: OK connects again, anything else is a failure.
     */
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        // Results for other request codes are ignored, so the activity may pass on every result it
        // gets.
        if (requestCode != RC_RESOLVE) {
            return;
        }
        if (responseCode == Activity.RESULT_OK) {
            // An OK result means the user finished the sign-in screen, so the client connects
            // again.
            connect();
            return;
        }
        mSignInFailureReason = new SignInFailureReason(responseCode);
        // A failed sign-in stops later starts from reconnecting on the user's behalf; any
        // remaining automatic attempts still apply.
        mConnectOnStart = false;
        LogUtil.e("Sign-in failed: " + mSignInFailureReason);
        if (mListener != null) {
            mListener.onSignInFailed();
        }
    }

    public boolean hasSignInError() {
        return mSignInFailureReason != null;
    }

    public SignInFailureReason getSignInError() {
        return mSignInFailureReason;
    }

    public String getInvitationId() {
        return mInvitationId;
    }

    public void enableDebugLog(boolean enabled) {
        mDebugLog = enabled;
    }

    private void debugLog(String message) {
        if (mDebugLog) {
            LogUtil.d("GameHelper: " + message);
        }
    }

    public Dialog makeSimpleDialog(String text) {
        // A neutral OK button with no listener just closes the dialog.
        return new AlertDialog.Builder(mActivity).setMessage(text).setNeutralButton(android.R.string.ok, null).create();
    }

    public Dialog makeSimpleDialog(String title, String text) {
        return new AlertDialog.Builder(mActivity).setTitle(title).setMessage(text)
                .setNeutralButton(android.R.string.ok, null).create();
    }
}
