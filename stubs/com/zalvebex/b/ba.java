// STAND-IN for the game-service SDK (com.zalvebex, not in this source): called members only.
package com.zalvebex.b;

/** A purchase record as the SDK logs it. */
public class ba {
    public final String state;
    public final String productId;
    public final String orderId;
    public final String itemType;
    public final long quantity;
    public final String price;

    public ba(String state, String productId, String orderId, String itemType, long quantity, String price) {
        this.state = state;
        this.productId = productId;
        this.orderId = orderId;
        this.itemType = itemType;
        this.quantity = quantity;
        this.price = price;
    }
}
