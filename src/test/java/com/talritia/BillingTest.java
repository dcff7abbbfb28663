/*
 * Drives in-app billing end to end: FullActivity's static entry points and BillingManager work
 * against PlayStore's billing classes, and each test checks the script lines logged or the
 * purchases PlayStore still owns. Before each test the BillingManager singleton field is nulled by
 * reflection and PlayStore is reset, so no client, product or purchase carries over. The billing
 * client posts every answer to the main looper, so tests idle it before asserting.
 */
package com.talritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.android.billingclient.api.PlayStore;
import com.android.billingclient.api.Purchase;
import com.talritia.billing.BillingManager;
import com.talritia.billing.ProductConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/** Product inventory, purchase and owned purchases, through BillingManager and the store stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private FullActivity activity;
    private ProductConfig config;

    @Before
    public void launch() throws Exception {
        // Nulls BillingManager's private static field instance, so state an earlier test kept
        // there does not reach this one.
        Field instance = BillingManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        PlayStore.reset();
        // Two one-time products ("inapp") and one subscription ("subs").
        PlayStore.addProduct("coins", "inapp", "Coins", "A bag of coins", "0.99", "EUR");
        PlayStore.addProduct("no_ads", "inapp", "No ads", "Removes the ads", "2.99", "EUR");
        PlayStore.addProduct("season", "subs", "Season pass", "Every match", "4.99", "EUR");
        config = new ProductConfig();
        // gold is named in the first list, but PlayStore has no such product. coins is the only
        // entry in the third list, and the tests expect coins to be consumed after purchase while
        // no_ads stays owned.
        config.setConfig(new ArrayList<>(Arrays.asList("coins", "no_ads", "gold")), new ArrayList<>(Collections.singletonList("season")),
                new ArrayList<>(Collections.singletonList("coins")), "");
        activity = Robolectric.buildActivity(FullActivity.class).setup().get();
        idle();
        // Drops what the launch logged, so each test sees only its own lines.
        ScriptLog.clear();
    }

    /**
     * Registers com.android.vending with the shadow package manager; billingNeedsThePlayStore
     * shows that without it billing never becomes ready.
     */
    private void installPlayStore() {
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        playStore.applicationInfo = new ApplicationInfo();
        playStore.applicationInfo.packageName = "com.android.vending";
        shadowOf(activity.getPackageManager()).installPackage(playStore);
    }

    /**
     * The store package must be installed before billing is prepared; idling then delivers the
     * posted connection and query answers.
     */
    private void prepareBilling() {
        installPlayStore();
        BillingManager.getInstance().prepareBilling(activity, config);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> ownedProducts() {
        // Product id of each purchase PlayStore still owns, in buying order, because PlayStore
        // keeps them in a LinkedHashMap.
        return PlayStore.owned().stream().map(purchase -> purchase.c().get(0)).collect(Collectors.toList());
    }

    @Test
    public void billingNeedsThePlayStore() {
        // Without the store package the manager must stay not ready and log no script line at all,
        // not even a failure.
        FullActivity.initPurchase();
        idle();
        assertFalse(BillingManager.getInstance().isReady());
        assertEquals(Collections.emptyList(), ScriptLog.lines());
    }

    @Test
    public void inventoryOfTheAppsOwnEmptyConfigFails() {
        installPlayStore();
        // initPurchase alone, without this test's config passed to prepareBilling, is expected to
        // end in the product request failure line.
        FullActivity.initPurchase();
        idle();
        assertEquals(Collections.singletonList("cc.WrapperX.supportInappOnProductRequestFailure();"), ScriptLog.lines());
    }

    @Test
    public void inventoryListsTheProductsBillingReports() {
        installPlayStore();
        FullActivity.initPurchase();
        // Both calls run before a single idle. Only the last logged line is checked: it must list
        // the two one-time products as id;id;title;description;price;currency, each ending in |.
        // gold, which has no details, and season, a subscription, are absent.
        BillingManager.getInstance().prepareBilling(activity, config);
        idle();
        List<String> lines = ScriptLog.lines();
        assertEquals("cc.WrapperX.supportInappOnProductRequestSuccess( 'coins;coins;Coins;A bag of coins;0.99;EUR|"
                + "no_ads;no_ads;No ads;Removes the ads;2.99;EUR|' );", lines.get(lines.size() - 1));
    }

    @Test
    public void unpaidPurchaseIsCanceledAndAnUnlistedOneStartsNoFlow() {
        prepareBilling();
        // PlayStore does not pay by default, so the flow is answered as cancelled and the script
        // gets the cancel line for coins.
        FullActivity.startPurchase("coins");
        idle();
        assertEquals(Collections.singletonList("cc.WrapperX.supportInappOnCanceled( 'coins' );"), ScriptLog.lines());

        PlayStore.setPaying(true);
        ScriptLog.clear();
        // gold has no product details in PlayStore, so even with paying on nothing is bought: buy
        // would otherwise have left it owned, and no line is logged.
        FullActivity.startPurchase("gold");
        idle();
        assertEquals(Collections.emptyList(), ScriptLog.lines());
        assertEquals(Collections.emptyList(), PlayStore.owned());
    }

    @Test
    public void paidConsumableIsConsumedThenReportedOnce() {
        prepareBilling();
        PlayStore.setPaying(true);
        // The purchase of coins is consumed, so PlayStore no longer owns it, and success is
        // reported once.
        FullActivity.startPurchase("coins");
        idle();
        assertEquals(Collections.singletonList("cc.WrapperX.supportInappOnSuccess( 'coins' );"), ScriptLog.lines());
        assertEquals(Collections.emptyList(), PlayStore.owned());
    }

    @Test
    public void paidNonConsumableIsReportedAndAcknowledged() {
        prepareBilling();
        PlayStore.setPaying(true);
        FullActivity.startPurchase("no_ads");
        idle();
        assertEquals(Collections.singletonList("cc.WrapperX.supportInappOnSuccess( 'no_ads' );"), ScriptLog.lines());
        Purchase owned = PlayStore.owned().get(0);
        assertEquals("no_ads", owned.c().get(0));
        // g() is true only once an acknowledge reached PlayStore on a connected client.
        assertTrue(owned.g());
    }

    @Test
    public void consumeOnADisconnectedClientReportsFailure() {
        prepareBilling();
        PlayStore.setPaying(true);
        FullActivity.startPurchase("coins");
        // Dropping every client before the looper runs means the answers that follow find the
        // client disconnected; the first line must be the failure for coins.
        PlayStore.disconnect();
        idle();
        assertEquals("cc.WrapperX.supportInappOnFailure( 'coins' );", ScriptLog.lines().get(0));
    }

    @Test
    public void queryPurchasesConsumesOwnedConsumablesOnly() {
        installPlayStore();
        PlayStore.setPaying(true);
        // Bought outside the app before any connection. queryPurchases, run without
        // prepareBilling, must consume coins and leave no_ads and the subscription season owned,
        // in buying order.
        PlayStore.buy("coins");
        PlayStore.buy("no_ads");
        PlayStore.buy("season");
        BillingManager.getInstance().queryPurchases(activity, config);
        idle();
        assertEquals(Arrays.asList("no_ads", "season"), ownedProducts());
    }
}
