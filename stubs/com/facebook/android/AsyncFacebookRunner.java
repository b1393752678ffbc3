// STAND-IN for the Facebook SDK (a sign-in service, not in this source): called members only.
// Requests go to the Graph server at Facebook.graphUrl on a background thread.
package com.facebook.android;

import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class AsyncFacebookRunner {
    public interface RequestListener {
        void onComplete(String response, Object state);

        void onIOException(IOException e, Object state);

        void onFileNotFoundException(FileNotFoundException e, Object state);

        void onMalformedURLException(MalformedURLException e, Object state);

        void onFacebookError(FacebookError e, Object state);
    }

    final Facebook facebook;

    public AsyncFacebookRunner(Facebook facebook) {
        this.facebook = facebook;
    }

    public void request(String graphPath, RequestListener listener) {
        request(graphPath, new Bundle(), listener);
    }

    /** An HTTP GET of graphPath with params and the access token; the body goes to onComplete. */
    public void request(final String graphPath, final Bundle params, final RequestListener listener) {
        new Thread() {
            @Override
            public void run() {
                try {
                    Facebook.Reply reply = facebook.call("GET", graphPath, params);
                    if (reply.status / 100 == 2) {
                        listener.onComplete(reply.body, null);
                    } else {
                        listener.onFacebookError(new FacebookError(reply.body), null);
                    }
                } catch (MalformedURLException e) {
                    listener.onMalformedURLException(e, null);
                } catch (FileNotFoundException e) {
                    listener.onFileNotFoundException(e, null);
                } catch (IOException e) {
                    listener.onIOException(e, null);
                }
            }
        }.start();
    }
}
