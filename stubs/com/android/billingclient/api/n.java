// Stand-in for Play Billing (obfuscated names kept): told of the product details a query found.
package com.android.billingclient.api;

import java.util.List;

public interface n {
    void a(i result, List<m> productDetails);
}
