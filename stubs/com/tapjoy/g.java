// STAND-IN for the Tapjoy SDK (an ad and offer-wall service, not in this source): called members
// only. The balance starts at 0 and only a test's own call to award() adds points; the offer wall
// has nothing real to show.
package com.tapjoy;

import android.content.Context;

public class g {
    private static g instance = null;
    static final String CURRENCY = "points";

    private int balance = 0;
    public int offerWallShown = 0;

    /** Sets up the instance for this app. */
    public static void a(Context context, String appId, String secret) {
        instance = new g();
    }

    public static g a() {
        return instance;
    }

    /** A test's own call: the user earned these points. */
    public synchronized void award(int points) {
        balance += points;
    }

    public synchronized void a(w listener) {
        listener.a(CURRENCY, balance);
    }

    public synchronized void a(int points, x listener) {
        if (points <= balance) {
            balance -= points;
            listener.a(CURRENCY, balance);
        } else {
            listener.a("Balance " + balance + " is short of " + points + " " + CURRENCY);
        }
    }

    public void b() {
        offerWallShown++;
    }
}
