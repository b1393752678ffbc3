// STAND-IN for the store's billing service (a host, not in this source). It supports billing and
// answers every purchase unpaid (RESULT_USER_CANCELED), unless a test's own call to payFor() says
// the next purchase of that item is paid: then it answers RESULT_OK, notifies the app and hands
// that order's information when asked, as a store would. Runs bind it as the host would.
package com.billing.ipc;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreStandIn extends MarketBillingStub {
    private static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;

    private final Context context;
    private final Set<String> paidItems = new HashSet<String>();
    private final Map<String, JSONObject> unconfirmed = new HashMap<String, JSONObject>();
    private long nextRequestId = 1;

    public StoreStandIn(Context context) {
        this.context = context;
    }

    public IBinder asBinder() {
        return this;
    }

    /** A test's own call: the next purchase of this item is paid. */
    public void payFor(String itemId) {
        paidItems.add(itemId);
    }

    public Bundle sendRequest(Bundle request) {
        Bundle response = new Bundle();
        response.putInt("RESPONSE_CODE", RESULT_OK);
        String method = request.getString("BILLING_REQUEST");
        long requestId = nextRequestId++;
        try {
            if ("REQUEST_PURCHASE".equals(method)) {
                purchase(request, requestId, response);
            } else if ("GET_PURCHASE_INFORMATION".equals(method)) {
                JSONArray orders = new JSONArray();
                for (String id : request.getStringArray("NOTIFY_IDS")) {
                    if (unconfirmed.containsKey(id)) {
                        orders.put(unconfirmed.get(id));
                    }
                }
                JSONObject signedData = new JSONObject();
                signedData.put("nonce", request.getLong("NONCE"));
                signedData.put("orders", orders);
                // The store also sends a signature extra with the signed data; this broadcast
                // carries only inapp_signed_data.
                context.sendBroadcast(new Intent("com.android.vending.billing.PURCHASE_STATE_CHANGED")
                        .putExtra("inapp_signed_data", signedData.toString()));
                response.putLong("REQUEST_ID", requestId);
            } else if ("CONFIRM_NOTIFICATIONS".equals(method)) {
                for (String id : request.getStringArray("NOTIFY_IDS")) {
                    unconfirmed.remove(id);
                }
                response.putLong("REQUEST_ID", requestId);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return response;
    }

    private void purchase(Bundle request, long requestId, Bundle response) throws JSONException {
        String itemId = request.getString("ITEM_ID");
        boolean paid = paidItems.remove(itemId);
        response.putLong("REQUEST_ID", requestId);
        Intent screen = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending");
        response.putParcelable("PURCHASE_INTENT",
                PendingIntent.getActivity(context, (int) requestId, screen, PendingIntent.FLAG_IMMUTABLE));
        // The response code is broadcast during this call, decided by payFor(), whereas the store
        // sends it only after the user finishes the purchase screen.
        context.sendBroadcast(new Intent("com.android.vending.billing.RESPONSE_CODE")
                .putExtra("request_id", requestId)
                .putExtra("response_code", paid ? RESULT_OK : RESULT_USER_CANCELED));
        if (paid) {
            String notificationId = "notify-" + requestId;
            JSONObject order = new JSONObject();
            order.put("notificationId", notificationId);
            order.put("orderId", "order-" + requestId);
            order.put("packageName", request.getString("PACKAGE_NAME"));
            order.put("productId", itemId);
            order.put("purchaseTime", System.currentTimeMillis());
            order.put("purchaseState", 0);
            order.put("developerPayload", request.getString("DEVELOPER_PAYLOAD"));
            order.put("purchaseToken", UUID.randomUUID().toString());
            unconfirmed.put(notificationId, order);
            context.sendBroadcast(new Intent("com.android.vending.billing.IN_APP_NOTIFY")
                    .putExtra("notification_id", notificationId));
        }
    }
}
