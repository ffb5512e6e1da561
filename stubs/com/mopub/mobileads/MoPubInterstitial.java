package com.mopub.mobileads;

/**
 * Stand-in for MoPub's interstitial ad, an ad service that is not rebuilt here: the type alone,
 * as nothing calls it.
 */
public class MoPubInterstitial {
	/**
	 * Empty here, unlike MoPub's listener, which declares ad event callbacks.
	 */
	public interface InterstitialAdListener {
	}
}
