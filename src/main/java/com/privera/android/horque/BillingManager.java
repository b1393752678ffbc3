/*
 * Registers itself for three store broadcasts as soon as it is built, binds the store's billing
 * service the first time availability is asked, and sends every request as a Bundle through
 * MarketBillingService. Availability checks made before the connection are counted and all
 * answered together in onServiceConnected. A purchase stores a PurchaseRequest under the store's
 * request id so that a later RESPONSE_CODE broadcast can report its failure. Purchase-state
 * broadcasts are parsed as JSON, each order goes to the observer, and their notification ids are
 * confirmed. unbind must be called once at the end to drop the receiver and the binding.
 */
package com.privera.android.horque;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.billing.ipc.MarketBillingService;
import com.billing.ipc.MarketBillingStub;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Speaks to the store's billing service and reports to the PurchaseObserver. Requests made before
 * the service is bound wait for it.
 */
class BillingManager extends BroadcastReceiver implements ServiceConnection {
	static final String ACTION_BIND = "com.android.vending.billing.MarketBillingService.BIND";
	static final String STORE_PACKAGE = "com.android.vending";
	static final String ACTION_RESPONSE_CODE = "com.android.vending.billing.RESPONSE_CODE";
	static final String ACTION_NOTIFY = "com.android.vending.billing.IN_APP_NOTIFY";
	static final String ACTION_PURCHASE_STATE_CHANGED = "com.android.vending.billing.PURCHASE_STATE_CHANGED";

	final Context context;
	final PurchaseObserver observer;
	private MarketBillingService service = null;
	/**
	 * True only when bindService returned true; unbind calls unbindService only then.
	 */
	private boolean bound = false;
	/**
	 * Makes bind run at most once, even when that attempt failed.
	 */
	private boolean bindTried = false;
	/**
	 * Set in onServiceConnected and never cleared, also when the service turned out null, so later
	 * checks answer at once.
	 */
	private boolean connected = false;
	/**
	 * Availability checks still waiting for the connection.
	 */
	private int pendingChecks = 0;
	// The store's request id to the purchase it belongs to
	private final HashMap requests = new HashMap();
	/**
	 * Source of the nonce sent with GET_PURCHASE_INFORMATION.
	 */
	private final SecureRandom random = new SecureRandom();

	BillingManager(Context context, PurchaseObserver observer) {
		this.context = context;
		this.observer = observer;
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_RESPONSE_CODE);
		filter.addAction(ACTION_NOTIFY);
		filter.addAction(ACTION_PURCHASE_STATE_CHANGED);
		// RECEIVER_EXPORTED lets broadcasts from the store's own app reach this receiver.
		context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
	}

	/**
	 * When connected, the answer is immediate and false while service is null. Otherwise the check
	 * is counted: two calls before the connection give pendingChecks 2 and two callbacks later.
	 */
	void checkBillingAvailable() {
		if (connected) {
			observer.onAvailabilityChecked(service != null && isBillingSupported());
		} else {
			pendingChecks++;
			if (!bindTried) {
				bind();
			}
		}
	}

	/**
	 * Returns false when there is no service, when the store's response code is not RESULT_OK, or
	 * when the purchase screen cannot be started.
	 */
	boolean requestPurchase(String sku, String developerPayload) {
		if (service == null) {
			return false;
		}
		Bundle request = makeRequest("REQUEST_PURCHASE");
		request.putString("ITEM_ID", sku);
		request.putString("DEVELOPER_PAYLOAD", developerPayload);
		Bundle response = send(request);
		// A missing RESPONSE_CODE reads as -1, which matches no ordinal.
		if (response == null || response.getInt("RESPONSE_CODE", -1) != ResponseCode.RESULT_OK.ordinal()) {
			return false;
		}
		// getLong is boxed to a Long here, as is getLongExtra in onReceive, so the two keys
		// compare equal.
		requests.put(response.getLong("REQUEST_ID"), new PurchaseRequest(developerPayload));
		PendingIntent purchaseIntent = (PendingIntent) response.getParcelable("PURCHASE_INTENT");
		try {
			// The store's purchase screen is started from the observer's activity with an empty
			// fill-in intent and no flags.
			observer.activity.startIntentSender(purchaseIntent.getIntentSender(), new Intent(), 0, 0, 0);
		} catch (Exception ex) {
			Log.e("Horque", "Starting the purchase failed", ex);
			return false;
		}
		return true;
	}

	/**
	 * Run this once only: a second unregisterReceiver for the same receiver throws
	 * IllegalArgumentException.
	 */
	void unbind() {
		context.unregisterReceiver(this);
		if (bound) {
			context.unbindService(this);
			bound = false;
		}
		service = null;
	}

	/**
	 * bindTried is set first, so a failed bind is not attempted again.
	 */
	private void bind() {
		bindTried = true;
		Intent intent = new Intent(ACTION_BIND);
		intent.setPackage(STORE_PACKAGE);
		try {
			bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
		} catch (SecurityException ex) {
			Log.e("Horque", "Binding the billing service failed", ex);
		}
		// When binding fails, onServiceConnected runs directly so the waiting checks are answered
		// now instead of staying queued.
		if (!bound) {
			onServiceConnected(null, null);
		}
	}

	private boolean isBillingSupported() {
		Bundle response = send(makeRequest("CHECK_BILLING_SUPPORTED"));
		return response != null && response.getInt("RESPONSE_CODE", -1) == ResponseCode.RESULT_OK.ordinal();
	}

	/**
	 * Every request carries the method name, API version 1 and the package name.
	 */
	private Bundle makeRequest(String method) {
		Bundle request = new Bundle();
		request.putString("BILLING_REQUEST", method);
		request.putInt("API_VERSION", 1);
		request.putString("PACKAGE_NAME", context.getPackageName());
		return request;
	}

	/**
	 * Any failure is logged and becomes null, so callers treat it like a missing response.
	 */
	private Bundle send(Bundle request) {
		try {
			return service.sendRequest(request);
		} catch (Exception ex) {
			Log.e("Horque", "Billing request failed", ex);
			return null;
		}
	}

	/**
	 * Runs from the binding or directly from bind. Availability is computed once and every waiting
	 * caller gets the same answer; pendingChecks 2 gives two callbacks and leaves the counter at
	 * 0.
	 */
	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		service = MarketBillingStub.asInterface(binder);
		connected = true;
		boolean available = service != null && isBillingSupported();
		for (; pendingChecks > 0; pendingChecks--) {
			observer.onAvailabilityChecked(available);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// connected stays true, so later checks answer false at once and requestPurchase returns
		// false.
		service = null;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ACTION_RESPONSE_CODE.equals(action)) {
			// remove reports each request id at most once. A missing response_code reads as
			// RESULT_ERROR, and a RESULT_OK entry is dropped without a callback.
			PurchaseRequest request = (PurchaseRequest) requests.remove(intent.getLongExtra("request_id", -1));
			int code = intent.getIntExtra("response_code", ResponseCode.RESULT_ERROR.ordinal());
			if (request != null && code != ResponseCode.RESULT_OK.ordinal()) {
				observer.onPurchaseFailed(request, ResponseCode.fromIndex(code));
			}
		} else if (ACTION_NOTIFY.equals(action) && service != null) {
			// Asks for the purchase information of this one notification id with a fresh random
			// nonce; the returned Bundle is not read.
			Bundle request = makeRequest("GET_PURCHASE_INFORMATION");
			request.putLong("NONCE", random.nextLong());
			request.putStringArray("NOTIFY_IDS", new String[] { intent.getStringExtra("notification_id") });
			send(request);
		} else if (ACTION_PURCHASE_STATE_CHANGED.equals(action)) {
			onPurchaseStateChanged(intent.getStringExtra("inapp_signed_data"), intent.getStringExtra("inapp_signature"));
		}
	}

	/**
	 * Orders reported before a parse error stay reported, but after an error nothing is confirmed,
	 * because the method returns from the catch.
	 */
	private void onPurchaseStateChanged(String signedData, String signature) {
		ArrayList notifyIds = new ArrayList();
		try {
			JSONArray orders = new JSONObject(signedData).optJSONArray("orders");
			// A missing orders array gives zero iterations and nothing to confirm.
			for (int i = 0; orders != null && i < orders.length(); i++) {
				JSONObject order = orders.getJSONObject(i);
				if (order.has("notificationId")) {
					notifyIds.add(order.getString("notificationId"));
				}
				// A missing orderId becomes an empty string, while developerPayload and
				// purchaseToken become null.
				observer.onPurchaseUpdated(PurchaseState.fromIndex(order.getInt("purchaseState")),
						order.optString("orderId"), order.getString("productId"), signature,
						order.getLong("purchaseTime"), order.optString("developerPayload", null),
						order.optString("purchaseToken", null), signedData);
			}
		} catch (Exception ex) {
			Log.e("Horque", "Bad purchase information: " + signedData, ex);
			return;
		}
		// Confirmation is sent only after every order parsed, only when there are ids, and only
		// while a service is connected.
		if (!notifyIds.isEmpty() && service != null) {
			Bundle request = makeRequest("CONFIRM_NOTIFICATIONS");
			request.putStringArray("NOTIFY_IDS", (String[]) notifyIds.toArray(new String[notifyIds.size()]));
			send(request);
		}
	}
}
