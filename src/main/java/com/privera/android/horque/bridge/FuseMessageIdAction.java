package com.privera.android.horque.bridge;

import android.os.Bundle;

import com.zalvebex.dialog.b;

class FuseMessageIdAction implements BundleHandler {
    final FuseBridge owner;

    FuseMessageIdAction(FuseBridge theowner) {
        this.owner = theowner;
    }

    @Override
    public void handle(Bundle message) {
        String fuseId = message.getString("arg0");
        int messageId = message.getInt("arg1");

        FuseBridge.log("<<< FUSE JAVA >>> fuseId    = " + fuseId);
        FuseBridge.log("<<< FUSE JAVA >>> messageId = " + messageId);

        // Same order as in FuseMessageStateAction: b.a first, then clear the flag, then attach
        // enemiesState through b.b.
        b.a(fuseId ,messageId);
        // Reset before attaching chat listener to ensure response
        FuseBridge.enemiesState.chatListLoaded = false;
        b.b(fuseId, FuseBridge.enemiesState);
    }
}
