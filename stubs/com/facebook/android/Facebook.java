// STAND-IN for the Facebook SDK (a sign-in service, not in this source): called members only.
// The session is an access token and its expiry. authorize() starts the Facebook app's login for a
// result that authorizeCallback() reads; requests, the feed dialog and the token extension speak
// to the Graph server at graphUrl, a setting (runs point it at a server of their own).
package com.facebook.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class Facebook {
    public interface DialogListener {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(DialogError e);

        void onCancel();
    }

    public interface ServiceListener {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(Error e);
    }

    /** The Graph server's base URL. */
    public static String graphUrl = "https://graph.facebook.com/";
    public static final int AUTHORIZE_REQUEST = 32665;

    final String appId;
    private String accessToken = null;
    private long accessExpires = 0;
    private DialogListener authorizeListener = null;

    public Facebook(String appId) {
        this.appId = appId;
    }

    public void setAccessToken(String token) {
        accessToken = token;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessExpires(long time) {
        accessExpires = time;
    }

    public long getAccessExpires() {
        return accessExpires;
    }

    public boolean isSessionValid() {
        return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
    }

    private void setAccessExpiresIn(String expiresIn) {
        if (expiresIn != null && !expiresIn.equals("0")) {
            setAccessExpires(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L);
        }
    }

    /**
     * The SDK falls back to its own login dialog when the Facebook app is missing; this stub only
     * reports a DialogError.
     */
    public void authorize(Activity activity, String[] permissions, DialogListener listener) {
        authorizeListener = listener;
        Intent intent = new Intent();
        intent.setClassName("com.facebook.katana", "com.facebook.katana.ProxyAuth");
        intent.putExtra("client_id", appId);
        intent.putExtra("scope", android.text.TextUtils.join(",", permissions));
        try {
            activity.startActivityForResult(intent, AUTHORIZE_REQUEST);
        } catch (ActivityNotFoundException e) {
            listener.onError(new DialogError("The Facebook app is not installed", e));
        }
    }

    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
        if (requestCode != AUTHORIZE_REQUEST || authorizeListener == null) {
            return;
        }
        DialogListener listener = authorizeListener;
        authorizeListener = null;
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
        } else if (data.getStringExtra("error") != null) {
            listener.onFacebookError(new FacebookError(data.getStringExtra("error")));
        } else {
            setAccessToken(data.getStringExtra("access_token"));
            setAccessExpiresIn(data.getStringExtra("expires_in"));
            listener.onComplete(data.getExtras());
        }
    }

    /** Posts the feed story through the Graph server. */
    public void dialog(Context context, final String action, final Bundle params, final DialogListener listener) {
        // The SDK shows the feed dialog for the user to fill in; this posts params straight to
        // me/<action> with no screen.
        new Thread() {
            @Override
            public void run() {
                try {
                    Reply reply = call("POST", "me/" + action, params);
                    if (reply.status / 100 == 2) {
                        Bundle values = new Bundle();
                        values.putString("post_id", new JSONObject(reply.body).getString("id"));
                        listener.onComplete(values);
                    } else if (reply.status == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        listener.onComplete(reply.asError());
                    } else {
                        listener.onFacebookError(new FacebookError(reply.body));
                    }
                } catch (IOException e) {
                    listener.onError(new DialogError(e.toString(), e));
                } catch (JSONException e) {
                    listener.onError(new DialogError(e.toString(), e));
                }
            }
        }.start();
    }

    /** Asks the Graph server for a fresh token while the session is valid. */
    public boolean extendAccessTokenIfNeeded(Context context, final ServiceListener listener) {
        // The SDK extends through the Facebook app's service and only once the token is old
        // enough; this asks the Graph server whenever the session is valid.
        if (!isSessionValid()) {
            return false;
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    Bundle params = new Bundle();
                    params.putString("grant_type", "fb_exchange_token");
                    params.putString("client_id", appId);
                    params.putString("fb_exchange_token", accessToken);
                    Reply reply = call("GET", "oauth/access_token", params);
                    if (reply.status / 100 == 2) {
                        JSONObject json = new JSONObject(reply.body);
                        Bundle values = new Bundle();
                        values.putString("access_token", json.getString("access_token"));
                        values.putString("expires_in", json.optString("expires_in", "0"));
                        setAccessToken(values.getString("access_token"));
                        setAccessExpiresIn(values.getString("expires_in"));
                        listener.onComplete(values);
                    } else if (reply.status == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        listener.onComplete(reply.asError());
                    } else {
                        listener.onFacebookError(new FacebookError(reply.body));
                    }
                } catch (Exception e) {
                    listener.onError(new Error(e));
                }
            }
        }.start();
        return true;
    }

    static class Reply {
        int status;
        String body;

        /** A refused token: the reply's error goes in an "error" bundle. */
        Bundle asError() {
            Bundle error = new Bundle();
            error.putString("message", body);
            Bundle values = new Bundle();
            values.putBundle("error", error);
            return values;
        }
    }

    Reply call(String method, String graphPath, Bundle params) throws IOException {
        StringBuilder query = new StringBuilder();
        for (String key : params.keySet()) {
            if (params.getString(key) != null) {
                query.append(key).append('=').append(URLEncoder.encode(params.getString(key), "UTF-8")).append('&');
            }
        }
        if (accessToken != null) {
            query.append("access_token=").append(URLEncoder.encode(accessToken, "UTF-8"));
        }
        boolean post = method.equals("POST");
        URL url = new URL(graphUrl + graphPath + (post ? "" : "?" + query));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(method);
        if (post) {
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(query.toString().getBytes("UTF-8"));
            out.close();
        }
        Reply reply = new Reply();
        reply.status = connection.getResponseCode();
        InputStream in = reply.status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int read; in != null && (read = in.read(buffer)) > 0;) {
            body.write(buffer, 0, read);
        }
        reply.body = body.toString("UTF-8");
        connection.disconnect();
        return reply;
    }
}
