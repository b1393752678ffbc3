// STAND-IN for the Flurry analytics SDK (an outside service, not in this source): the static calls
// FlurryBridge makes. It records each in `log`, as the service would receive it.
package com.flurry.android;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class f {
    public static final List<String> log = new CopyOnWriteArrayList<String>();

    /** Starts a session with the API key. */
    public static void a(Context context, String apiKey) {
        log.add("start " + apiKey);
    }

    /** Ends the session. */
    public static void a(Context context) {
        log.add("end");
    }

    public static void a(String event, Map<String, String> params) {
        log.add("event " + event + " " + new java.util.TreeMap<String, String>(params));
    }

    public static void a(byte gender) {
        log.add("gender " + gender);
    }

    public static void a(int age) {
        log.add("age " + age);
    }

    public static void a(String userId) {
        log.add("user " + userId);
    }
}
