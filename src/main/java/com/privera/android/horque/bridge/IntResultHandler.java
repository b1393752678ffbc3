package com.privera.android.horque.bridge;

import android.os.Bundle;

import com.privera.android.horque.NativeBindings;

class IntResultHandler implements BundleHandler {
    final FuseBridge owner;

    IntResultHandler(FuseBridge owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Bundle args) {
        // Posts friendRejectResult as stored; StoreStringHandler sets it to -1 before each
        // request.
        NativeBindings.PostNativeResult(FuseBridge.friendsState.friendRejectResult);
    }
}
