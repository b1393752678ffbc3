/*
 * Passes an attack outcome for the player id in arg0 to b.a.
 */
package com.privera.android.horque.bridge;

import android.os.Bundle;

import com.zalvebex.dialog.b;

class FuseSendAttackAction implements BundleHandler {
    final FuseBridge owner;

    FuseSendAttackAction(FuseBridge owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Bundle message) {
        String fuseId = message.getString("arg0");
        // Missing values read as false or 0.
        boolean wasWon = message.getBoolean("arg1");
        int amountWon = message.getInt("arg2");
        int amountLost = message.getInt("arg3");

        FuseBridge.log("<<< FUSE JAVA >>> fuseId = " + fuseId);
        FuseBridge.log("<<< FUSE JAVA >>> wasWon = " + wasWon);
        FuseBridge.log("<<< FUSE JAVA >>> amountWon = " + amountWon);
        FuseBridge.log("<<< FUSE JAVA >>> amountLost = " + amountLost);

        b.a(fuseId, wasWon, amountWon, amountLost);
    }

}
