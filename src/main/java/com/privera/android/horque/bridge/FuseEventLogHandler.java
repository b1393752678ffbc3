/*
 * Reads an event string from the bundle key arg0, logs it and passes it to com.zalvebex.a.b.a. If
 * arg0 is absent, null is passed.
 */
package com.privera.android.horque.bridge;

import android.os.Bundle;

class FuseEventLogHandler implements BundleHandler {
	final FuseBridge bridge;

	FuseEventLogHandler(FuseBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void handle(Bundle data) {
		String event = data.getString("arg0");
		FuseBridge.log("<<< FUSE JAVA >>> event = " + event);

		com.zalvebex.a.b.a(event);
	}
}
