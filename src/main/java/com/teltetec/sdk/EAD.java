/*
 * Adds open and close notices and two buttons to SAD's promo dialog, inflated from the exit
 * layout. Both buttons dismiss first, and Exit then sends EXIT_APP to the shared handler.
 */
package com.teltetec.sdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.sigmagame.flower.R;
import com.teltetec.sdk.vo.GameInfoItemVo;

/**
 * Exit Ad Dialog: the promo of SAD with an Exit button that ends the app and a Cancel button.
 */
public class EAD extends SAD {
	public interface EADListener {
		void dialogOpen();

		void dialogClose();
	}

	/**
	 * The listener is called without a null check, so it must be given.
	 */
	public EAD(Activity activity, int theme, GameInfoItemVo gameInfoItemVo, final EADListener listener) {
		super(activity, theme, gameInfoItemVo, R.layout.ead);
		setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				listener.dialogOpen();
			}
		});
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				listener.dialogClose();
			}
		});
		findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// SDKUtil.mCDH must be set here, which holds only between SDKUtil.onCreate and
				// onDestroy.
				SDKUtil.mCDH.sendEmptyMessage(CDH.EXIT_APP);
			}
		});
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
