// Stand-in for Play Billing (obfuscated names kept): what a purchase flow is for: the product details of the product to buy, with an offer token for a
// subscription.
package com.android.billingclient.api;

import java.util.List;

public final class h_2 {
    final List<b> products;

    private h_2(List<b> products) {
        this.products = products;
    }

    public static a a() {
        return new a();
    }

    public static final class a {
        private List<b> products;

        public void b(List<b> products) {
            this.products = products;
        }

        public h_2 a() {
            return new h_2(products);
        }
    }

    public static final class b {
        final m productDetails;
        final String offerToken;

        private b(m productDetails, String offerToken) {
            this.productDetails = productDetails;
            this.offerToken = offerToken;
        }

        public static a a() {
            return new a();
        }

        public static final class a {
            private m productDetails;
            private String offerToken;

            public void c(m productDetails) {
                this.productDetails = productDetails;
            }

            public void b(String offerToken) {
                this.offerToken = offerToken;
            }

            public b a() {
                return new b(productDetails, offerToken);
            }
        }
    }
}
