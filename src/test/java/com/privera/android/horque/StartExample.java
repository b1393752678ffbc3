/*
 * Runs the start-up the README describes without HorqueTestCase: it routes the store bind intent
 * to a local store service, builds HorqueActivity, waits for adjunctLoaded, posts one
 * COMMERCE_CHECK_AVAILABLE and prints every recorded engine call and the files in the external
 * files dir. It prints rather than asserts.
 */
package com.privera.android.horque;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.billing.ipc.StoreStandIn;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: Robolectric plays the Android host, which binds the store and launches the
 * game; the engine stand-in then prints what it was told.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	@Test
	public void start() {
		Application app = RuntimeEnvironment.getApplication();
		// The same bind intent HorqueTestCase.startApp uses, matched to the local store by action
		// and package.
		Intent bind = new Intent(BillingManager.ACTION_BIND).setPackage(BillingManager.STORE_PACKAGE);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(BillingManager.STORE_PACKAGE, "Store"), new StoreStandIn(app));
		HorqueActivity activity = Robolectric.buildActivity(HorqueActivity.class).setup().get();
		// Waiting for adjunctLoaded lets the adjunct copy finish, so the file list printed below
		// includes it.
		HorqueTestCase.waitFor(() -> HorqueActivity.adjunctLoaded);
		// A delay of 0 makes the message due at once; idle() then runs it on the main looper.
		HorqueActivity.postMessage("COMMERCE_CHECK_AVAILABLE", 0);
		HorqueTestCase.idle();
		for (List<Object> call : NativeBindings.calls) {
			System.out.println("engine was told: " + call);
		}
		System.out.println("adjunct copies: " + String.join(", ", activity.getExternalFilesDir(null).list()));
	}
}
