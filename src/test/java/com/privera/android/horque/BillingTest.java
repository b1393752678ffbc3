/*
 * Exercises the commerce commands end to end: each test posts COMMERCE_* commands the way the
 * engine does, the activity talks to the bound store service, and the assertions read back the
 * SendNativeMessage calls through sent() and the last posted answer through result(). Purchases
 * finish asynchronously, so their outcome is awaited with waitFor rather than a single idle(). One
 * case rebuilds the activity with the bind action unbindable to cover a missing store. The last
 * case checks the binder proxy and stub classes directly with an echoing stub.
 */
package com.privera.android.horque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.IBinder;

import com.billing.ipc.MarketBillingService;
import com.billing.ipc.MarketBillingStub;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BillingTest extends HorqueTestCase {
	@Test
	public void checkAvailableAnswersTheEngine() {
		post("COMMERCE_CHECK_AVAILABLE");
		// sent() gives one list per message holding the arguments after its name, so the nested
		// list means exactly one completion carrying true.
		assertEquals(Arrays.asList(Arrays.asList(true)), sent("COMMERCE_CHECK_AVAILABLE_COMPLETED"));
	}

	@Test
	public void anUnpaidPurchaseIsCanceledByTheUser() {
		post("COMMERCE_PURCHASE", "gold");
		// For COMMERCE_PURCHASE the posted answer is the purchase's id string, which the later
		// cancel message must repeat.
		String uuid = (String) result();
		waitFor(() -> !sent("COMMERCE_PURCHASE_CANCELED").isEmpty());
		// Nothing was paid for, so the purchase ends as a cancel with false as its second
		// argument; the no-store case below sends true there.
		assertEquals(Arrays.asList(Arrays.asList(uuid, false)), sent("COMMERCE_PURCHASE_CANCELED"));
		assertTrue(sent("COMMERCE_PURCHASE_COMPLETED").isEmpty());
	}

	@Test
	public void aPaidPurchaseCompletesWithTheStoresOrder() {
		// Gold is marked as paid before the request is posted, so the store answers with a
		// purchase instead of a cancel.
		store.payFor("gold");
		post("COMMERCE_PURCHASE", "gold");
		String uuid = (String) result();
		waitFor(() -> !sent("COMMERCE_PURCHASE_COMPLETED").isEmpty());
		List<Object> completed = sent("COMMERCE_PURCHASE_COMPLETED").get(0);
		assertEquals("gold", completed.get(0));
		assertEquals(uuid, completed.get(1));
		assertNotNull(completed.get(2));
		// Index 3 must be JSON naming the product; index 2 only has to be present.
		assertTrue(((String) completed.get(3)).contains("\"productId\":\"gold\""));
		assertTrue(sent("COMMERCE_PURCHASE_CANCELED").isEmpty());
		assertEquals("PURCHASED", com.zalvebex.a.b.purchases.get(com.zalvebex.a.b.purchases.size() - 1).state);
	}

	@Test
	public void withoutAStoreNothingIsAvailable() {
		controller.pause().stop().destroy();
		// The setup activity is torn down first, and the bind action is made unbindable so the
		// freshly built activity cannot reach a store.
		shadowOf(activity.getApplication()).declareActionUnbindable(BillingManager.ACTION_BIND);
		controller = Robolectric.buildActivity(HorqueActivity.class).setup();
		activity = controller.get();
		idle();
		assertFalse(activity.commerceAvailable);
		post("COMMERCE_CHECK_AVAILABLE");
		assertEquals(Arrays.asList(Arrays.asList(false)), sent("COMMERCE_CHECK_AVAILABLE_COMPLETED"));
		post("COMMERCE_PURCHASE", "gold");
		// result() runs after the post, so it is the id just returned; the cancel carries true
		// where a user cancel carries false.
		assertEquals(Arrays.asList(Arrays.asList(result(), true)), sent("COMMERCE_PURCHASE_CANCELED"));
	}

	@Test
	public void theProxyAndStubRoundTripABundleAndNull() throws Exception {
		// The stub hands back its argument unchanged and is its own binder, so any change to the
		// bundle on the way through would show.
		MarketBillingStub echo = new MarketBillingStub() {
			public Bundle sendRequest(Bundle bundle) {
				return bundle;
			}

			public IBinder asBinder() {
				return this;
			}
		};
		MarketBillingService service = MarketBillingStub.asInterface(echo);
		assertSame(echo, service.asBinder());
		Bundle request = new Bundle();
		request.putString("BILLING_REQUEST", "CHECK_BILLING_SUPPORTED");
		assertEquals("CHECK_BILLING_SUPPORTED", service.sendRequest(request).getString("BILLING_REQUEST"));
		assertNull(service.sendRequest(null));
		// A null binder gives null rather than a proxy.
		assertNull(MarketBillingStub.asInterface(null));
	}
}
