/*
 * Tracks, in two static flags, whether replies have arrived for the enemies list and for the
 * robbery log. The list contents are only written to the log, and the other callbacks of the base
 * class do nothing.
 */
package com.privera.android.horque.bridge;

import android.os.Bundle;

import com.zalvebex.fuseactivities.FuseApiAdBrowser;
import com.privera.android.horque.HorqueActivity;

/**
 * Passes a new FuseApiAdBrowser and a new com.zalvebex.b.n to com.zalvebex.a.b.a. It then posts
 * FUSE_AD_FINISHED_INTERNAL to the activity with a 500 ms delay.
 */
class AdBrowserHandler implements BundleHandler {
	final FuseBridge bridge;

	AdBrowserHandler(FuseBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void handle(Bundle data) {
		com.zalvebex.a.b.a(new FuseApiAdBrowser(), new com.zalvebex.b.n());
		// Report the ad as finished after a short delay
		HorqueActivity.postMessage("FUSE_AD_FINISHED_INTERNAL", 500L);

	}
}
