/*
 * Reads a friend id from arg0 and stores it in the shared friendsState. It resets
 * friendAcceptResult to -1 and then hands the id and friendsState to a Fuse library call.
 */
package com.privera.android.horque.bridge;

import android.os.Bundle;

class FuseAcceptFriendHandler implements BundleHandler
{
    final FuseBridge owner;

    FuseAcceptFriendHandler(FuseBridge owner)
    {
        this.owner = owner;
    }

    /* (non-Javadoc)
     * @see com.privera.android.horque.bridge.BundleHandler#handle(android.os.Bundle)
     */
    @Override
    public void handle(Bundle data)
    {
        FuseBridge.friendsState.friendId = data.getString("arg0");
        FuseBridge.friendsState.friendAcceptResult = -1;
        com.zalvebex.a.b.e(FuseBridge.friendsState.friendId,
                FuseBridge.friendsState);
    }

}
