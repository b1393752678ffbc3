/*
 * Posts the size of the chat list that b.b returns for FuseBridge.nickname, which is the id
 * FuseInitChatAction last stored. It answers 0 when that list is null.
 */
package com.privera.android.horque.bridge;

import android.os.Bundle;

import com.zalvebex.dialog.b;
import com.zalvebex.b.h;
import com.privera.android.horque.NativeBindings;

import java.util.List;

class FuseChatCountAction implements BundleHandler {
    final FuseBridge owner;

    FuseChatCountAction(FuseBridge owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Bundle message) {
        // Return the number of chat messages
        List<h> chatList = b.b(FuseBridge.nickname);
        int count = (chatList != null) ? chatList.size() : 0;
        NativeBindings.PostNativeResult(count);
    }

}
