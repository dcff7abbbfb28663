// Stand-in for Play Billing (obfuscated names kept): told when the connection is set up (a) and when the service drops it (b).
package com.android.billingclient.api;

public interface g_2 {
    void a(i result);

    void b();
}
