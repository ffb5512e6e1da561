/*
 * Main activity that loads the main layout, starts SDKUtil and JNIUtil, and sets up game-service
 * sign-in through GameHelperApi with itself as the listener. Lifecycle callbacks forward to the
 * matching SDKUtil or GameHelperApi calls, and activity results go to GameHelperApi so sign-in
 * flows can complete. The back key is taken over: instead of closing, it asks SDKUtil to send the
 * promote dialog message.
 */
package com.teltetec.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.sigmagame.flower.R;
import com.teltetec.JNIUtil;
import com.teltetec.gpgame.GameHelper;
import com.teltetec.gpgame.GameHelperApi;
import com.teltetec.sdk.util.LogUtil;

public class MA extends Activity implements GameHelper.GameHelperListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        SDKUtil.onCreate(this);
        // The instance is not stored here; only its construction with this activity is used.
        new JNIUtil(this);
        GameHelperApi.initGameHelper(this, this);
    }
    
    /**
     * Add banner Ad to top
     */
	private void addBanner() {
		// Full width and content height, so the banner spans the screen at its natural height.
		FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		mLayoutParams.gravity = Gravity.TOP | Gravity.CENTER;

		SDKUtil.addBanner(this, mLayoutParams);
	}
	
	/**
     * Add banner Ad to bottom
     */
	private void addBannerBottom() {
		FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// Only the horizontal centring differs from the top banner, which uses plain CENTER.
		mLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

		SDKUtil.addBanner(this, mLayoutParams);
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean onKeyDown = false;
		switch (keyCode) {
		// Returning true without calling super means the default back handling never runs, so the
		// activity is not closed by this key.
		case KeyEvent.KEYCODE_BACK:
			/**
			 * Control exit dialog prepare
			 */
			SDKUtil.sendShowPromoteDialogMessage();

			onKeyDown = true;
			break;
		default:
			// Every other key keeps the framework's behaviour and result.
			onKeyDown = super.onKeyDown(keyCode, event);
			break;
		}

		return onKeyDown;
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		SDKUtil.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		SDKUtil.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();

		LogUtil.i("onStart");
		GameHelperApi.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();

		LogUtil.i("onStop");
		GameHelperApi.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int request, int response, Intent data) {
		super.onActivityResult(request, response, data);
		// Forwarded after super so GameHelperApi can complete a sign-in or resolution it started.
		GameHelperApi.onActivityResult(request, response, data);
	}

	@Override
	public void onSignInFailed() {
		LogUtil.i("onSignInFailed");
	}

	@Override
	public void onSignInSucceeded() {
		LogUtil.i("onSignInSucceeded");
	}
}
