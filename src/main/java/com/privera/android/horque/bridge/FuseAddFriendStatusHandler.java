/*
 * Posts friendsState.friendAddResult to the engine as it is. After FuseAddFriendHandler runs, the
 * value stays -1 until something else updates the field.
 */
package com.privera.android.horque.bridge;

import android.os.Bundle;

import com.privera.android.horque.NativeBindings;

class FuseAddFriendStatusHandler implements BundleHandler
{
	final FuseBridge owner;

    FuseAddFriendStatusHandler(FuseBridge owner)
	{
		this.owner = owner;
    }

    /* (non-Javadoc)
     * @see com.privera.android.horque.bridge.BundleHandler#handle(android.os.Bundle)
     */
    @Override
    public void handle(Bundle data)
    {
		NativeBindings.PostNativeResult(FuseBridge.friendsState.friendAddResult);
    }
}
