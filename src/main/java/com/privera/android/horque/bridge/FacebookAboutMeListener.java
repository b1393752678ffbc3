/*
 * Receives the reply to the "about me" request made through the asynchronous Facebook runner. The
 * reply is stored, parsed as JSON, in the shared AndroidFacebook.userData field, and then the
 * engine is told with FACEBOOK_ABOUT_ME_UPDATED. Transport and Facebook errors are only logged, so
 * the engine gets no message for them.
 */
package com.privera.android.horque.bridge;

import android.util.Log;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.FacebookError;
import com.privera.android.horque.NativeBindings;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

class FacebookAboutMeListener implements AsyncFacebookRunner.RequestListener
{
    /* (non-Javadoc)
     * @see com.facebook.android.AsyncFacebookRunner.RequestListener#onComplete(java.lang.String, java.lang.Object)
     */
    @Override
    public void onComplete(String response, Object state)
    {
        AndroidFacebook.log("<<< FACEBOOK >>> about me: " + response);
        try
        {
            // Replaces any earlier profile. A reply that is not a JSON object leaves the field
            // null instead, so readers of userData must check for null.
            AndroidFacebook.userData = new JSONObject(response);
        } catch (JSONException e)
        {
            Log.e("Horque", "<<< FACEBOOK >>> ERROR about me - invalid JSON: " + e);
            AndroidFacebook.userData = null;
        }
        // Sent after both a parsed reply and a parse failure, so the engine has to read userData
        // and treat null as a failed update.
        NativeBindings.SendNativeMessage("FACEBOOK_ABOUT_ME_UPDATED");
    }

    /* (non-Javadoc)
     * @see com.facebook.android.AsyncFacebookRunner.RequestListener#onIOException(java.io.IOException, java.lang.Object)
     */
    @Override
    public void onIOException(IOException e, Object state)
    {
        // Unlike a bad reply, network and Facebook errors send no message, so a caller waiting on
        // FACEBOOK_ABOUT_ME_UPDATED hears nothing back.
        Log.e("Horque", "<<< FACEBOOK >>> onIOException about me: " + e);
    }

    /* (non-Javadoc)
     * @see com.facebook.android.AsyncFacebookRunner.RequestListener#onFileNotFoundException(java.io.FileNotFoundException, java.lang.Object)
     */
    @Override
    public void onFileNotFoundException(FileNotFoundException e, Object state)
    {
        Log.e("Horque", "<<< FACEBOOK >>> onFileNotFoundException about me: " + e);
    }

    /* (non-Javadoc)
     * @see com.facebook.android.AsyncFacebookRunner.RequestListener#onMalformedURLException(java.net.MalformedURLException, java.lang.Object)
     */
    @Override
    public void onMalformedURLException(MalformedURLException e, Object state)
    {
        Log.e("Horque", "<<< FACEBOOK >>> onMalformedURLException about me: " + e);
    }

    /* (non-Javadoc)
     * @see com.facebook.android.AsyncFacebookRunner.RequestListener#onFacebookError(com.facebook.android.FacebookError, java.lang.Object)
     */
    @Override
    public void onFacebookError(FacebookError e, Object state)
    {
        Log.e("Horque", "<<< FACEBOOK >>> ERROR about me: " + e);
    }

}
