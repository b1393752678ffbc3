/*
 * Clears friendsState.friendsListLoaded and then hands friendsState to the Fuse library. The flag
 * is cleared first, so IS_FUSE_FRIENDS_LIST_INITIALIZED reports 0 from then until the flag is set
 * again.
 */
package com.privera.android.horque.bridge;

import android.os.Bundle;

class FuseInitFriendsHandler implements BundleHandler
{
	final FuseBridge owner;

    FuseInitFriendsHandler(FuseBridge owner)
	{
		this.owner = owner;
    }

    /* (non-Javadoc)
     * @see com.privera.android.horque.bridge.BundleHandler#handle(android.os.Bundle)
     */
    @Override
    public void handle(Bundle data)
    {
		FuseBridge.friendsState.friendsListLoaded = false;
        com.zalvebex.a.b.c(FuseBridge.friendsState);
    }
}
