/*
 * Creates an AlertDialog.Builder on FuseBridge.activity, hands it to com.zalvebex.a.b.a and
 * ignores the bundle.
 */
package com.privera.android.horque.bridge;

import android.app.AlertDialog;
import android.os.Bundle;

class FuseNotificationsHandler implements BundleHandler {
	final FuseBridge bridge;

	FuseNotificationsHandler(FuseBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void handle(Bundle data) {
		com.zalvebex.a.b.a(new AlertDialog.Builder(FuseBridge.activity));
	}
}
