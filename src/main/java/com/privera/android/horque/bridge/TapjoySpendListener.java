/*
 * Handles the reply to a points spend. Success does nothing and an error is only logged, so native
 * code is not told in either case.
 */
package com.privera.android.horque.bridge;

import android.util.Log;

class TapjoySpendListener implements com.tapjoy.x {
	final TapjoyBridge owner;

	TapjoySpendListener(TapjoyBridge owner) {
		this.owner = owner;
	}

	@Override
	public void a(String currency, int balance) {
	}

	@Override
	public void a(String error) {
		Log.e("Horque", "spendTapPoints error: " + error);
	}
}
