/*
 * Records every submitted score, unlike the real leaderboard service, which keeps only each
 * player's best, so repeated or lower scores appear here.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Play services' games API, a leaderboard service that is not rebuilt here:
 * its screens are plain Intents naming what they show, and submitted scores are kept per board.
 */
public class Games {
	public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
	public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
	public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
	public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";

	public static class Leaderboards {
		/** Every score submitted, by leaderboard id, in order. */
		public static final Map<String, List<Long>> SCORES = new HashMap<String, List<Long>>();

		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent(ACTION_SHOW_LEADERBOARDS);
		}

		public static synchronized void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			if (!SCORES.containsKey(leaderboardId)) {
				SCORES.put(leaderboardId, new ArrayList<Long>());
			}
			SCORES.get(leaderboardId).add(score);
		}
	}

	public static class Achievements {
		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent(ACTION_SHOW_ACHIEVEMENTS);
		}
	}
}
