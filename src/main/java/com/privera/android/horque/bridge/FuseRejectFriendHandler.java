package com.privera.android.horque.bridge;

import android.os.Bundle;

// arguments: arg0=friendId
class FuseRejectFriendHandler implements BundleHandler {
    final FuseBridge owner;

    FuseRejectFriendHandler(FuseBridge owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Bundle args) {
        FuseBridge.friendsState.friendId = args.getString("arg0");
        // Reset to -1 before the call, so FuseRejectFriendStatusHandler reports -1 until a new value
        // is stored.
        FuseBridge.friendsState.friendRejectResult = -1;
        com.zalvebex.a.b.f(FuseBridge.friendsState.friendId, FuseBridge.friendsState);
    }
}
