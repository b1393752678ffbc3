package com.privera.android.horque.bridge;

import android.os.Bundle;

class SessionStartHandler implements BundleHandler {
	final FuseBridge bridge;

	SessionStartHandler(FuseBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void handle(Bundle data) {
		// Uses the shared FuseBridge.sessionState, the same object FuseAliasHandler passes along
		// with a new alias.
		com.zalvebex.a.b.b(FuseBridge.sessionState);
	}
}
