// Stand-in for Play Billing (obfuscated names kept): the billing client. Every answer is posted to the main looper; a client
// answers only once connected (see PlayStore for the store behind it).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class e_2 {
    private final p purchasesUpdatedListener;
    private g_2 stateListener;
    private boolean connected;

    private e_2(p purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * The Context is ignored in this stub, unlike the library, whose builder needs one to build a
     * client.
     */
    public static a d(Context context) {
        return new a();
    }

    public void g(g_2 listener) {
        stateListener = listener;
        PlayStore.post(() -> {
            connected = true;
            PlayStore.clients.add(this);
            listener.a(PlayStore.OK);
        });
    }

    void drop() {
        connected = false;
        PlayStore.clients.remove(this);
        stateListener.b();
    }

    public void e(q params, n listener) {
        List<m> found = new ArrayList<>();
        for (q.b product : params.products) {
            m details = PlayStore.products.get(product.productId);
            if (details != null && details.e().equals(product.productType)) found.add(details);
        }
        PlayStore.post(() -> listener.a(connected ? PlayStore.OK : o0.k, connected ? found : Collections.emptyList()));
    }

    public void f(r params, s listener) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase purchase : PlayStore.owned.values()) {
            if (PlayStore.products.get(purchase.c().get(0)).e().equals(params.productType)) found.add(purchase);
        }
        PlayStore.post(() -> listener.a(connected ? PlayStore.OK : o0.k, connected ? found : Collections.emptyList()));
    }

    /**
     * No purchase screen opens, and the Activity and offer token are ignored: the product is
     * bought at once if PlayStore pays. The library instead shows Google Play's purchase flow.
     */
    public i c(Activity activity, h_2 params) {
        if (!connected) {
            PlayStore.post(() -> purchasesUpdatedListener.a(o0.k, null));
            return o0.k;
        }
        Purchase purchase = PlayStore.buy(params.products.get(0).productDetails.d());
        PlayStore.post(() -> {
            if (purchase == null) purchasesUpdatedListener.a(PlayStore.USER_CANCELED, null);
            else purchasesUpdatedListener.a(PlayStore.OK, Collections.singletonList(purchase));
        });
        return PlayStore.OK;
    }

    public void b(j params, k listener) {
        if (!connected) {
            PlayStore.post(new l1(listener, params));
            return;
        }
        Purchase consumed = PlayStore.owned.remove(params.a());
        PlayStore.post(() -> listener.a(consumed != null ? PlayStore.OK : PlayStore.ITEM_NOT_OWNED, params.a()));
    }

    public void a(com.android.billingclient.api.a params, b listener) {
        Purchase purchase = connected ? PlayStore.owned.get(params.purchaseToken) : null;
        if (purchase != null) purchase.acknowledged = true;
        PlayStore.post(() -> listener.a(!connected ? o0.k : purchase != null ? PlayStore.OK : PlayStore.ITEM_NOT_OWNED));
    }

    public static final class a {
        private p purchasesUpdatedListener;

        public void c(p listener) {
            purchasesUpdatedListener = listener;
        }

        // Pending purchases are accepted; the store makes none.
        public void b() {
        }

        public e_2 a() {
            return new e_2(purchasesUpdatedListener);
        }
    }
}
