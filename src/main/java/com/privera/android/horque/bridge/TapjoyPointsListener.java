/*
 * Reports a points query to native code. A positive total is sent as TAPJOY_POINTS_AWARDED, while
 * a total of zero or less is only logged.
 */
package com.privera.android.horque.bridge;

import android.util.Log;

import com.privera.android.horque.NativeBindings;

final class TapjoyPointsListener implements com.tapjoy.w {
	@Override
	public void a(String currencyName, int pointTotal) {
		Log.d("Horque", "<<< TAPJOY JAVA >>> getUpdatePoints( " + currencyName + "," + pointTotal + " )");
		if (pointTotal > 0) {
			NativeBindings.SendNativeMessage("TAPJOY_POINTS_AWARDED", pointTotal);
		}
	}

	@Override
	public void a(String error) {
		// On failure, native code is told before the error is logged.
		NativeBindings.SendNativeMessage("TAPJOY_POINTS_AWARD_FAILED");
		Log.e("Horque", "getTapPoints error: " + error);
	}
}
