// STAND-IN for the Facebook SDK (a sign-in service, not in this source): called members only.
package com.facebook.android;

/** An error that Facebook's server answered. */
public class FacebookError extends RuntimeException {
    public FacebookError(String message) {
        super(message);
    }
}
