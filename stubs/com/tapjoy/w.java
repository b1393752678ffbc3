// STAND-IN for the Tapjoy SDK (an ad and offer-wall service, not in this source): called members only.
package com.tapjoy;

/** Hears the point balance. */
public interface w {
    void a(String currencyName, int pointTotal);

    void a(String error);
}
