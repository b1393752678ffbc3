package com.privera.android.horque.bridge;

import android.os.Bundle;

// arguments: arg0, arg1 (ints passed through to the library call)
class FuseInitEnemiesHandler implements BundleHandler {
    final FuseBridge owner;

    FuseInitEnemiesHandler(FuseBridge owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Bundle args) {
        // Bundle.getInt yields 0 for a missing key.
        int first = args.getInt("arg0");
        int second = args.getInt("arg1");
        // Cleared first, so FuseEnemiesStatusHandler reports 0 until the flag is set true again.
        FuseBridge.recordsState.enemiesListLoaded = false;
        com.zalvebex.a.b.a(first, second, FuseBridge.recordsState);
    }
}
