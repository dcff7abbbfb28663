// Stand-in for Play Billing (obfuscated names kept): which product details to query: product ids, each with its type.
package com.android.billingclient.api;

import java.util.List;

public final class q {
    final List<b> products;

    private q(List<b> products) {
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

        public q a() {
            return new q(products);
        }
    }

    public static final class b {
        final String productId;
        final String productType;

        private b(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static a a() {
            return new a();
        }

        public static final class a {
            private String productId;
            private String productType;

            public void b(String productId) {
                this.productId = productId;
            }

            public void c(String productType) {
                this.productType = productType;
            }

            /**
             * Unlike Play Billing, which throws IllegalArgumentException when the product id or
             * type is unset, this stub builds a product with nulls.
             */
            public b a() {
                return new b(productId, productType);
            }
        }
    }
}
