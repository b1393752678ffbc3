// STAND-IN for the Tapjoy SDK (an ad and offer-wall service, not in this source): called members only.
package com.tapjoy;

/** Hears the result of spending points. */
public interface x {
    void a(String currencyName, int balance);

    void a(String error);
}
