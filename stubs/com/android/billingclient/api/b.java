// Stand-in for Play Billing (obfuscated names kept): told of an acknowledge's result.
package com.android.billingclient.api;

public interface b {
    void a(i result);
}
