/*
 * Tests the GameHelperApi facade over the GoogleApiClient and Games stubs. It covers sign-in that
 * survives stop and start until sign-out, board and achievement screens that ask for sign-in
 * first, and the scores that reach the board.
 */
package com.teltetec.sdk;

import static com.teltetec.sdk.AppTestSupport.idle;
import static com.teltetec.sdk.AppTestSupport.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.google.android.gms.games.Games;
import com.teltetec.gpgame.GameHelper;
import com.teltetec.gpgame.GameHelperApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
	private ActivityController<MA> controller;
	private MA ma;

	@Before
	public void launchWithPlayServices() {
		AppTestSupport.installPlayServices();
		// A sign-in of an earlier test would connect again on start.
		GameHelperApi.signOut();
		controller = Robolectric.buildActivity(MA.class).setup();
		ma = controller.get();
	}

	private Intent assertStartedForResult(String action) {
		ShadowActivity.IntentForResult started = shadowOf(ma).getNextStartedActivityForResult();
		assertEquals(action, started.intent.getAction());
		// Every game screen is started with request code 5001, unlike the 9001 of RC_RESOLVE.
		assertEquals(5001, started.requestCode);
		return started.intent;
	}

	@Test
	public void signInLastsUntilSignOut() {
		GameHelperApi.beginUserInitiatedSignIn();
		// Idling runs the stub client's posted connect, which reports success.
		idle();
		assertTrue(GameHelperApi.isSignedIn());
		assertEquals(1, logged("onSignInSucceeded"));
		// Stopping disconnects; starting again reconnects because the user asked for the sign-in.
		controller.pause().stop();
		assertFalse(GameHelperApi.isSignedIn());
		controller.start();
		idle();
		assertTrue(GameHelperApi.isSignedIn());

		GameHelperApi.signOut();
		assertFalse(GameHelperApi.isSignedIn());

		// A cancelled sign-in result records the failure and tells the listener once.
		ma.onActivityResult(GameHelper.RC_RESOLVE, Activity.RESULT_CANCELED, null);
		assertTrue(GameHelperApi.hasSignInError());
		assertEquals(1, logged("onSignInFailed"));
	}

	@Test
	public void boardsAndAchievementsAskForSignInFirst() {
		GameHelperApi.onShowAchievementsRequested();
		idle();
		Dialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// Asked for while signed out, achievements and all boards each bring up a new alert.
		assertTrue(alert.isShowing());
		GameHelperApi.onShowLeaderboardsRequested();
		idle();
		assertNotSame(alert, ShadowAlertDialog.getLatestAlertDialog());
		GameHelperApi.showLeaderboardById();
		idle();
		// showLeaderboardById leaves the player signed in instead.
		assertTrue(GameHelperApi.isSignedIn());

		GameHelperApi.showLeaderboardById();
		GameHelperApi.onShowLeaderboardsRequested();
		GameHelperApi.onShowAchievementsRequested();
		idle();
		// The last one started comes first.
		assertStartedForResult(Games.ACTION_SHOW_ACHIEVEMENTS);
		assertStartedForResult(Games.ACTION_SHOW_LEADERBOARDS);
		assertEquals("YOUR_LEADERBOARD_ID",
				assertStartedForResult(Games.ACTION_SHOW_LEADERBOARD).getStringExtra(Games.EXTRA_LEADERBOARD_ID));
	}

	@Test
	public void scoresAboveTheLastReachTheBoard() {
		GameHelperApi.beginUserInitiatedSignIn();
		idle();
		GameHelperApi.submitLeaderboardDefault(100);
		GameHelperApi.submitLeaderboardDefault(100);
		GameHelperApi.submitLeaderboard1(100);
		GameHelperApi.submitLeaderboard2(90);
		GameHelperApi.submitLeaderboard3ByInt(80);
		GameHelperApi.submitLeaderboard3ByInt(70);
		GameHelperApi.submitLeaderboardDefault(150);
		idle();
		// Seven submissions leave five scores, all under the one id in the Games stub, in the
		// order they were sent.
		assertEquals(Arrays.asList(100L, 100L, 90L, 80L, 150L), Games.Leaderboards.SCORES.get("YOUR_LEADERBOARD_ID"));
	}
}
