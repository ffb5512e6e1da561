/*
 * Has no setters, so a stored promo changes only by saving a new object; nulls are kept unchecked.
 */
package com.teltetec.sdk.vo;

/**
 * One promoted game: its promo image and the package that a click opens in the market.
 */
public class GameInfoItemVo {
	private String imgUrl;
	private String packageName;

	public GameInfoItemVo(String imgUrl, String packageName) {
		this.imgUrl = imgUrl;
		this.packageName = packageName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getPackageName() {
		return packageName;
	}
}
