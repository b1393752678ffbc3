/*
 * Handles the outcome of extending the Facebook access token. On completion the stored session is
 * saved, unless the returned bundle says authorization was revoked, in which case the session is
 * cleared.
 */
package com.privera.android.horque.bridge;

import android.os.Bundle;
import android.util.Log;

import com.facebook.android.Facebook.ServiceListener;
import com.facebook.android.FacebookError;

/**
 * Продление токена доступа фейсбука
 */
class FacebookExtendTokenListener implements ServiceListener
{
    /* (non-Javadoc)
     * @see com.facebook.android.Facebook.ServiceListener#onComplete(android.os.Bundle)
     */
    @Override
    public void onComplete(Bundle values)
    {
        AndroidFacebook.log("<<< FACEBOOK >>> extend access token onComplete( " + values + " )");
        // The bundle passed back by the service alone decides which way the stored session goes,
        // and the engine is not told either way.
        if (!AndroidFacebook.isAuthorizationRevoked(values))
        {
            AndroidFacebook.saveSession();
        } else
        {
            AndroidFacebook.clearSession();
        }
    }

    /* (non-Javadoc)
     * @see com.facebook.android.Facebook.ServiceListener#onFacebookError(com.facebook.android.FacebookError)
     */
    @Override
    public void onFacebookError(FacebookError e)
    {
        // Errors only log: the stored session and the engine are left untouched, unlike a revoked
        // reply, which clears the session.
        Log.e("Horque", "<<< FACEBOOK >>> extend access token onFacebookError( " + e + " )");
    }

    /* (non-Javadoc)
     * @see com.facebook.android.Facebook.ServiceListener#onError(java.lang.Error)
     */
    @Override
    public void onError(Error e)
    {
        Log.e("Horque", "<<< FACEBOOK >>> extend access token onError( " + e + " )");
    }

}
