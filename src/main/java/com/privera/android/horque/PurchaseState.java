package com.privera.android.horque;

/**
 * Any index outside 0..2 falls back to CANCELED instead of throwing.
 */
public enum PurchaseState {
	PURCHASED,
	CANCELED,
	REFUNDED;

	// Converts from an ordinal value to the PurchaseState
	public static PurchaseState fromIndex(int index) {
		PurchaseState[] values = PurchaseState.values();
		if (index < 0 || index >= values.length) {
			return CANCELED;
		}
		return values[index];
	}
}
