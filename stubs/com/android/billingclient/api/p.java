// Stand-in for Play Billing (obfuscated names kept): told of the outcome of a purchase flow.
package com.android.billingclient.api;

import java.util.List;

public interface p {
    void a(i result, List<Purchase> purchases);
}
