/*
 * Accepts a request and does nothing, posting no result back to the native side.
 */
package com.privera.android.horque.bridge;

import android.os.Bundle;

class FuseNoOpAction implements BundleHandler {
    final FuseBridge owner;

    FuseNoOpAction(FuseBridge owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Bundle message) {
        // Nothing to do.
    }
}
