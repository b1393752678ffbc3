package com.privera.android.horque.bridge;

import android.os.Bundle;

import com.zalvebex.dialog.b;

/**
 * Clears robberyLogLoaded and passes recordsState to b.a; FuseAttackRobberyLogStatusAction reports
 * the flag.
 */
class FuseInitAttackRobberyLogAction implements BundleHandler {
    final FuseBridge owner;

    FuseInitAttackRobberyLogAction(FuseBridge owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Bundle message) {
        // Reset the loaded flag before requesting the records again
        FuseBridge.recordsState.robberyLogLoaded = false;
        b.a(FuseBridge.recordsState);
    }
}
