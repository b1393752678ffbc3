/*
 * Adds each native game-data request to a pending batch held in the static lists of FuseBridge,
 * and sends the batch once it is complete. A remote request sends the batch at once, along with
 * its accountId. A local request waits until the key "transferId" arrives. After each send the
 * shared lists are cleared, which is why the listener gets its own copies.
 */
package com.privera.android.horque.bridge;

import android.os.Bundle;

import java.util.ArrayList;

class GameDataRequestHandler implements BundleHandler {
	final FuseBridge bridge;

	GameDataRequestHandler(FuseBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void handle(Bundle data) {
		int id = data.getInt("arg0");
		String key = data.getString("arg1");
		boolean isRemote = data.getBoolean("arg2");
		String accountId = data.getString("arg3");
		FuseBridge.log("<<< FUSE JAVA >>> FuseRequest GET_FUSE_GAME_DATA");
		FuseBridge.log("<<< FUSE JAVA >>> request id = " + id);
		FuseBridge.log("<<< FUSE JAVA >>> key = " + key);
		FuseBridge.log("<<< FUSE JAVA >>> isRemote = " + isRemote);
		FuseBridge.log("<<< FUSE JAVA >>> remoteId = " + accountId);

		FuseBridge.gameDataRequestIds.add(id);
		FuseBridge.gameDataRequestKeys.add(key);
		if (isRemote) {
			FuseBridge.log("<<< FUSE JAVA >>> Bundled remote request ids  " + FuseBridge.gameDataRequestIds);
			FuseBridge.log("<<< FUSE JAVA >>> Bundled remote request keys " + FuseBridge.gameDataRequestKeys);
			// The batch also includes any local entries still pending, not just this request.
			GameDataListener dataListener = new GameDataListener(this.bridge, (ArrayList) FuseBridge.gameDataRequestIds.clone(), (ArrayList) FuseBridge.gameDataRequestKeys.clone());
			com.zalvebex.a.b.a(FuseBridge.gameDataRequestKeys, dataListener, accountId, true);
			FuseBridge.gameDataRequestIds.clear();
			FuseBridge.gameDataRequestKeys.clear();
		} else {

			// Example: local keys "coins" (id 1), "gems" (id 2) and then "transferId" (id 3)
			// produce one call with all three keys and ids [1, 2, 3]. For local requests arg1 must
			// be present, since a null key would fail here.
			if (key.equals("transferId")) {
				FuseBridge.log("<<< FUSE JAVA >>> Bundled request ids  " + FuseBridge.gameDataRequestIds);
				FuseBridge.log("<<< FUSE JAVA >>> Bundled request keys " + FuseBridge.gameDataRequestKeys);
				GameDataListener dataListener = new GameDataListener(this.bridge, (ArrayList) FuseBridge.gameDataRequestIds.clone(), (ArrayList) FuseBridge.gameDataRequestKeys.clone());
				com.zalvebex.a.b.a(FuseBridge.gameDataRequestKeys, dataListener, true);
				FuseBridge.gameDataRequestIds.clear();
				FuseBridge.gameDataRequestKeys.clear();
			}
		}
	}
}
