/*
 * Connects the com.tapjoy library to the app's message handling. init builds the single instance,
 * configures the library with two strings from NativeBindings.At and registers the instance as a
 * message handler; shutdown reverses this. handleMessage maps four message names to library calls
 * or native replies.
 */
package com.privera.android.horque.bridge;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.privera.android.horque.HorqueActivity;
import com.privera.android.horque.HorqueMessageHandler;
import com.privera.android.horque.NativeBindings;

public class TapjoyBridge implements HorqueMessageHandler {
	private static TapjoyBridge instance = null;

	public static void init(Context context) {
		Log.d("Horque", "<<< TAPJOY JAVA >>> Init()");

		instance = new TapjoyBridge();

		// Connection parameters come from the native string table
		com.tapjoy.g.a(context, NativeBindings.At(6021), NativeBindings.At(26566));

		HorqueActivity.registerMessageHandler(instance);
	}

	public static void shutdown() {
		HorqueActivity.unregisterMessageHandler(instance);
		instance = null;

	}

	/**
	 * Each call creates a fresh TapjoyPointsListener, which reports the result to native code.
	 */
	public static void requestPoints() {
		com.tapjoy.g.a().a(new TapjoyPointsListener());
	}

	public static void refreshPoints() {
		requestPoints();
	}

	@Override
	public boolean handleMessage(Bundle data) {
		boolean handled = true;

		// The "what" key must be present, because a null name would fail at the first equals.
		String msg = data.getString("what");

		if (msg.equals("GET_TAPJOY_POINTS")) {
			requestPoints();
		} else if (msg.equals("SHOW_TAPJOY_OFFERWALL")) {
			// The delayed message posted below has the same name as the next branch, which sends
			// it on to native code.
			com.tapjoy.g.a().b();
			// Report the offerwall as finished after a delay
			HorqueActivity.postMessage(
					"SHOW_TAPJOY_OFFERWALL_FINISHED", 500L);

		} else if (msg.equals("SHOW_TAPJOY_OFFERWALL_FINISHED")) {
			NativeBindings.SendNativeMessage("SHOW_TAPJOY_OFFERWALL_FINISHED");
		} else if (msg.equals("SPEND_TAPJOY_POINTS")) {
			int points = data.getInt("arg0");
			com.tapjoy.g.a().a(points, new TapjoySpendListener(this));
		} else {
			// Names it does not recognise return false, so the caller knows this handler did not
			// take the message.
			handled = false;
		}
		return handled;
	}
}
