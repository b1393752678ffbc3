/*
 * Forwards FUSE_AD_FINISHED to native code whenever it is invoked, without reading anything from
 * the bundle.
 */
package com.privera.android.horque.bridge;

import android.os.Bundle;

import com.privera.android.horque.NativeBindings;

class AdFinishedHandler implements BundleHandler {
	final FuseBridge bridge;

	AdFinishedHandler(FuseBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void handle(Bundle data) {
		NativeBindings.SendNativeMessage("FUSE_AD_FINISHED");
	}
}
