package com.privera.android.horque.bridge;

import android.os.Bundle;

import com.zalvebex.dialog.b;

/**
 * Takes the same arguments as FuseSendAttackAction but passes them to b.b instead of b.a.
 * Missing values read as false or 0.
 */
class FuseSendRobberyAction implements BundleHandler {
    final FuseBridge owner;

    FuseSendRobberyAction(FuseBridge owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Bundle message) {
        String fuseId = message.getString("arg0");
        boolean wasWon = message.getBoolean("arg1");
        int amountWon = message.getInt("arg2");
        int amountLost = message.getInt("arg3");

        FuseBridge.log("<<< FUSE JAVA >>> fuseId = " + fuseId);
        FuseBridge.log("<<< FUSE JAVA >>> wasWon = " + wasWon);
        FuseBridge.log("<<< FUSE JAVA >>> amountWon = " + amountWon);
        FuseBridge.log("<<< FUSE JAVA >>> amountLost = " + amountLost);

        b.b(fuseId, wasWon, amountWon, amountLost);
    }

}
