// Stand-in for Play Billing (obfuscated names kept): told of the owned purchases a query found.
package com.android.billingclient.api;

import java.util.List;

public interface s {
    void a(i result, List<Purchase> purchases);
}
