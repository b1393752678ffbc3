/*
 * Answers a query for one field of one friend. arg0 names the field (LEVEL, PENDING, NAME or ID)
 * and arg1 gives the index into the list returned by the Fuse library; the value is then posted to
 * the engine.
 */
package com.privera.android.horque.bridge;

import android.os.Bundle;

import com.privera.android.horque.NativeBindings;

import java.util.List;

class FuseFriendInfoHandler implements BundleHandler
{
	final FuseBridge owner;

    FuseFriendInfoHandler(FuseBridge owner)
	{
		this.owner = owner;
    }

    /* (non-Javadoc)
     * @see com.privera.android.horque.bridge.BundleHandler#handle(android.os.Bundle)
     */
    @Override
    public void handle(Bundle data)
    {
		String field = data.getString("arg0");
        int friendIndex = data.getInt("arg1");
		List friends = com.zalvebex.a.b.h();
        // A null list, or an index at or past the list's size, posts false instead of a value; for
        // example, index 5 with 5 friends posts false.
        if ((friends != null) && (friendIndex < friends.size()))
        {
			com.zalvebex.b.as friend =
					(com.zalvebex.b.as)friends.get(friendIndex);
            // A field name outside the four known ones posts nothing, so the engine gets no result
            // for it.
            if (field.equals("LEVEL"))
			{
				int level = friend.c();
				FuseBridge.log("<<< FUSE JAVA >>> level = " + level);
                NativeBindings.PostNativeResult(level);
            }

			// This chain starts a new if. A LEVEL request reaches it but matches none of its
			// names, so only the level is posted.
			if (field.equals("PENDING"))
			{
				int pending = friend.d();
				FuseBridge.log("<<< FUSE JAVA >>> pending = " + pending);
                NativeBindings.PostNativeResult(pending);
            } else if (field.equals("NAME"))
			{
				String name = friend.b();
				FuseBridge.log("<<< FUSE JAVA >>> name = " + name);
                NativeBindings.PostNativeResult(name);
            } else if (field.equals("ID"))
			{
				String id = friend.a();
				FuseBridge.log("<<< FUSE JAVA >>> id = " + id);
                NativeBindings.PostNativeResult(id);
            }
        }
        else
		{
			NativeBindings.PostNativeResult(false);
        }
    }
}
