package com.privera.android.horque.bridge;

import android.os.Bundle;

import com.privera.android.horque.NativeBindings;

class FuseRejectFriendStatusHandler implements BundleHandler {
    final FuseBridge owner;

    FuseRejectFriendStatusHandler(FuseBridge owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Bundle args) {
        // Posts friendRejectResult as stored; FuseRejectFriendHandler sets it to -1 before each
        // request.
        NativeBindings.PostNativeResult(FuseBridge.friendsState.friendRejectResult);
    }
}
