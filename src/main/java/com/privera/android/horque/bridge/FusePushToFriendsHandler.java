/*
 * Passes the bundle's arg0 string unchanged to com.zalvebex.a.b.e, or null if arg0 is absent.
 */
package com.privera.android.horque.bridge;

import android.os.Bundle;

class FusePushToFriendsHandler implements BundleHandler {

	final FuseBridge bridge;

	FusePushToFriendsHandler(FuseBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void handle(Bundle data) {
		com.zalvebex.a.b.e(data.getString("arg0"));
	}
}
