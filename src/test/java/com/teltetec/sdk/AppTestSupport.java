/*
 * launch runs MA through setup's create, start and resume. idle runs the main looper's due work,
 * such as handler messages and the stub client's posted connect. logged counts SDK lines by
 * prefix, and the await helpers poll for the results of background threads.
 */
package com.teltetec.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.teltetec.sdk.util.LogUtil;
import com.teltetec.sdk.util.PrepareNextAdCache;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

/** What the tests share: launching MA as a device does, and waiting on its work. */
class AppTestSupport {
	static MA launch() {
		return Robolectric.buildActivity(MA.class).setup().get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void installPlayServices() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.google.android.gms";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	static int logged(String message) {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LogUtil.TAG)) {
			// A prefix match, so longer messages that start with the text also count.
			count += item.msg.startsWith(message) ? 1 : 0;
		}
		return count;
	}

	/** Waits up to ten seconds for work off the main thread to log the message. */
	static void awaitLog(String message) throws InterruptedException {
		await(() -> logged(message) > 0, "Not logged: " + message);
	}

	/** Waits up to ten seconds for the game's ad to be prepared. */
	static void awaitPrepared(Context context, String packageName) throws InterruptedException {
		// Reads the stored promo twice; the null check must come first.
		await(() -> PrepareNextAdCache.getPrepareNextAd(context) != null
				&& packageName.equals(PrepareNextAdCache.getPrepareNextAd(context).getPackageName()),
				"Not prepared: " + packageName);
	}

	private static void await(BooleanSupplier condition, String failure) throws InterruptedException {
		// At most 100 sleeps of 100 ms, which is ten seconds. The check after the loop lets a
		// condition met during the last sleep still pass.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		if (!condition.getAsBoolean()) {
			fail(failure);
		}
	}
}
