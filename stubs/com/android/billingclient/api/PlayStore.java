// Stand-in for the Play Store's billing service, behind the e_2 client. It starts with no products and does
// not pay: only a test's own call lists a product (addProduct), makes it pay (setPaying), buys outside the
// app (buy) or drops the connections of its clients (disconnect). A flow it does not pay for is cancelled.
package com.android.billingclient.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PlayStore {
    static final i OK = new i(0, "");
    static final i USER_CANCELED = new i(1, "User canceled");
    static final i ITEM_NOT_OWNED = new i(8, "Item not owned");

    static final Map<String, m> products = new LinkedHashMap<>();
    static final Map<String, Purchase> owned = new LinkedHashMap<>();
    static final List<e_2> clients = new ArrayList<>();
    private static boolean paying;
    private static int orders;

    private PlayStore() {
    }

    public static void reset() {
        products.clear();
        owned.clear();
        clients.clear();
        paying = false;
        orders = 0;
    }

    public static void addProduct(String productId, String productType, String title, String description, String price, String currencyCode) {
        products.put(productId, new m(productId, productType, title, description, price, currencyCode));
    }

    public static void setPaying(boolean paying) {
        PlayStore.paying = paying;
    }

    /** The purchases the store owns for the user: bought, and not consumed. */
    public static List<Purchase> owned() {
        return new ArrayList<>(owned.values());
    }

    /** The service drops every client's connection, and each client's listener is told. */
    public static void disconnect() {
        for (e_2 client : new ArrayList<>(clients)) client.drop();
    }

    /** Owns a purchase of the product if the store pays, for a purchase flow or a buy outside the app; else null. */
    public static Purchase buy(String productId) {
        if (!paying) return null;
        orders++;
        Purchase purchase = new Purchase("GPA." + orders, productId, "token-" + productId + "-" + orders);
        owned.put(purchase.e(), purchase);
        return purchase;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
