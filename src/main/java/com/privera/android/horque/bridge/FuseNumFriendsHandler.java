/*
 * Counts the friends in the Fuse library's list, split by the value d() returns. With arg0 false
 * it counts friends whose value is 0; with arg0 true it counts the others.
 */
package com.privera.android.horque.bridge;

import android.os.Bundle;

import com.privera.android.horque.NativeBindings;

import java.util.List;

class FuseNumFriendsHandler implements BundleHandler
{
	final FuseBridge owner;

    FuseNumFriendsHandler(FuseBridge owner)
	{
		this.owner = owner;
    }

    /* (non-Javadoc)
     * @see com.privera.android.horque.bridge.BundleHandler#handle(android.os.Bundle)
     */
    @Override
    public void handle(Bundle data)
    {
        boolean countPending = data.getBoolean("arg0");
        int numFriends = 0;
		List friends = com.zalvebex.a.b.h();
        // A null list posts 0.
        if (friends != null)
        {
			for (int i = 0; i < friends.size(); i++)
			{
				// Example: values 0, 2, 0 give 2 when arg0 is false and 1 when it is true.
				if ((((com.zalvebex.b.as)friends.get(i)).d() == 0) && !countPending)
				{
					numFriends++;
                } else if ((((com.zalvebex.b.as)friends.get(i))
						.d() != 0) && countPending)
				{
					numFriends++;
                }
            }
        }
        NativeBindings.PostNativeResult(numFriends);
    }
}
