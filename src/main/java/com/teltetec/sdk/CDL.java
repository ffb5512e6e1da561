/*
 * Activity that, when created, writes the value 3 into 48 level keys in each of three chapters of
 * the "Cocos2dxPrefsFile" preferences, from "charpter1_level1" to "charpter3_level48". The other
 * private helpers follow the same pattern with other files, key prefixes, counts and values. Each
 * helper builds one editor and commits once, so all of its keys are written together. No layout is
 * set.
 */
package com.teltetec.sdk;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * Chang Data Load
 */

public class CDL extends Activity {
	// Change Level DATA
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The three chapter helpers run in order, each with its own commit.
		changeLevelDataFlower1();
		changeLevelDataFlower2();
		changeLevelDataFlower3();
	}
	
	private void changeLevelDataFlower1() {
		// Mode 0 is Context.MODE_PRIVATE, and every helper opens the same named file.
		SharedPreferences settings = getSharedPreferences("Cocos2dxPrefsFile", 0);
		SharedPreferences.Editor editor = settings.edit();
		// 1 to 48 inclusive gives 48 keys, and any values already stored under them are
		// overwritten.
		for (int i = 1; i <=48; i++) {
			editor.putInt("charpter1_level"+i, 3);
		}
		// commit writes to disk synchronously on the calling thread; its boolean result is not
		// checked.
		editor.commit();
	}
	
	private void changeLevelDataFlower2() {
		SharedPreferences settings = getSharedPreferences("Cocos2dxPrefsFile", 0);
		SharedPreferences.Editor editor = settings.edit();
		for (int i = 1; i <=48; i++) {
			editor.putInt("charpter2_level"+i, 3);
		}
		editor.commit();
	}
	
	private void changeLevelDataFlower3() {
		SharedPreferences settings = getSharedPreferences("Cocos2dxPrefsFile", 0);
		SharedPreferences.Editor editor = settings.edit();
		for (int i = 1; i <=48; i++) {
			editor.putInt("charpter3_level"+i, 3);
		}
		editor.commit();
	}
	
	private void changeCandyBubble() {
		SharedPreferences settings = getSharedPreferences("Cocos2dxPrefsFile", 0);
		SharedPreferences.Editor editor = settings.edit();
		// 210 passes write two keys each, 420 in all, before maxLevel is set.
		for (int i = 1; i <=210; i++) {
			editor.putInt("highScore"+i, 16800);
			editor.putInt("star"+i, 3);
		}
		editor.putInt("maxLevel", 210);
		editor.commit();
	}
	
	private void changeLevelData1() {
		SharedPreferences settings = getSharedPreferences("Cocos2dxPrefsFile", 0);
		SharedPreferences.Editor editor = settings.edit();
		for (int i = 1; i <=48; i++) {
			editor.putInt("charpter1_level"+i, 3);
		}
		editor.commit();
	}

	// Change Level DATA
	private void changeLevelData2() {
		// These helpers write to the separate "jewels" file, not the Cocos2dx one.
		SharedPreferences settings = getSharedPreferences("jewels", 0);
		SharedPreferences.Editor editor = settings.edit();
		// This loop stops at 46, so chapter 2 gets 46 level and best-level pairs, while chapters 3
		// to 7 get 48.
		for (int i = 1; i <=46; i++) {
			editor.putInt("charpter2_level"+i, 3);
			// Each best-level key is set to 30000 next to its level value of 3.
			editor.putInt("charpter2_best_level"+i, 30000);
		}
		editor.commit();
	}
	
	private void changeLevelData3() {
		SharedPreferences settings = getSharedPreferences("jewels", 0);
		SharedPreferences.Editor editor = settings.edit();
		for (int i = 1; i <=48; i++) {
			editor.putInt("charpter3_level"+i, 3);
			editor.putInt("charpter3_best_level"+i, 30000);
		}
		editor.commit();
	}
	
	private void changeLevelData4() {
		SharedPreferences settings = getSharedPreferences("jewels", 0);
		SharedPreferences.Editor editor = settings.edit();
		for (int i = 1; i <=48; i++) {
			editor.putInt("charpter4_level"+i, 3);
			editor.putInt("charpter4_best_level"+i, 30000);
		}
		editor.commit();
	}
	
	private void changeLevelData5() {
		SharedPreferences settings = getSharedPreferences("jewels", 0);
		SharedPreferences.Editor editor = settings.edit();
		for (int i = 1; i <=48; i++) {
			editor.putInt("charpter5_level"+i, 3);
			editor.putInt("charpter5_best_level"+i, 30000);
		}
		editor.commit();
	}
	
	private void changeLevelData6() {
		SharedPreferences settings = getSharedPreferences("jewels", 0);
		SharedPreferences.Editor editor = settings.edit();
		for (int i = 1; i <=48; i++) {
			editor.putInt("charpter6_level"+i, 3);
			editor.putInt("charpter6_best_level"+i, 30000);
		}
		editor.commit();
	}
	
	private void changeLevelData7() {
		SharedPreferences settings = getSharedPreferences("jewels", 0);
		SharedPreferences.Editor editor = settings.edit();
		for (int i = 1; i <=48; i++) {
			editor.putInt("charpter7_level"+i, 3);
			editor.putInt("charpter7_best_level"+i, 30000);
		}
		editor.commit();
	}
}
