/*
 * Contract for these bridge handlers: each takes one message Bundle.
 */
package com.privera.android.horque.bridge;

import android.os.Bundle;

interface BundleHandler {
	void handle(Bundle data);
}
