/*
 * Reads a friend id from arg0 into the shared friendsState, resets friendAddResult to -1, and
 * hands the id and friendsState to the Fuse library. FuseAddFriendStatusHandler later posts
 * whatever friendAddResult then holds.
 */
package com.privera.android.horque.bridge;

import android.os.Bundle;

class FuseAddFriendHandler implements BundleHandler
{
	final FuseBridge owner;

    FuseAddFriendHandler(FuseBridge owner)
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
		FuseBridge.log("<<< FUSE JAVA >>> friendID = "
				+ FuseBridge.friendsState.friendId);
		FuseBridge.friendsState.friendAddResult = -1;
		com.zalvebex.a.b.c(FuseBridge.friendsState.friendId,
				FuseBridge.friendsState);
    }
}
