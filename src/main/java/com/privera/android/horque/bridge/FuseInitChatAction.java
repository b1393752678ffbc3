package com.privera.android.horque.bridge;

import android.os.Bundle;

import com.zalvebex.dialog.b;

/**
 * Hands the id and chatState to b.b and keeps the id as the nickname that the chat requests
 * look up.
 */
class FuseInitChatAction implements BundleHandler {
    final FuseBridge owner;

    FuseInitChatAction(FuseBridge owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Bundle message) {
        String fuseId = message.getString("arg0");
        FuseBridge.log("<<< FUSE JAVA >>> fuseId = " + fuseId);
        // Reset the loaded flag before attaching the chat listener
        FuseBridge.chatState.chatListLoaded = false;
        b.b(fuseId, FuseBridge.chatState);
        // FuseChatCountAction and FuseChatInfoAction pass this value to b.b.
        FuseBridge.nickname = fuseId;
    }
}
