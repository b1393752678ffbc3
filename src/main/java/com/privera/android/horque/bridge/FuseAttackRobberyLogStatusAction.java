/*
 * Reports whether the robbery log has loaded by posting 1 when recordsState.robberyLogLoaded is
 * set and 0 otherwise. FuseInitAttackRobberyLogAction clears that flag before each reload.
 */
package com.privera.android.horque.bridge;

import android.os.Bundle;

import com.privera.android.horque.NativeBindings;

class FuseAttackRobberyLogStatusAction implements BundleHandler {
    final FuseBridge owner;

    FuseAttackRobberyLogStatusAction(FuseBridge owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Bundle message) {
        NativeBindings.PostNativeResult(FuseBridge.recordsState.robberyLogLoaded ? 1 : 0);
    }
}
