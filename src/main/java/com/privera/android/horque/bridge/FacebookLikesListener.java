/*
 * Searches the user's likes page by page for an entry whose id equals targetId, and reports the
 * outcome to the engine as FACEBOOK_LIKES_UPDATED with the id and a true or false flag. On a miss,
 * a new listener carrying the offset advanced by pageSize requests "me/likes" again through
 * AndroidFacebook.sAsyncRunner. The chain of listeners therefore holds the paging state, and no
 * shared fields do.
 */
package com.privera.android.horque.bridge;

import android.os.Bundle;
import android.util.Log;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.FacebookError;
import com.privera.android.horque.NativeBindings;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FacebookLikesListener implements AsyncFacebookRunner.RequestListener
{
    /**
     * Page id to look for, compared by exact string equality with each entry's "id".
     */
    private String targetId;
    /**
     * Number of entries asked for per request. It is sent as the "limit" parameter and added to
     * offset to get the next page.
     */
    private int pageSize;
    /**
     * Offset this listener's page was requested with; for example, with pageSize 25 and offset 50,
     * the next request uses offset 75.
     */
    private int offset;
    
    public FacebookLikesListener(String targetId, int pageSize, int offset)
    {
        this.pageSize = pageSize;
        this.offset = offset;
        this.targetId = targetId;
    }
    
    /* (non-Javadoc)
     * @see com.facebook.android.AsyncFacebookRunner.RequestListener#onComplete(java.lang.String, java.lang.Object)
     */
    @Override
    public void onComplete(String response, Object state)
    {
        AndroidFacebook.log("<<< FACEBOOK >>> like: " + response);
        try
        {
            JSONObject json = new JSONObject(response);
            JSONArray jsonArray = json.getJSONArray("data");
            // An empty data array ends the search with false, even when earlier pages held
            // entries.
            if (jsonArray.length() == 0)
            {
                // nothing
                AndroidFacebook.log("<<< FACEBOOK >>> likes nothing");
                NativeBindings.SendNativeMessage("FACEBOOK_LIKES_UPDATED", targetId, false);
            }
            else
            {
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject like = jsonArray.getJSONObject(i);
                    // getString throws JSONException when an entry has no "id", which lands in the
                    // catch below and reports false for the whole search.
                    if (like.getString("id").equals(targetId))
                    {
                        AndroidFacebook.log("<<< FACEBOOK >>> likes app " + targetId);
                        NativeBindings.SendNativeMessage("FACEBOOK_LIKES_UPDATED", targetId, true);
                        // Returning here stops both the loop and the paging, so a match produces
                        // exactly one true message.
                        return;
                    }
                }
                
                JSONObject paging = json.optJSONObject("paging");
                // optString never yields null, so a further page is requested whenever the reply
                // has a paging object; the chain then ends on an empty page or on a reply without
                // paging.
                if ((paging != null) && (paging.optString("next") != null))
                {
                    AndroidFacebook.log("<<< FACEBOOK >>> looking further " + targetId);
                    Bundle params = new Bundle();
                    params.putString("limit", "" + pageSize);
                    params.putString("offset", "" + (offset + pageSize));
                    // Each page gets a new listener that carries the advanced offset. The engine
                    // hears nothing until some page matches, comes back empty or is the last.
                    AndroidFacebook.sAsyncRunner.request(
                        "me/likes", 
                        params, 
                        new FacebookLikesListener(targetId, pageSize, offset + pageSize));
                }
                else
                {
                    // The last page had no match.
                    NativeBindings.SendNativeMessage("FACEBOOK_LIKES_UPDATED", targetId, false);
                }
            }
        } catch (JSONException e)
        {
            // A malformed reply, or one without data, ends the search; no further page is requested.
            Log.e("Horque", "<<< FACEBOOK >>> ERROR like - invalid JSON: " + e);
            NativeBindings.SendNativeMessage("FACEBOOK_LIKES_UPDATED", targetId, false);
        }
    }

    /* (non-Javadoc)
     * @see com.facebook.android.AsyncFacebookRunner.RequestListener#onIOException(java.io.IOException, java.lang.Object)
     */
    @Override
    public void onIOException(IOException e, Object state)
    {
        // Transport and Facebook errors only log and send no FACEBOOK_LIKES_UPDATED, so a search
        // that fails here ends without a reply to the engine.
        Log.e("Horque", "<<< FACEBOOK >>> onIOException like: " + e);
    }

    /* (non-Javadoc)
     * @see com.facebook.android.AsyncFacebookRunner.RequestListener#onFileNotFoundException(java.io.FileNotFoundException, java.lang.Object)
     */
    @Override
    public void onFileNotFoundException(FileNotFoundException e, Object state)
    {
        Log.e("Horque", "<<< FACEBOOK >>> onFileNotFoundException like: " + e);
    }

    /* (non-Javadoc)
     * @see com.facebook.android.AsyncFacebookRunner.RequestListener#onMalformedURLException(java.net.MalformedURLException, java.lang.Object)
     */
    @Override
    public void onMalformedURLException(MalformedURLException e, Object state)
    {
        Log.e("Horque", "<<< FACEBOOK >>> onMalformedURLException like: " + e);
    }

    /* (non-Javadoc)
     * @see com.facebook.android.AsyncFacebookRunner.RequestListener#onFacebookError(com.facebook.android.FacebookError, java.lang.Object)
     */
    @Override
    public void onFacebookError(FacebookError e, Object state)
    {
        Log.e("Horque", "<<< FACEBOOK >>> ERROR like: " + e);
    }

}
