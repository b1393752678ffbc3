/*
 * Receives billing callbacks and passes them to native code as messages. An availability result
 * either finishes the activity's startup check, when commerceCheckPending is set, or is reported
 * as COMMERCE_CHECK_AVAILABLE_COMPLETED. Completed purchases go to native code and are also logged
 * through FuseBridge. Any failure other than RESULT_OK becomes a COMMERCE_PURCHASE_CANCELED
 * message.
 */
package com.privera.android.horque;

import com.privera.android.horque.bridge.FuseBridge;

class CommerceObserver extends PurchaseObserver {

	final HorqueActivity activity;

	public CommerceObserver(HorqueActivity activity) {
		super(activity);
		this.activity = activity;
	}

	// This is the callback user-code for the PurchaseObserver
	@Override
	public void onAvailabilityChecked(boolean available) {
		if (activity.commerceCheckPending == true) {
			if (available) {
				activity.onCommerceAvailable();
			}
			activity.commerceCheckPending = false;
		} else {
			NativeBindings.SendNativeMessage("COMMERCE_CHECK_AVAILABLE_COMPLETED", available);
		}
		// The flag is set last, so onCommerceAvailable runs while commerceAvailable still holds
		// its earlier value.
		activity.commerceAvailable = available;
	}

	// This is the callback user-code for the PurchaseObserver
	@Override
	public void onPurchaseUpdated(PurchaseState purchaseState, String orderId, String itemId, String signature,
			long purchaseTime, String developerPayload, String token, String signedData) {
		if (purchaseState == PurchaseState.PURCHASED) {
			NativeBindings.SendNativeMessage("COMMERCE_PURCHASE_COMPLETED", itemId, developerPayload, token,
					signedData);
			FuseBridge.logEvent(purchaseState, orderId, itemId, signature, purchaseTime, developerPayload, token,
					signedData);
		}
	}

	// This is the callback user-code for the PurchaseObserver
	@Override
	public void onPurchaseFailed(PurchaseRequest request, ResponseCode errorCode) {
		if (errorCode != ResponseCode.RESULT_OK) {
			// True for every error except a user cancel, so native code can tell the user's choice
			// apart from a failure.
			boolean notUserCanceled = errorCode != ResponseCode.RESULT_USER_CANCELED;
			NativeBindings.SendNativeMessage("COMMERCE_PURCHASE_CANCELED", request.requestId, notUserCanceled);
		}
	}

	// This is the callback user-code for the PurchaseObserver
	@Override
	public void onConsumeFinished(Purchase purchase, ResponseCode errorCode) {
	}
}
