// Stand-in for Play Billing (obfuscated names kept): the result of a billing call, a response code (b) and a debug message (a).
package com.android.billingclient.api;

public final class i {
    private final int responseCode;
    private final String debugMessage;

    i(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public String a() {
        return debugMessage;
    }

    public int b() {
        return responseCode;
    }
}
