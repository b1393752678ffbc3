/*
 * Posts 1 if chatState.chatListLoaded is set and 0 otherwise. The init, post and delete chat
 * actions clear the flag before each reload.
 */
package com.privera.android.horque.bridge;

import android.os.Bundle;

import com.privera.android.horque.NativeBindings;

class FuseChatStatusAction implements BundleHandler {
    final FuseBridge owner;

    FuseChatStatusAction(FuseBridge owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Bundle message) {
        NativeBindings.PostNativeResult(FuseBridge.chatState.chatListLoaded ? 1 : 0);
    }
}
