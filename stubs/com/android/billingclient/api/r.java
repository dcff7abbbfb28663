// Stand-in for Play Billing (obfuscated names kept): which owned purchases to query: a product type ("inapp" or "subs").
package com.android.billingclient.api;

public final class r {
    final String productType;

    private r(String productType) {
        this.productType = productType;
    }

    public static a a() {
        return new a();
    }

    public static final class a {
        private String productType;

        public void b(String productType) {
            this.productType = productType;
        }

        public r a() {
            return new r(productType);
        }
    }
}
