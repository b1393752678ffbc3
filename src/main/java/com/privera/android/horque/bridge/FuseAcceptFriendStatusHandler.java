/*
 * Answers a native status query by posting the friend-accept result held in the shared static
 * FuseBridge.friendsState.
 */
package com.privera.android.horque.bridge;

import android.os.Bundle;

import com.privera.android.horque.NativeBindings;

class FuseAcceptFriendStatusHandler implements BundleHandler {
    final FuseBridge owner;

    FuseAcceptFriendStatusHandler(FuseBridge owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Bundle args) {
        // Posts the value stored at call time; nothing here triggers or waits for a new result.
        NativeBindings.PostNativeResult(FuseBridge.friendsState.friendAcceptResult);
    }
}
