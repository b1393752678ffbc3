/*
 * Posts sessionState.lastErrorCode to the engine as it is. Nothing here resets the code, so the
 * engine gets whatever value the session listener last stored.
 */
package com.privera.android.horque.bridge;

import android.os.Bundle;

import com.privera.android.horque.NativeBindings;

class FuseLoginErrorHandler implements BundleHandler
{
	final FuseBridge owner;

    FuseLoginErrorHandler(FuseBridge owner)
	{
		this.owner = owner;
    }

    /* (non-Javadoc)
     * @see com.privera.android.horque.bridge.BundleHandler#handle(android.os.Bundle)
     */
    @Override
    public void handle(Bundle data)
    {
		FuseBridge.log("<<< FUSE JAVA >>> SessionLoginError: "
				+ FuseBridge.sessionState.lastErrorCode);
        NativeBindings.PostNativeResult(FuseBridge.sessionState.lastErrorCode);
    }
}
