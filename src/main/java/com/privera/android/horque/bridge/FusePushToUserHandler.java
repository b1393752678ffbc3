/*
 * Reads the strings arg0 and arg1 from the bundle and passes them, in that order, to
 * com.zalvebex.a.b.b.
 */
package com.privera.android.horque.bridge;

import android.os.Bundle;

class FusePushToUserHandler implements BundleHandler {
	final FuseBridge bridge;

	FusePushToUserHandler(FuseBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void handle(Bundle data) {
		String key = data.getString("arg0");
		String value = data.getString("arg1");
		com.zalvebex.a.b.b(key, value);
	}
}
