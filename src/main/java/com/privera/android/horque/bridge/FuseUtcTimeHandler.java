package com.privera.android.horque.bridge;

import android.os.Bundle;

class FuseUtcTimeHandler implements BundleHandler {
	final FuseBridge bridge;

	FuseUtcTimeHandler(FuseBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void handle(Bundle data) {
		// Uses the shared FuseBridge.sessionState, the same object FuseSetAliasHandler passes along
		// with a new alias.
		com.zalvebex.a.b.b(FuseBridge.sessionState);
	}
}
