// STAND-IN for the Facebook SDK (a sign-in service, not in this source): called members only.
package com.facebook.android;

/** A dialog that could not reach Facebook. */
public class DialogError extends Throwable {
    public DialogError(String message, Throwable cause) {
        super(message, cause);
    }
}
