package com.privera.android.horque;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.billing.ipc.StoreStandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the Android host (it binds the store and launches HorqueActivity) and the engine (it posts
 * commands and reads what NativeBindings was told).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HorqueTestCase {
	protected ActivityController<HorqueActivity> controller;
	protected HorqueActivity activity;
	protected StoreStandIn store;

	@Before
	public void startApp() {
		NativeBindings.calls.clear();
		HorqueActivity.adjunctLoaded = false;
		com.zalvebex.a.b.reset();
		Application app = RuntimeEnvironment.getApplication();
		store = new StoreStandIn(app);
		Intent bind = new Intent(BillingManager.ACTION_BIND).setPackage(BillingManager.STORE_PACKAGE);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(BillingManager.STORE_PACKAGE, "Store"), store);
		controller = Robolectric.buildActivity(HorqueActivity.class).setup();
		activity = controller.get();
		waitFor(() -> HorqueActivity.adjunctLoaded);
	}

	@After
	public void stopApp() {
		controller.pause().stop().destroy();
	}

	/** The host closes the game and launches it again. */
	protected void restartApp() {
		controller.pause().stop().destroy();
		HorqueActivity.adjunctLoaded = false;
		controller = Robolectric.buildActivity(HorqueActivity.class).setup();
		activity = controller.get();
		waitFor(() -> HorqueActivity.adjunctLoaded);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits up to thirty seconds, running the UI thread's due work. */
	public static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
			idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		idle();
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	/** The engine posts a command and the UI thread runs it. */
	public static void post(String what, Object... args) {
		HorqueActivity.postMessage(what, 0, args);
		idle();
	}

	/** The arguments of each engine message of this name, in order. */
	public static List<List<Object>> sent(String what) {
		List<List<Object>> found = new ArrayList<List<Object>>();
		for (List<Object> call : NativeBindings.calls) {
			if (call.get(0).equals("SendNativeMessage") && call.get(1).equals(what)) {
				found.add(call.subList(2, call.size()));
			}
		}
		return found;
	}

	public static List<Object> results() {
		List<Object> found = new ArrayList<Object>();
		for (List<Object> call : NativeBindings.calls) {
			if (call.get(0).equals("PostNativeResult")) {
				found.add(call.get(1));
			}
		}
		return found;
	}

	/** The SHOW_KEYBOARD dialog's text field, and its OK (true) or Cancel button pressed. */
	public static android.widget.EditText keyboardInput() {
		return HorqueActivity.messageHandler.keyboardInput;
	}

	public void pressKeyboardButton(boolean ok) {
		activity.keyboardDialog.getButton(ok ? android.content.DialogInterface.BUTTON_POSITIVE
				: android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(5));
	}

	/** The answer to the command just handled. */
	public static Object result() {
		List<Object> found = results();
		return found.isEmpty() ? null : found.get(found.size() - 1);
	}
}
