package com.privera.android.horque.bridge;

import android.os.Bundle;

import com.privera.android.horque.NativeBindings;

class FuseIsStateSetAction implements BundleHandler {
    final FuseBridge owner;

    FuseIsStateSetAction(FuseBridge theowner) {
        this.owner = theowner;
    }

    @Override
    public void handle(Bundle message) {
        // Answers 1 once the robbery log has loaded since the last reset, otherwise 0.
        NativeBindings.PostNativeResult(FuseBridge.recordsState.robberyLogLoaded ? 1 : 0);
    }
}
