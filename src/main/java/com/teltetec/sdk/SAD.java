/*
 * Inflates the given layout, which must hold an ad_image ImageView, and passes it to
 * SDKUtil.showAd with this dialog, so a click also closes it.
 */
package com.teltetec.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;

import com.sigmagame.flower.R;
import com.teltetec.sdk.vo.GameInfoItemVo;

/**
 * Splash Ad Dialog: the promo's cached image; a click opens its game in the market and closes.
 */
public class SAD extends Dialog {
	public SAD(Activity activity, int theme, GameInfoItemVo gameInfoItemVo) {
		this(activity, theme, gameInfoItemVo, R.layout.sad);
	}

	/**
	 * Package-private so EAD can supply its own layout.
	 */
	SAD(Activity activity, int theme, GameInfoItemVo gameInfoItemVo, int layout) {
		super(activity, theme);
		setContentView(layout);
		SDKUtil.showAd((ImageView) findViewById(R.id.ad_image), activity, gameInfoItemVo, this);
	}
}
