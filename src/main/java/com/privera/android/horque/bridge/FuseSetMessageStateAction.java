package com.privera.android.horque.bridge;

import android.os.Bundle;

import com.zalvebex.dialog.b;

class FuseSetMessageStateAction implements BundleHandler {
    final FuseBridge owner;

    FuseSetMessageStateAction(FuseBridge theowner) {
        this.owner = theowner;
    }

    @Override
    public void handle(Bundle message) {
        String nickname = message.getString("arg0");
        String fuseClientId = message.getString("arg1");
        int newMessageStamp = message.getInt("arg2");

        // The flag is cleared after b.a and before b.b, so FuseIsDeliveredAction answers 0 until
        // the flag is set again.
        b.a(nickname, fuseClientId);
        // Reset before attaching chat listener to ensure response
        FuseBridge.enemiesState.chatListLoaded = false;
        b.b(nickname, FuseBridge.enemiesState);
    }
}
