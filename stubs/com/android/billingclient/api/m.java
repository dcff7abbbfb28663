// Stand-in for Play Billing (obfuscated names kept): the details of a product the store lists. A one-time product has its price
// (c: a, the formatted price, and b, the currency code); a subscription has one offer (f) with its token.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class m {
    private final String productId;
    private final String productType;
    private final String title;
    private final String description;
    private final a oneTimeOffer;
    private final List<b> subscriptionOffers;

    m(String productId, String productType, String title, String description, String price, String currencyCode) {
        this.productId = productId;
        this.productType = productType;
        this.title = title;
        this.description = description;
        boolean subscription = productType.equals("subs");
        this.oneTimeOffer = subscription ? null : new a(price, currencyCode);
        this.subscriptionOffers = subscription ? Collections.singletonList(new b("offer-" + productId)) : null;
    }

    public String a() {
        return description;
    }

    public String b() {
        return title;
    }

    public a c() {
        return oneTimeOffer;
    }

    public String d() {
        return productId;
    }

    public String e() {
        return productType;
    }

    public List<b> f() {
        return subscriptionOffers;
    }

    public String g() {
        return title;
    }

    public static final class a {
        private final String formattedPrice;
        private final String currencyCode;

        a(String formattedPrice, String currencyCode) {
            this.formattedPrice = formattedPrice;
            this.currencyCode = currencyCode;
        }

        public String a() {
            return formattedPrice;
        }

        public String b() {
            return currencyCode;
        }
    }

    public static final class b {
        private final String offerToken;

        b(String offerToken) {
            this.offerToken = offerToken;
        }

        public String a() {
            return offerToken;
        }
    }
}
