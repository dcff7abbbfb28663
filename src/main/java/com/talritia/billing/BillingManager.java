/*
 * Drives the Google Play Billing library through billingClient as one shared instance that loads
 * product details and existing purchases, starts purchase flows and settles completed purchases.
 * prepareBilling builds the client and connects. On success it queries details for the
 * ProductConfig's ids and the current subs and inapp purchases, and consumable inapp purchases
 * found then are consumed at once. startPurchase connects first if needed, repeats itself once
 * ready, looks the id up among the loaded details and launches the flow. Results come back through
 * the overridden a(result, list) and handlePurchase, and go to the PurchaseListener saved by the
 * last startPurchase that got past setup.
 */
package com.talritia.billing;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.h_2;
import com.android.billingclient.api.j;
import com.android.billingclient.api.m;
import com.android.billingclient.api.p;
import com.android.billingclient.api.q;
import com.android.billingclient.api.r;
import com.talritia.app.listeners.BillingReadyListener;
import com.talritia.app.listeners.PurchaseListener;

import java.util.ArrayList;
import java.util.List;

public class BillingManager implements p {
    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static BillingManager instance;
    /**
     * Public and static so ProductConfig can gate its own prints on the same switch.
     */
    public static boolean debugEnabled;
    private List<Purchase> subsPurchases;
    /**
     * Latest inapp purchase list from queryPurchases; null until the first response arrives.
     */
    private List<Purchase> inappPurchases;
    /**
     * Filled only by onProductDetailsResponse, split by type with inappDetails; startPurchase and
     * isInappPurchase search these, so no purchase can start before details load.
     */
    private List<m> subsDetails = new ArrayList<>();
    private List<m> inappDetails = new ArrayList<>();
    private e_2 billingClient;
    /**
     * Set true by a connection callback whose billingResult.b() is 0, and false on disconnect;
     * startPurchase reconnects while it is false.
     */
    private boolean billingReady = false;
    /**
     * Limits automatic reconnection to one attempt after each reset; prepareBilling and
     * startPurchase set it back to false.
     */
    private boolean reconnecting = false;
    /**
     * Set only by startPurchase once billing is ready; every purchase, consume and error result
     * goes to this one listener, so each new purchase replaces the previous listener.
     */
    private PurchaseListener purchaseListener;
    /**
     * Set by setReadyListener and called when product details arrive; inside connectBilling it is
     * shadowed by the parameter of the same name.
     */
    private BillingReadyListener readyListener;

    /**
     * Kept from the last prepareBilling call and used to decide which purchases are consumed.
     */
    private ProductConfig productConfig;

    public static BillingManager getInstance(){
        if (instance != null) {
            return instance;
        }
        instance = new BillingManager();
        return instance;
    }

    /**
     * Connects only when not already ready, a client exists, the context is non-null and either
     * productConfig or readyListener is given. On success a given listener runs alone; otherwise
     * details and purchases are queried. prepareBilling passes a null listener to take the query
     * path, while startPurchase passes a listener and a null config.
     */
    private void connectBilling(final Context context, final ProductConfig productConfig, final BillingReadyListener readyListener) {

        if (!billingReady && billingClient != null && context != null && (productConfig != null || readyListener != null)) {
            billingClient.g(new g_2() {
                @Override
                public void a(com.android.billingclient.api.i billingResult) {
                    // Any other value leaves billingReady false and notifies no one.
                    if (billingResult.b() == 0) {
                        // The billing client is ready.
                        if (debugEnabled) {
                            System.out.println("AZA onBillingSetupFinished OK");
                        }
                        billingReady = true;

                        if (readyListener != null) {
                            readyListener.onReady();
                        } else if (context != null && productConfig != null) {
                            queryProductDetails(productConfig);
                            queryPurchases(context, productConfig);
                        }
                    } else if (debugEnabled)  {
                        System.out.println("AZA onBillingSetupFinished FAILED");
                    }
                }

                @Override
                public void b() {
                    if (debugEnabled) {
                        System.out.println("AZA onBillingServiceDisconnected");
                    }
                    // Only the first disconnect after a reset retries, and later ones just mark
                    // billing as not ready. The retry also needs a productConfig, so connections
                    // started by startPurchase are not retried here.
                    billingReady = false;
                    if (reconnecting) {
                        return;
                    }
                    reconnecting = true;
                    if (context != null && productConfig != null) {
                        connectBilling(context, productConfig, readyListener);
                    }
                }
            });
        }
    }

    /**
     * Re-enters startPurchase after a connection made for it; billingReady is true by then, so the
     * second pass goes straight to the details lookup.
     */
    private void startPurchaseAfterSetup(final Activity activity, final String id, final PurchaseListener listener) {
        if (activity != null && id != null) {
            startPurchase(activity, id, listener);
        }
    }

    /**
     * Asks for details of every id in the config; the answer lands in onProductDetailsResponse.
     */
    private void queryProductDetails(final ProductConfig productConfig) {
        q.a builder = q.a();
        builder.b(productConfig.getProductList());
        q params = builder.a();

        billingClient.e(params, (billingResult, list) -> onProductDetailsResponse(billingResult, list));
    }

    /**
     * Runs after each inapp purchase query and consumes every one that the config marks
     * consumable; each outcome goes through onConsumeFinished.
     */
    private void consumePendingPurchases() {
        if (inappPurchases == null) {
            return;
        }
        for (Purchase item: inappPurchases) {
            if (productConfig != null && productConfig.isConsumable(item)) {
                consumePurchase(item);
            }
        }
    }

    /**
     * A missing com.android.vending package gives false, and an installed but disabled one returns
     * its enabled flag, also false.
     */
    private final boolean isPlayStoreInstalled(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getPackageInfo("com.android.vending", 0).applicationInfo;
            return info.enabled;
        }
        catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Purchases consumed at query time are reported through onPurchased, whereas those consumed
     * from handlePurchase report onConsumed.
     */
    private void onConsumeFinished(Purchase purchase, com.android.billingclient.api.i result, String extra) {
        if (result.b() == 0) {
            if (purchaseListener != null) {
                purchaseListener.onPurchased(purchase);
            }
        }
        else if (purchaseListener != null) {
            purchaseListener.onError(result);
        }
    }

    private void onSubsPurchasesResponse(com.android.billingclient.api.i billingResult, List<Purchase> list) {
        subsPurchases = list;
    }

    /**
     * The inapp list triggers consumption of any leftover consumables as soon as it arrives.
     */
    private void onInappPurchasesResponse(com.android.billingclient.api.i billingResult, List<Purchase> list) {
        inappPurchases = list;
        consumePendingPurchases();
    }

    /**
     * Handles consumption started from handlePurchase: success reports onConsumed, and failure
     * passes the result to onError when a listener is set.
     */
    private void handleConsumeResult(Purchase purchase, com.android.billingclient.api.i result, String extra) {
        if (debugEnabled) {
            System.out.println("AZA consumeAsync");
        }
        if (result.b() == 0) {
            if (debugEnabled) {
                System.out.println("AZA consumeAsync OK");
            }
            if (purchaseListener != null) {
                purchaseListener.onConsumed(purchase);
            }
        }
        else if (purchaseListener != null) {
            if (debugEnabled) {
                System.out.println("AZA consumeAsync FAILED");
            }
            purchaseListener.onError(result);
        }
    }

    /**
     * Rebuilds both detail lists on every response, so an id missing from the latest response can
     * no longer be bought. Entries whose e() is neither "subs" nor "inapp" are dropped, then the
     * field readyListener is notified.
     */
    private void onProductDetailsResponse(com.android.billingclient.api.i billingResult, List<m> list) {
        inappDetails.clear();
        subsDetails.clear();
        if (debugEnabled) {
            System.out.println("AZA queryProductDetailsAsync");
        }
        for (m item: list) {
            if (item.e().equals("subs")) {
                subsDetails.add(item);
            }
            else if (item.e().equals("inapp")) {
                inappDetails.add(item);
            }
            if (debugEnabled) {
                System.out.println("AZA queryProductDetailsAsync details " + item.e() + " " + item.b() + " " + item.c().a());
            }
        }
        if (readyListener != null) {
            readyListener.onReady();
        }
    }

    /**
     * True only when the first entry of purchase.c() matches d() of a loaded inapp detail; an
     * empty c() or not-yet-loaded details give false.
     */
    private boolean isInappPurchase(Purchase purchase) {
        if (debugEnabled) {
            System.out.println("AZA isInapp " + purchase.a());
        }
        if (purchase.c().size() != 0) {
            for (m item: inappDetails) {
                if (item.d().equals(purchase.c().get(0))) {
                    System.out.println("AZA isInapp it' inapp");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Resets the retry guard and returns silently without the Play Store. It builds the client
     * once and reuses it, then connects with a null listener so that details and purchases load on
     * success.
     */
    public void prepareBilling(final Context context, final ProductConfig productConfig) {
        reconnecting = false;
        if (debugEnabled) {
            System.out.println("AZA prepareBilling");
        }
        if (!isPlayStoreInstalled(context)) {
            if (debugEnabled) {
                System.out.println("AZA No google play store");
            }
            return;
        }
        this.productConfig = productConfig;
        if (billingClient == null) {
            e_2.a builder = e_2.d(context);
            builder.c(this);
            builder.b();
            billingClient = builder.a();
        }
        connectBilling(context, productConfig, null);
    }

    /**
     * Without a client this falls back to prepareBilling, which itself queries once connected.
     * Otherwise subs and inapp purchases are requested separately, and each response fills its own
     * field.
     */
    public void queryPurchases(final Context context, final ProductConfig productConfig) {
        if (billingClient == null) {
            prepareBilling(context, productConfig);
            return;
        }

        r.a builder1 = r.a();
        builder1.b("subs");
        billingClient.f(builder1.a(), (billingResult, list) -> onSubsPurchasesResponse(billingResult, list));
        r.a builder2 = r.a();
        builder2.b("inapp");
        billingClient.f(builder2.a(), (billingResult, list) -> onInappPurchasesResponse(billingResult, list));
    }

    /**
     * Notified after product details load, so it must be set before prepareBilling to hear the
     * first load.
     */
    public void setReadyListener(BillingReadyListener readyListener) {
        this.readyListener = readyListener;
    }

    /**
     * When not connected, it connects and returns, and the purchase resumes through
     * startPurchaseAfterSetup. The listener is stored only on the pass that proceeds.
     */
    public void startPurchase(final Activity activity, String productId, final PurchaseListener purchaseListener) {
        if (!isPlayStoreInstalled(activity)) {
            if (debugEnabled) {
                System.out.println("AZA No google play store");
            }
            return;
        }
        if (billingClient == null) {
            return;
        }
        if (!billingReady) {
            reconnecting = false;
            connectBilling(activity, null, new BillingReadyListener() {
                @Override
                public void onReady() {
                    startPurchaseAfterSetup(activity, productId, purchaseListener);
                }
            });
            return;
        }
        this.purchaseListener = purchaseListener;
        if (debugEnabled) {
            System.out.println("AZA startPurchase " + productId);
        }

        m detailsItem = null;
        String token = null;

        // Inapp details are searched first, so an id present in both lists is bought as inapp.
        if (inappDetails != null) {
            for (m item: inappDetails) {
                if (item.d().equals(productId)) {
                    detailsItem = item;
                    break;
                }
            }
        }

        // A subscription match also takes a token from the first entry of item.f(); for inapp the
        // token stays null.
        if (detailsItem == null && subsDetails != null) {
            for (m item: subsDetails) {
                if (item.d().equals(productId)) {
                    detailsItem = item;
                    token = item.f().get(0).a();
                    break;
                }
            }
        }
        // An id with no loaded details ends the call without notifying the listener.
        if (detailsItem == null) {
            return;
        }
        if (debugEnabled) {
            System.out.println("AZA startPurchase " + productId + " found");
        }
        // Each flow carries exactly one product: the matched details plus its token.
        ArrayList<h_2.b> list = new ArrayList<>();
        h_2.b.a productDetailsParamsBuilder = h_2.b.a();
        productDetailsParamsBuilder.c(detailsItem);
        productDetailsParamsBuilder.b(token);
        list.add(productDetailsParamsBuilder.a());
        h_2.a builder = h_2.a();
        builder.b(list);
        billingClient.c(activity, builder.a());
    }

    /**
     * A billingResult.b() of 0 with a list handles each purchase, 1 reports onCanceled, and
     * anything else, including 0 with a null list, reports onError(null).
     */
    @Override
    public void a(com.android.billingclient.api.i result, List<Purchase> list) {
        if (debugEnabled) {
            System.out.println("AZA onPurchasesUpdated ");
        }
        if (result.b() == 0 && list != null) {
            if (debugEnabled) {
                System.out.println("AZA onPurchasesUpdated OK");
            }
            for (Purchase purchase : list) {
                handlePurchase(purchase);
            }
        }
        else if (result.b() == 1) {
            if (debugEnabled) {
                System.out.println("AZA onPurchasesUpdated CANCELED");
            }
            if (purchaseListener != null) {
                purchaseListener.onCanceled();
            }
        }
        else {
            if (debugEnabled) {
                System.out.println("AZA onPurchasesUpdated FAILED");
            }
            if (purchaseListener != null) {
                purchaseListener.onError(null);
            }
        }
    }

    /**
     * Its outcome goes to onConsumeFinished, which reports onPurchased on success.
     */
    public void consumePurchase(final Purchase purchase) {
        j.a builder = j.b();
        builder.b(purchase.e());
        j consumeParams = builder.a();
        billingClient.b(consumeParams, (result, extra) -> onConsumeFinished(purchase, result, extra));
    }

    /**
     * Returns the live list, so callers see it cleared and refilled by later detail responses.
     */
    public List<m> getInappDetails() {
        return inappDetails;
    }
    /**
     * Only purchases whose d() is 1 are processed, and others produce onError(null). Consumable
     * inapp purchases are consumed and reported later through handleConsumeResult. All others are
     * reported at once and, when g() is false, passed to billingClient.a, whose result is only
     * logged.
     */
    void handlePurchase(final Purchase purchase) {
        if (purchase.d() == 1) {
            if (isInappPurchase(purchase) && productConfig != null && productConfig.isConsumable(purchase)) {
                if (debugEnabled) {
                    System.out.println("AZA handlePurchase it's inapp and is consumable");
                }
                // Use the consumeAsync method
                j.a builder = j.b();
                builder.b(purchase.e());
                j consumeParams = builder.a();
                billingClient.b(consumeParams, (result, extra) -> handleConsumeResult(purchase, result, extra));
            }
            else {
                if (purchaseListener != null) {
                    purchaseListener.onPurchased(purchase);
                }
                if (!purchase.g()) {
                    a.a_2 acknowledgePurchaseParams = a.b();
                    acknowledgePurchaseParams.b(purchase.e());
                    a aParams = acknowledgePurchaseParams.a();
                    billingClient.a(aParams, billingResult -> {
                        if (debugEnabled) {
                            System.out.println(billingResult.a());
                        }
                    });
                }
            }
        }
        else {
            if (purchaseListener != null) {
                purchaseListener.onError(null);
            }
        }
    }

    /**
     * True once a client exists, whether or not it is connected; billingReady tracks the
     * connection.
     */
    public boolean isReady() {
        return  (billingClient != null);
    }
}
