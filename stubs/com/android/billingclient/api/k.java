// Stand-in for Play Billing (obfuscated names kept): told of a consume's result, with the purchase token.
package com.android.billingclient.api;

public interface k {
    void a(i result, String purchaseToken);
}
