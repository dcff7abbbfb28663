// Stand-in for Play Billing (obfuscated names kept): the result a client that is not connected answers.
package com.android.billingclient.api;

public final class o0 {
    public static final i k = new i(-1, "Service disconnected");
}
