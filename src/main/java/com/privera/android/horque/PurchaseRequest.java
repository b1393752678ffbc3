package com.privera.android.horque;

/**
 * A purchase sent to the store. requestId is the uuid that COMMERCE_PURCHASE answered, which goes
 * to the store as the developer payload.
 */
class PurchaseRequest {
	final String requestId;

	PurchaseRequest(String requestId) {
		this.requestId = requestId;
	}
}
