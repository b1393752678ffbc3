/*
 * Reads a friend id from arg0 into the shared friendsState, resets friendRemoveResult to -1, and
 * hands the id and friendsState to the Fuse library. FuseRemoveFriendStatusHandler reads the
 * result back.
 */
package com.privera.android.horque.bridge;

import android.os.Bundle;

class FuseRemoveFriendHandler implements BundleHandler
{
	final FuseBridge owner;

    FuseRemoveFriendHandler(FuseBridge owner)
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
        FuseBridge.friendsState.friendRemoveResult = -1;
		com.zalvebex.a.b.d(FuseBridge.friendsState.friendId,
				FuseBridge.friendsState);
    }

}
