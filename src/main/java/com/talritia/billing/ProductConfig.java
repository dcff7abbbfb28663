/*
 * Holds the product id lists given by setConfig. From them it builds the product list that
 * BillingManager queries, and it runs the consumable check BillingManager applies to purchases.
 */
package com.talritia.billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.q;

import java.util.ArrayList;

public class ProductConfig {
    private ArrayList<String> inappIds;
    private ArrayList<String> subsIds;
    private ArrayList<String> consumableIds;

    /**
     * Subscription ids come first, then inapp ids, each tagged with its type string. Null lists
     * are skipped, so with no config the result is empty, and duplicates are kept as given.
     */
    public ArrayList<q.b> getProductList() {
        if (BillingManager.debugEnabled) {
            System.out.println("AZA getProductList");
        }
        ArrayList<q.b> arrayList = new ArrayList<>();
        if (subsIds != null) {
            for (final String item: subsIds) {
                if (BillingManager.debugEnabled) {
                    System.out.println("AZA getProductList subsList " + item);
                }
                q.b.a builder = q.b.a();
                builder.b(item);
                builder.c("subs");
                arrayList.add(builder.a());
            }
        }
        if (inappIds != null) {
            for (final String item: inappIds) {
                if (BillingManager.debugEnabled) {
                    System.out.println("AZA getProductList inappList " + item);
                }
                q.b.a builder = q.b.a();
                builder.b(item);
                builder.c("inapp");
                arrayList.add(builder.a());
            }
        }
        return arrayList;
    }

    /**
     * Only the first entry of purchase.c() is compared against consumableIds; a null list or an
     * empty c() gives false.
     */
    public boolean isConsumable(Purchase purchase) {
        if (consumableIds == null || purchase.c().size() == 0) {
            return false;
        }
        for (String item: consumableIds) {
            if (item.equals(purchase.c().get(0))) {
                return true;
            }
        }
        return false;
    }


    /**
     * Keeps the caller's lists themselves, so later changes to them show up here; any list may be
     * null.
     */
    public void setConfig(final ArrayList<String> inappIds,
                          final ArrayList<String> subsIds,
                          final ArrayList<String> consumableIds,
                          final String publicKey) {
        if (BillingManager.debugEnabled) {
            System.out.println("AZA setConfig " + (inappIds == null ? 0 : inappIds.size()) + " " + (subsIds == null ? 0 : subsIds.size()) + " " + (consumableIds == null ? 0 : consumableIds.size()));
        }
        this.inappIds = inappIds;
        this.subsIds = subsIds;
        this.consumableIds = consumableIds;
    }
}
