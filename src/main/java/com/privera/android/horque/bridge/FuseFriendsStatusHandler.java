/*
 * Posts 1 when friendsState.friendsListLoaded is true and 0 otherwise. FuseInitFriendsHandler
 * clears the flag, so 0 is reported after each INIT_FUSE_FRIENDS_LIST until something sets the
 * flag again.
 */
package com.privera.android.horque.bridge;

import android.os.Bundle;

import com.privera.android.horque.NativeBindings;

class FuseFriendsStatusHandler implements BundleHandler
{
	final FuseBridge owner;

    FuseFriendsStatusHandler(FuseBridge owner)
	{
		this.owner = owner;
    }

    /* (non-Javadoc)
     * @see com.privera.android.horque.bridge.BundleHandler#handle(android.os.Bundle)
     */
    @Override
    public void handle(Bundle data)
    {
		FuseBridge.log("<<< FUSE JAVA >>> Friends list initialized = "
				+ FuseBridge.friendsState.friendsListLoaded);
        NativeBindings.PostNativeResult(FuseBridge.friendsState.friendsListLoaded ? 1 : 0);
    }
}
