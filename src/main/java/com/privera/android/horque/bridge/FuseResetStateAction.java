package com.privera.android.horque.bridge;

import android.os.Bundle;

import com.zalvebex.dialog.b;

/**
 * Clears robberyLogLoaded and passes recordsState to b.a; FuseIsStateSetAction reports the flag.
 */
class FuseResetStateAction implements BundleHandler {
    final FuseBridge owner;

    FuseResetStateAction(FuseBridge theowner) {
        this.owner = theowner;
    }

    @Override
    public void handle(Bundle message) {
        // Reset the loaded flag before requesting the records again
        FuseBridge.recordsState.robberyLogLoaded = false;
        b.a(FuseBridge.recordsState);
    }
}
