/*
 * Unlike the real client, which can fail and report to an OnConnectionFailedListener, this stub
 * has no failure path.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Play services' client, a sign-in service that is not rebuilt here:
 * connecting always succeeds as a signed-in player, reported on the main looper.
 */
public class GoogleApiClient {
	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);
	}

	public static class Builder {
		private final ConnectionCallbacks callbacks;

		public Builder(Context context, ConnectionCallbacks callbacks) {
			this.callbacks = callbacks;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(callbacks);
		}
	}

	private final ConnectionCallbacks callbacks;
	private boolean connected;

	private GoogleApiClient(ConnectionCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	public void connect() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				connected = true;
				callbacks.onConnected(null);
			}
		});
	}

	public void disconnect() {
		connected = false;
	}

	public void reconnect() {
		disconnect();
		connect();
	}

	public boolean isConnected() {
		return connected;
	}
}
