package com.privera.android.horque.bridge;

import android.os.Bundle;

import com.zalvebex.dialog.b;

class FusePostChatAction implements BundleHandler {
    final FuseBridge owner;

    FusePostChatAction(FuseBridge owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Bundle message) {
        String nickname = message.getString("arg0");
        String fuseClientId = message.getString("arg1");
        int newMessageStamp = message.getInt("arg2");

        // The flag is cleared after b.a and before b.b, so FuseChatStatusAction answers 0 until
        // the flag is set again.
        b.a(nickname, fuseClientId);
        // Reset before attaching chat listener to ensure response
        FuseBridge.chatState.chatListLoaded = false;
        b.b(nickname, FuseBridge.chatState);
    }
}
