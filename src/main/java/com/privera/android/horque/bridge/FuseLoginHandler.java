/*
 * Calls FuseBridge.login for any message it gets and ignores the bundle contents.
 */
package com.privera.android.horque.bridge;

import android.os.Bundle;

class FuseLoginHandler implements BundleHandler {
	final FuseBridge bridge;

	FuseLoginHandler(FuseBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void handle(Bundle data) {
		FuseBridge.login();
	}
}
