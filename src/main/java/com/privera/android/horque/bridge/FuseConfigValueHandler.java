/*
 * Answers a native configuration query by passing the query string to a library lookup and posting
 * the reply back through NativeBindings.
 */
package com.privera.android.horque.bridge;

import android.os.Bundle;

import com.privera.android.horque.NativeBindings;

// arguments: arg0=queryString
// result: the looked-up string, or "Invalid"
class FuseConfigValueHandler implements BundleHandler {
    final FuseBridge owner;

    FuseConfigValueHandler(FuseBridge owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Bundle args) {
        // If arg0 is absent, Bundle.getString yields null, and that null is passed to the lookup
        // as is.
        String info = com.zalvebex.a.b.c(args.getString("arg0"));
        String value = info;
        // Only null is replaced; an empty string from the lookup is posted unchanged.
        if (info == null) {
            value = "Invalid";
        }
        NativeBindings.PostNativeResult(value);
    }
}
