/*
 * Reports the outcome of the Facebook share dialog to the engine as FACEBOOK_SHARED, with a
 * success flag and a cancelled flag. A completed dialog counts as a failure when its reply says
 * authorization was revoked, and then the stored session is cleared as well.
 */
package com.privera.android.horque.bridge;

import android.os.Bundle;
import android.util.Log;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;
import com.privera.android.horque.NativeBindings;

class FacebookShareListener implements DialogListener
{
    /* (non-Javadoc)
     * @see com.facebook.android.Facebook.DialogListener#onComplete(android.os.Bundle)
     */
    @Override
    public void onComplete(Bundle values)
    {
        AndroidFacebook.log("<<< FACEBOOK >>> share onComplete( " + values + " )");
        // Unlike login, a revoked reply here still sends a message, so a completed share always
        // produces a FACEBOOK_SHARED message.
        if (AndroidFacebook.isAuthorizationRevoked(values))
        {
            // The session is cleared before the engine hears of the failure.
            AndroidFacebook.clearSession();
            NativeBindings.SendNativeMessage("FACEBOOK_SHARED", false, false);
        } else
        {
            // отправлено
            NativeBindings.SendNativeMessage("FACEBOOK_SHARED", true, false);
        }
    }

    /* (non-Javadoc)
     * @see com.facebook.android.Facebook.DialogListener#onFacebookError(com.facebook.android.FacebookError)
     */
    @Override
    public void onFacebookError(FacebookError e)
    {
        Log.e("Horque", "<<< FACEBOOK >>> share onFacebookError( " + e + " )");
        // Facebook and dialog errors both map to (false, false). The second flag is set only by
        // onCancel, so the engine can separate a user cancel from a failure.
        NativeBindings.SendNativeMessage("FACEBOOK_SHARED", false, false);
    }

    /* (non-Javadoc)
     * @see com.facebook.android.Facebook.DialogListener#onError(com.facebook.android.DialogError)
     */
    @Override
    public void onError(DialogError e)
    {
        Log.e("Horque", "<<< FACEBOOK >>> share onError( " + e + " )");
        NativeBindings.SendNativeMessage("FACEBOOK_SHARED", false, false);
    }

    /* (non-Javadoc)
     * @see com.facebook.android.Facebook.DialogListener#onCancel()
     */
    @Override
    public void onCancel()
    {
        AndroidFacebook.log("<<< FACEBOOK >>> share onCancel()");
        NativeBindings.SendNativeMessage("FACEBOOK_SHARED", false, true);
    }

}
