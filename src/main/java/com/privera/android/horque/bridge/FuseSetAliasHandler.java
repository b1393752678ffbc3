package com.privera.android.horque.bridge;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.privera.android.horque.NativeBindings;

class FuseSetAliasHandler implements BundleHandler {
	final FuseBridge bridge;

	FuseSetAliasHandler(FuseBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void handle(Bundle data) {
		// The player's new alias
		String login = data.getString("arg0");

		// If the login is blank, we have to inform the game that it must be shut down
		if (login != null && !login.equals("")) {
			// The alias is passed on first and saved under "fuse_alias" only after that.
			com.zalvebex.a.b.a(login, FuseBridge.sessionState);

			// Record the user's new alias.
			SharedPreferences.Editor ed = FuseBridge.preferences.edit();
			ed.putString("fuse_alias", login);
			// commit() writes the preference synchronously on the calling thread.
			ed.commit();
		} else {
			// A missing "arg0" gives null, which also ends up here.
			NativeBindings.SendNativeMessage("FORCE_SHUTDOWN");
		}
	}
}
