/*
 * Checks that, without the Play services package, GameHelperApi calls show nothing and make no
 * client. The error getters still answer: an error is flagged with a null reason, and the
 * invitation id is empty.
 */
package com.teltetec.sdk;

import static com.teltetec.sdk.AppTestSupport.idle;
import static com.teltetec.sdk.AppTestSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teltetec.gpgame.GameHelperApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** In a JVM of its own (see the pom): no Play Games helper may have been made before. */
@RunWith(RobolectricTestRunner.class)
public class NoPlayServicesTest {
	@Test
	public void facadeDoesNothingWithoutPlayServices() {
		launch();
		GameHelperApi.beginUserInitiatedSignIn();
		GameHelperApi.onShowAchievementsRequested();
		idle();

		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(GameHelperApi.isSignedIn());
		assertNull(GameHelperApi.getApiClient());
		assertTrue(GameHelperApi.hasSignInError());
		assertNull(GameHelperApi.getSignInError());
		assertEquals("", GameHelperApi.getInvitationId());
	}
}
