package com.privera.android.horque.bridge;

import android.os.Bundle;

import com.privera.android.horque.NativeBindings;

class FuseIsDeliveredAction implements BundleHandler {
    final FuseBridge owner;

    FuseIsDeliveredAction(FuseBridge theowner) {
        this.owner = theowner;
    }

    @Override
    public void handle(Bundle message) {
        // Answers 1 once chatListLoaded is set again after the last reset, otherwise 0.
        NativeBindings.PostNativeResult(FuseBridge.enemiesState.chatListLoaded ? 1 : 0);
    }
}
