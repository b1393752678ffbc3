package com.privera.android.horque.bridge;

import android.os.Bundle;

import com.privera.android.horque.NativeBindings;

class FuseEnemiesStatusHandler implements BundleHandler {
    final FuseBridge owner;

    FuseEnemiesStatusHandler(FuseBridge owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Bundle args) {
        int result;
        // The loaded flag goes to native code as 1 or 0, and reads 0 after FuseInitEnemiesHandler
        // clears it.
        if (FuseBridge.recordsState.enemiesListLoaded) {
            result = 1;
        } else {
            result = 0;
        }

        NativeBindings.PostNativeResult(result);
    }
}
