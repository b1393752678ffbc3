/*
 * Posts the number of enemies in the list that b.i() returns, or 0 when that list is null.
 */
package com.privera.android.horque.bridge;

import android.os.Bundle;

import com.zalvebex.dialog.b;
import com.zalvebex.b.as;
import com.privera.android.horque.NativeBindings;

import java.util.List;

class FuseEnemyCountAction implements BundleHandler {
    final FuseBridge owner;

    FuseEnemyCountAction(FuseBridge owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Bundle message) {
        // Return the number of enemies in the player list
        List<as> enemies = b.i();
        int count = (enemies != null) ? enemies.size() : 0;
        NativeBindings.PostNativeResult(count);
    }

}
