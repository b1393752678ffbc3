package com.privera.android.horque;

import android.app.Activity;

/**
 * Receives what BillingManager learns from the store. The activity starts the store's purchase
 * screens.
 */
abstract class PurchaseObserver {
	final Activity activity;

	PurchaseObserver(Activity activity) {
		this.activity = activity;
	}

	public abstract void onAvailabilityChecked(boolean available);

	public abstract void onPurchaseUpdated(PurchaseState purchaseState, String orderId, String itemId,
			String signature, long purchaseTime, String developerPayload, String token, String signedData);

	public abstract void onPurchaseFailed(PurchaseRequest request, ResponseCode errorCode);

	public abstract void onConsumeFinished(Purchase purchase, ResponseCode errorCode);
}
