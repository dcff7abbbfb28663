// Stand-in for Play Billing (obfuscated names kept): what to consume: a purchase token (a).
package com.android.billingclient.api;

public final class j {
    private final String purchaseToken;

    private j(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static a b() {
        return new a();
    }

    public String a() {
        return purchaseToken;
    }

    public static final class a {
        private String purchaseToken;

        public void b(String purchaseToken) {
            this.purchaseToken = purchaseToken;
        }

        public j a() {
            return new j(purchaseToken);
        }
    }
}
