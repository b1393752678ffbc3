package com.privera.android.horque.bridge;

import android.os.Bundle;

import com.zalvebex.dialog.b;

class FuseDeleteChatAction implements BundleHandler {
    final FuseBridge owner;

    FuseDeleteChatAction(FuseBridge owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Bundle message) {
        String fuseId = message.getString("arg0");
        int messageId = message.getInt("arg1");

        FuseBridge.log("<<< FUSE JAVA >>> fuseId    = " + fuseId);
        FuseBridge.log("<<< FUSE JAVA >>> messageId = " + messageId);

        // Same order as in FusePostChatAction: b.a first, then clear the flag, then attach
        // chatState through b.b.
        b.a(fuseId ,messageId);
        // Reset before attaching chat listener to ensure response
        FuseBridge.chatState.chatListLoaded = false;
        b.b(fuseId, FuseBridge.chatState);
    }
}
