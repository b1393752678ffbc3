/*
 * Passes the native game's Facebook requests to the Facebook SDK. init builds the session with an
 * app id read from the native side, restores the saved token from preferences, fetches the profile
 * when that token is still valid, and registers the instance as a message handler. handleMessage
 * dispatches on the "what" string; most requests answer at once through
 * NativeBindings.PostNativeResult, while login, likes, share and page requests hand off to SDK
 * calls and listeners. All state is static, so init must run before any other method and shutdown
 * leaves every field null.
 */
package com.privera.android.horque.bridge;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.privera.android.horque.HorqueActivity;
import com.privera.android.horque.HorqueMessageHandler;
import com.privera.android.horque.NativeBindings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge class for Facebook SDK integration.
 */
public class AndroidFacebook implements HorqueMessageHandler {
    /**
     * Single handler instance; init creates it and registers it so that handleMessage() receives the
     * activity's messages.
     */
    private static AndroidFacebook mInstance = null;

    /**
     * Created by init and set to null by shutdown; every method except shutdown and
     * isAuthorizationRevoked dereferences it.
     */
    private static Facebook sFacebook = null;
    /**
     * Holds the token under "access_token" and "access_expires", the keys that init reads,
     * saveSession writes and clearSession resets.
     */
    private static SharedPreferences sPrefs = null;

    /**
     * Context for authorize, the feed dialog and startActivity, so those calls need init to have
     * run.
     */
    private static HorqueActivity mActivity = null;

    /**
     * Sends the asynchronous "me" and "me/likes" graph requests on the same session as sFacebook.
     */
    static AsyncFacebookRunner sAsyncRunner = null;

    /**
     * Passed to authorize by login.
     */
    private static String[] sPermissions = { "user_likes", "user_birthday" };

    /**
     * The body is empty, so every log(...) call does nothing; only the Log.e calls produce output.
     */
    static void log(String msg) {
        // Debug output is disabled.
    }

    /**
     * Set up the Facebook session, restore a saved token and register as a message handler.
     */
    public static void init(HorqueActivity activity)
    {
        log("<<< FACEBOOK >>> AndroidFacebook.Init()");
        mActivity = activity;
        // The preferences are private to this app, so the saved token is read back only by this
        // activity.
        sPrefs = activity.getPreferences(Context.MODE_PRIVATE);
        mInstance = new AndroidFacebook();
        // The return value is not used.
        NativeBindings.GetAppVersion();
        // The app id comes from the native side by index; the number is passed through as it
        // stands.
        String appId = NativeBindings.At(13683);
        sFacebook = new Facebook(appId);
        sAsyncRunner = new AsyncFacebookRunner(sFacebook);
        log("<<< FACEBOOK >>> facebook application id: " + appId);

        // Restore the saved session
        String accessToken = sPrefs.getString("access_token", null);
        // A missing key returns null, which leaves the session without a token.
        if (accessToken != null) {
            sFacebook.setAccessToken(accessToken);
        }
        // 0 is the value clearSession stores, so a cleared session skips setAccessExpires.
        long expires = sPrefs.getLong("access_expires", 0L);
        if (expires != 0L) {
            sFacebook.setAccessExpires(expires);
        }

        // The profile is fetched only when the restored token is still valid; otherwise userData
        // stays unset until something assigns it.
        if (sFacebook.isSessionValid()) {
            fetchUserProfile();
        }

        // Register as a message handler.
        HorqueActivity.registerMessageHandler(mInstance);
    }

    /**
     * Unregister the message handler and release the session state.
     */
    public static void shutdown() {
        // Unregisters before mInstance is set to null, while the reference that was registered is
        // still available.
        HorqueActivity.unregisterMessageHandler(mInstance);
        sAsyncRunner = null;
        mActivity = null;
        mInstance = null;
        sFacebook = null;
        sPrefs = null;
    }

    /**
     * Returns true for each known "what" value and false for any other. FACEBOOK_LOGIN,
     * FACEBOOK_IS_ID_LIKED, FACEBOOK_SHARE and FACEBOOK_LIKE_PAGE post no result from here.
     */
    @Override
    public boolean handleMessage(Bundle message ) {
        boolean handled = true;
        String request = message.getString("what");

        if (request.equals("FACEBOOK_IS_LOGGED_IN")) {
            boolean isLoggedIn = sFacebook.isSessionValid();
            NativeBindings.PostNativeResult(isLoggedIn);
        }

        else if (request.equals("FACEBOOK_LOGIN")) {
            login();
        }

        else if (request.equals("FACEBOOK_GET_USER_NAME")) {
            // UserData will only be populated after a login
            String result = "";
            // Answers "" while userData is null. JSONObject.getString throws when the key is
            // absent, so a loaded profile without the field answers "Facebook error". The ID,
            // gender and birthday requests below follow the same pattern.
            if (userData != null ) {
                try {
                    result = userData.getString("name");
                } catch (JSONException e) {
                    Log.e("Horque", "<<< FACEBOOK >>> Get user name error ( " + e + " )");
                    result = "Facebook error";
                };
            }
            NativeBindings.PostNativeResult( result );
        }

        else if (request.equals("FACEBOOK_GET_USER_ID")) {
            // UserData will only be populated after a login
            String result = "";
            if (userData != null ) {
                try {
                    result = userData.getString("id");
                } catch (JSONException e) {
                    Log.e("Horque", "<<< FACEBOOK >>> Get user ID error ( " + e + " )");
                    result = "Facebook error";
                };
            }
            NativeBindings.PostNativeResult( result );
        }

        else if (request.equals("FACEBOOK_GET_USER_GENDER")) {
            // UserData will only be populated after a login
            String result = "";
            if (userData != null ) {
                try {
                    result = userData.getString("gender");
                } catch (JSONException e) {
                    Log.e("Horque", "<<< FACEBOOK >>> Get user gender error ( " + e + " )");
                    result = "Facebook error";
                };
            }
            NativeBindings.PostNativeResult( result );
        }

        else if (request.equals("FACEBOOK_GET_USER_BDAY")) {
            // UserData will only be populated after a login
            String result = "";
            if (userData != null ) {
                try {
                    result = userData.getString("birthday");
                } catch (JSONException e) {
                    Log.e("Horque", "<<< FACEBOOK >>> Get user bday error ( " + e + " )");
                    result = "Facebook error";
                };
            }
            NativeBindings.PostNativeResult( result );
        }


        else if (request.equals("FACEBOOK_IS_ID_LIKED")) {
            // arg0 is the page id. The first page holds up to 1000 likes from offset 0, and the
            // listener is given the same limit and offset, so these values must stay in step.
            String pageId = message.getString("arg0");
            Bundle params = new Bundle();
            params.putString("limit", "1000");
            params.putString("offset", "0");
            sAsyncRunner.request("me/likes", params, new FacebookLikesListener(pageId, 1000, 0));

        }
        else if (request.equals("FACEBOOK_GET_OAUTH")) {
            String accessToken = "";
            // Answers "" when there is no valid session rather than an expired token.
            if (sFacebook.isSessionValid()) {
                accessToken = sFacebook.getAccessToken();
            }
            NativeBindings.PostNativeResult( accessToken );
        }


        else if (request.equals("FACEBOOK_SHARE")) {
            // arg0 to arg4 map in order to link, picture, name, description and caption.
            share(message.getString("arg0"),message.getString("arg1"),message.getString("arg2"),message.getString("arg3"),message.getString("arg4"));
        }

        else if (request.equals("FACEBOOK_LIKE_PAGE")) {
            // Open the page in the Facebook app if it is installed, otherwise in the in-app browser.
            try {
                // getPackageInfo throws when the package is not installed, which sends control to
                // the catch. An exception from startActivity also falls back to the web page.
                mActivity.getPackageManager().getPackageInfo("com.facebook.katana", 0);
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/" + message.getString("arg0")));
                mActivity.startActivity(launchBrowser);
            } catch (Exception e) {
                String navigationUrl = "https://www.facebook.com/" +  message.getString("arg0");
                // The URL is posted as a LAUNCH_WEB_IN_APP message together with a callback name
                // instead of being opened directly.
                HorqueActivity.postMessage(
                        "LAUNCH_WEB_IN_APP",
                        2L,
                        navigationUrl,
                        "FacebookWebViewClosed");
            }
        }

        else {
            handled = false;
        }

        if ( handled ) {
            log("<<< FACEBOOK >>> RespondToMessage ( " + request + " )");
        }
        return handled;
    }

    /**
     * Profile JSON read by the user-name, ID, gender and birthday requests. It is package-visible
     * and is not assigned in this file.
     */
    static JSONObject userData = null;

    /**
     * Check if logged in, and if necessary, prompt to login now.
     */
    public static void login() {
        log("<<< FACEBOOK >>> AndroidFacebook.Login()");
        // With a valid session, nothing happens and no result is posted.
        if (!sFacebook.isSessionValid()) {
            log("<<< FACEBOOK >>> sFacebook.authorize()");
            sFacebook.authorize(mActivity, sPermissions, new FacebookLoginListener());
        }
    }

    /**
     * Extend a token if appropriate.
     */
    public static void onRestart(HorqueActivity activity) {
        log("<<< FACEBOOK >>> AndroidFacebook.OnRestart()");
        // Passes the activity that is restarting instead of mActivity.
        sFacebook.extendAccessTokenIfNeeded(activity, new FacebookExtendTokenListener());
    }

    /**
     * Pass activity results on to the Facebook authorization flow.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("<<< FACEBOOK >>> AndroidFacebook.OnActivityResult()");
        // Forwards the result so that the authorize flow started in login can complete.
        sFacebook.authorizeCallback(requestCode, resultCode, data);
    }

    /**
     * Null arguments are stored in the Bundle as null values. The dialog result goes to
     * FacebookShareListener.
     */
    public static void share(String link, String picture, String name, String description, String caption) {
        // Facebook feed dialog
        Bundle params = new Bundle();
        params.putString("link", link);
        params.putString("picture", picture);
        params.putString("name", name);
        params.putString("description", description);
        params.putString("caption", caption);
        sFacebook.dialog(mActivity, "feed", params, new FacebookShareListener());
    }

    /**
     * Returns true only when result contains a nested "error" Bundle. For example, a result
     * holding error={...} gives true, and a result holding only data gives false.
     */
    static boolean isAuthorizationRevoked(Bundle result) {
        // An error bundle in the result means the authorization was revoked.
        boolean revoked = false;

        if ( result.getBundle("error") != null) {
            log("<<< FACEBOOK >>> AndroidFacebook.IsAuthorizationRevoked() - true");
            revoked = true;
        }
        else {
            log("<<< FACEBOOK >>> AndroidFacebook.IsAuthorizationRevoked() - false");
        }

        return revoked;
    }

    /**
     * Save the session state
     */
    static void saveSession() {
        // commit writes synchronously, so the next init reads back this token and expiry.
        SharedPreferences.Editor editor = sPrefs.edit();
        editor.putString("access_token", sFacebook.getAccessToken());
        editor.putLong("access_expires", sFacebook.getAccessExpires());
        editor.commit();
    }

    /**
     * Clear the saved session state
     */
    static void clearSession() {
        log("<<< FACEBOOK >>> AndroidFacebook.RevokeAuthorization()");
        SharedPreferences.Editor editor = sPrefs.edit();
        // Writes null and 0, the same values that init treats as "nothing saved", and then clears
        // the live session as well.
        editor.putString("access_token", null);
        editor.putLong("access_expires", 0L);
        editor.commit();
        sFacebook.setAccessToken(null);
        sFacebook.setAccessExpires(0L);
    }

    /**
     * Fetch information about the player
     */
    static void fetchUserProfile() {
        // Runs asynchronously; the response goes to FacebookAboutMeListener, not to the caller.
        sAsyncRunner.request("me", new FacebookAboutMeListener());
    }
}
