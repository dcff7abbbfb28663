/*
 * Callbacks for a purchase that is bought, cancelled, consumed or fails; only cancellation carries
 * no data.
 */
package com.talritia.app.listeners;

import com.android.billingclient.api.Purchase;

public interface PurchaseListener {
    void onPurchased(Purchase purchase);

    void onCanceled();

    void onConsumed(Purchase purchase);

    void onError(com.android.billingclient.api.i billingResult);
}
