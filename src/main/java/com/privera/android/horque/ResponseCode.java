/*
 * Billing response codes in a fixed order, where fromIndex maps an index to the constant at that
 * position. An index out of range, such as -1 or 7, gives RESULT_ERROR.
 */
package com.privera.android.horque;

public enum ResponseCode {
	RESULT_OK, RESULT_USER_CANCELED, RESULT_SERVICE_UNAVAILABLE, RESULT_BILLING_UNAVAILABLE, RESULT_ITEM_UNAVAILABLE, RESULT_DEVELOPER_ERROR, RESULT_ERROR;

	// Converts from an ordinal value to the ResponseCode
	public static ResponseCode fromIndex(int index) {
		ResponseCode[] values = ResponseCode.values();
		if (index < 0 || index >= values.length) {
			return RESULT_ERROR;
		}
		return values[index];
	}
}
