// Stand-in for Play Billing (obfuscated names kept): a purchase the store owns for the user, purchased (state 1) once paid.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {
    private final String orderId;
    private final String productId;
    private final String purchaseToken;
    boolean acknowledged;

    Purchase(String orderId, String productId, String purchaseToken) {
        this.orderId = orderId;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }

    public String a() {
        return orderId;
    }

    public List<String> c() {
        return Collections.singletonList(productId);
    }

    // The store makes no pending purchases: each one it owns is paid.
    public int d() {
        return 1;
    }

    public String e() {
        return purchaseToken;
    }

    public boolean g() {
        return acknowledged;
    }
}
