/*
 * Posts the alias saved under "fuse_alias" in the bridge preferences. A missing or empty alias is
 * replaced by the text "Can't find alias", so the engine always receives a string. FuseBridge.init
 * must have run first, because preferences is read without a check.
 */
package com.privera.android.horque.bridge;

import android.os.Bundle;

import com.privera.android.horque.NativeBindings;

class FuseUserAliasHandler implements BundleHandler
{
	final FuseBridge owner;

    FuseUserAliasHandler(FuseBridge owner)
	{
		this.owner = owner;
    }

    /* (non-Javadoc)
     * @see com.privera.android.horque.bridge.BundleHandler#handle(android.os.Bundle)
     */
    @Override
    public void handle(Bundle data)
    {
        String alias = FuseBridge.preferences.getString("fuse_alias", null);
		if ((alias == null) || alias.equals(""))
		{
			alias = "Can't find alias";
        }
        NativeBindings.PostNativeResult(alias);
        FuseBridge.log("<<< FUSE JAVA >>> alias = " + alias);
    }
}
