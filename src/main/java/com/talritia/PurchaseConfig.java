/*
 * Product configuration with empty subscription and in-app product lists, handed to
 * ProductConfig.setConfig on construction.
 */
package com.talritia;

import com.talritia.billing.ProductConfig;

import java.util.ArrayList;

public class PurchaseConfig extends ProductConfig {
    public PurchaseConfig() {
        // Both helpers return a new empty list for null and otherwise the list given, so here both
        // lists are empty and non-null.
        ArrayList<String> subsProducts = orEmptyList(orEmptyItems(null));
        ArrayList<String> inappProducts = orEmptyList(null);
        String licenseKey = "";
        setConfig(subsProducts, null, inappProducts, licenseKey);
    }

    public ArrayList<String> orEmptyList(ArrayList<String> inappProducts) {
        if (inappProducts == null) {
            return new ArrayList<>();
        }
        return inappProducts;
    }

    public ArrayList<String> orEmptyItems(ArrayList<String> subsProducts) {
        if (subsProducts == null) {
            return new ArrayList<>();
        }
        return subsProducts;
    }

}
