/*
 * Answers a user-id request with PostNativeResult. It sends the value from com.zalvebex.a.b.d once
 * FuseSessionListener has recorded a login, and the text NotLoggedIn before that.
 */
package com.privera.android.horque.bridge;

import android.os.Bundle;

import com.privera.android.horque.NativeBindings;

class UserIdHandler implements BundleHandler {
	final FuseBridge bridge;

	UserIdHandler(FuseBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void handle(Bundle data) {
		String userId = "NotLoggedIn";
		if (com.privera.android.horque.bridge.FuseSessionListener.loggedIn) {
			userId = com.zalvebex.a.b.d();
		}

		NativeBindings.PostNativeResult(userId);
		FuseBridge.log("<<< FUSE JAVA >>> userId = " + userId);
	}
}
