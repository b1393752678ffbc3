/*
 * Posts friendsState.friendRemoveResult to the engine as it is. After FuseRemoveFriendHandler
 * runs, it stays -1 until something else updates the field.
 */
package com.privera.android.horque.bridge;

import android.os.Bundle;

import com.privera.android.horque.NativeBindings;

class FuseRemoveFriendStatusHandler implements BundleHandler
{
	final FuseBridge owner;

    FuseRemoveFriendStatusHandler(FuseBridge owner)
	{
		this.owner = owner;
    }

    /* (non-Javadoc)
     * @see com.privera.android.horque.bridge.BundleHandler#handle(android.os.Bundle)
     */
    @Override
    public void handle(Bundle data)
    {
        NativeBindings.PostNativeResult(FuseBridge.friendsState.friendRemoveResult);
    }
}
