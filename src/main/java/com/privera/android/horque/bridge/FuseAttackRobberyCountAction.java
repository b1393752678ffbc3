/*
 * Posts the number of records in the attack/robbery log that b.e() returns. It answers 0 until
 * recordsState.robberyLogLoaded is set, and also while the list is null.
 */
package com.privera.android.horque.bridge;

import android.os.Bundle;

import com.zalvebex.dialog.b;
import com.zalvebex.b.az;
import com.privera.android.horque.NativeBindings;

import java.util.List;

class FuseAttackRobberyCountAction implements BundleHandler {
    final FuseBridge owner;

    FuseAttackRobberyCountAction(FuseBridge owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Bundle message) {
        // Return the number of attack robberies
        List<az> robberyList = b.e();
        // Answer 0 until we have a response
        int count = (FuseBridge.recordsState.robberyLogLoaded && robberyList != null) ? robberyList.size() : 0;
        NativeBindings.PostNativeResult(count);
    }

}
