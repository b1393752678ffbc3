/*
 * Reports the outcome of the Facebook login dialog to the engine as FACEBOOK_LOGGED_IN with two
 * flags, success and cancelled. On a completed login the session is saved, the engine is told, and
 * then fetchUserProfile is called.
 */
package com.privera.android.horque.bridge;

import android.os.Bundle;
import android.util.Log;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;
import com.privera.android.horque.NativeBindings;

/**
 * Логин на фейсбуке
 */
class FacebookLoginListener implements DialogListener
{
    /* (non-Javadoc)
     * @see com.facebook.android.Facebook.DialogListener#onComplete(android.os.Bundle)
     */
    @Override
    public void onComplete(Bundle values)
    {
        AndroidFacebook.log("<<< FACEBOOK >>> authorize onComplete( " + values + " )");
        // When the returned bundle says authorization was revoked, nothing is saved or sent, so
        // the engine gets no login message for that case.
        if (!AndroidFacebook.isAuthorizationRevoked(values))
        {
            AndroidFacebook.saveSession();
            // Sent before fetchUserProfile runs, so the engine learns of the login before any work
            // that call starts.
            NativeBindings.SendNativeMessage("FACEBOOK_LOGGED_IN", true, false);
            AndroidFacebook.fetchUserProfile();
        }
    }

    /* (non-Javadoc)
     * @see com.facebook.android.Facebook.DialogListener#onFacebookError(com.facebook.android.FacebookError)
     */
    @Override
    public void onFacebookError(FacebookError e)
    {
        Log.e("Horque", "<<< FACEBOOK >>> authorize onFacebookError( " + e + " )");
        // Facebook and dialog errors both send (false, false). Only onCancel sets the second flag,
        // which lets the engine tell a user cancel from a failure.
        NativeBindings.SendNativeMessage("FACEBOOK_LOGGED_IN", false, false);
    }

    /* (non-Javadoc)
     * @see com.facebook.android.Facebook.DialogListener#onError(com.facebook.android.DialogError)
     */
    @Override
    public void onError(DialogError e)
    {
        Log.e("Horque", "<<< FACEBOOK >>> authorize onError( " + e + " )");
        NativeBindings.SendNativeMessage("FACEBOOK_LOGGED_IN", false, false);
    }

    /* (non-Javadoc)
     * @see com.facebook.android.Facebook.DialogListener#onCancel()
     */
    @Override
    public void onCancel()
    {
        AndroidFacebook.log("<<< FACEBOOK >>> authorize onCancel()");
        NativeBindings.SendNativeMessage("FACEBOOK_LOGGED_IN", false, true);
    }

}
