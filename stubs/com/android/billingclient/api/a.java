// Stand-in for Play Billing (obfuscated names kept): what to acknowledge: a purchase token.
package com.android.billingclient.api;

public final class a {
    final String purchaseToken;

    private a(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static a_2 b() {
        return new a_2();
    }

    public static final class a_2 {
        private String purchaseToken;

        public void b(String purchaseToken) {
            this.purchaseToken = purchaseToken;
        }

        public a a() {
            return new a(purchaseToken);
        }
    }
}
