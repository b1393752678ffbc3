package com.privera.android.horque.bridge;

import android.os.Bundle;

import com.privera.android.horque.NativeBindings;

class ForceShutdownHandler implements BundleHandler {

	final FuseBridge bridge;

	ForceShutdownHandler(FuseBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void handle(Bundle data) {
		// Sends the same message FuseSetAliasHandler sends for a blank alias. The bundle is not read.
		NativeBindings.SendNativeMessage("FORCE_SHUTDOWN");
	}
}
