package com.TorreVan.app;

import android.os.SystemClock;

/**
 * Spaces interstitial ads, so that the ad shown when Settings pauses is not followed by another
 * at once.
 */
public class Utility {
	/**
	 * In milliseconds of elapsedRealtime, which ignores wall-clock changes: 60000 is one minute.
	 */
	static final long LAUNCH_INTERVAL = 60000;

	// Starts one interval back, so the first call is always ready.
	private static long mLastLaunch = -LAUNCH_INTERVAL;

	// True when it has not answered true in the last minute, and then notes the time.
	public static boolean IsReady2Launch() {
		long now = SystemClock.elapsedRealtime();
		if (now - mLastLaunch < LAUNCH_INTERVAL)
			return false;
		mLastLaunch = now;
		return true;
	}
}
