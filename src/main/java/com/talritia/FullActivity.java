/*
 * Hosts the game and exposes static entry points that show a rating dialog, share text, open store
 * or web links, log events, run in-app purchases and load or show full-screen ads. Each non-empty
 * entry point uses the static main activity set in onCreate, returns quietly if none exists yet,
 * and moves its work onto the UI thread. Outcomes go back by posting evalString calls on the game
 * thread that name functions on cc.WrapperX or cc.AdsHandler. The activity also forwards its
 * lifecycle to ServiceHelper, sets up AdManager and starts LocalService.
 */
package com.talritia;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.m;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.talritia.ads.AdManager;
import com.talritia.billing.BillingManager;
import com.talritia.app.listeners.AdLoadListener;
import com.talritia.app.listeners.AdShowListener;
import com.talritia.app.listeners.PurchaseListener;
import com.talritia.app.services.ServiceHelper;
import com.talritia.worldrugby.google.LocalService;
import com.talritia.worldrugby.google.R;

import java.util.List;

public class FullActivity extends CocosBaseActivity {
    /**
     * When true, the billing callbacks print product and consume details to standard output.
     */
    public static boolean DEBUG = false;
    private AdManager adsHandler = null;
    private ServiceHelper serviceHelper = new ServiceHelper();
    /**
     * Set to the running instance in onCreate; every static entry point with a body reads it, so
     * calls made before the first onCreate do nothing.
     */
    private static FullActivity main = null;

    /**
     * Builds a non-cancelable dialog from R.layout.dialog, so it closes only through its buttons:
     * the later button just dismisses it, while the rate button opens strLink, records the rated
     * flag in the game's save data on the game thread and then dismisses.
     */
    public static void checkRate(final String strTitle, final String strMsg, final String strRateBtn, final String strLaterBtn, final String strLink) {
        if (main == null) return;
        main.runOnUiThread(() -> {
            Dialog dialog = new Dialog(main);
            dialog.setTitle(strTitle);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog);
            TextView tvMessage = dialog.findViewById(R.id.rank_dialog_text1);
            tvMessage.setText(strMsg);
            Button laterBtn = dialog.findViewById(R.id.rank_dialog_button1);
            laterBtn.setText(strLaterBtn);
            laterBtn.setOnClickListener(v -> dialog.dismiss());
            Button rateBtn = dialog.findViewById(R.id.rank_dialog_button3);
            rateBtn.setText(strRateBtn);
            rateBtn.setOnClickListener(v -> {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(strLink));
                main.startActivity(intent);
                CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("Global.instance().getSave().saveBoolean( MyPersistentData.SAVED_RATED, true );"));
                dialog.dismiss();
            });
            dialog.show();
        });
    }

    /**
     * Opens the system chooser for a plain-text share, using the app name string as subject and
     * shareBody as the text.
     */
    public static void gotoInvite(final String shareBody) {
        if (main == null) return;
        main.runOnUiThread(() -> {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, main.getResources().getString(R.string.app_name));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            main.startActivity(Intent.createChooser(sharingIntent, "Share"));
        });

    }

    public static void gotoNewGame() {
        if (main == null) return;
        main.runOnUiThread(() -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=com.example.masters"));
            main.startActivity(intent);
        });

    }

    public static void consentGDPR() {
    }

    /**
     * Forwards the event name and its parameter string to ServiceHelper.logEvent on the UI thread,
     * skipping it when there is no helper.
     */
    public static void sendFlurry(final String eventName, final String params) {
        if (main == null) return;
        main.runOnUiThread(() -> {
            if (main.serviceHelper != null) main.serviceHelper.logEvent(eventName, params);
        });

    }

    /**
     * Connects billing and reports the in-app catalogue to the game. If BillingManager is already
     * ready, nothing is done and no callback fires. The ready listener is set before
     * prepareBilling is called, so it is in place before preparation begins.
     */
    public static void initPurchase() {
        if (main == null) return;
        main.runOnUiThread(() -> {
            if (!BillingManager.getInstance().isReady()) {
                BillingManager.getInstance().setReadyListener(() -> {
                    List<m> products = BillingManager.getInstance().getInappDetails();
                    if (DEBUG)
                        System.out.println("AZA OnBillingReady1 " + products.size());
                    // A null product list reports nothing to the game; an empty one leaves
                    // marketInventory empty and falls through to the failure call below.
                    if (products != null) {
                        String marketInventory = "";
                        for (int i = 0; i < products.size(); i++) {
                            m product = products.get(i);
                            if (DEBUG) {
                                System.out.println("AZA OnBillingReady getProductId " + product.d());
                                System.out.println("AZA OnBillingReady getProductId " + product.g());
                                System.out.println("AZA OnBillingReady getProductId " + product.a());
                                System.out.println("AZA OnBillingReady getProductId " + product.c().a());
                                System.out.println("AZA OnBillingReady getProductId " + product.c().b());
                            }
                            // Each product becomes one record of six ';'-separated fields with d()
                            // written twice, ending in '|'; two products give
                            // d1;d1;g1;a1;x1;y1|d2;d2;g2;a2;x2;y2|, where x and y are the values
                            // of c().a() and c().b().
                            marketInventory += product.d() + ";" + product.d() + ";" + product.g() + ";" + product.a() +
                                    ";" + product.c().a() + ";" + product.c().b() + "|";
                        }
                        if (DEBUG) System.out.println("AZA OnBillingReady2 " + marketInventory);
                        if (marketInventory.isEmpty()) {
                            CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("cc.WrapperX.supportInappOnProductRequestFailure();"));
                            return;
                        }
                        String finalMarketInventory = marketInventory;
                        // The whole inventory is passed inside single quotes as one JavaScript
                        // string argument.
                        CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("cc.WrapperX.supportInappOnProductRequestSuccess( '" + finalMarketInventory + "' );"));

                    }
                });
                BillingManager.getInstance().prepareBilling(main, new PurchaseConfig());
            }
        });

    }

    /**
     * Starts the purchase flow for productId and maps each listener outcome to a cc.WrapperX call:
     * success carries the first element of purchase.c(), while cancel and error carry the
     * requested productId instead.
     */
    public static void startPurchase(final String productId) {
        if (main == null) return;
        main.runOnUiThread(() -> BillingManager.getInstance().startPurchase(main, productId, new PurchaseListener() {
            @Override
            public void onPurchased(Purchase purchase) {
                PurchaseConfig config = new PurchaseConfig();
                // Consumable purchases are reported only from onConsumed, so each purchase
                // is announced to the game once.
                if (!config.isConsumable(purchase))
                    CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("cc.WrapperX.supportInappOnSuccess( '" + purchase.c().get(0) + "' );"));
            }

            @Override
            public void onCanceled() {
                CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("cc.WrapperX.supportInappOnCanceled( '" + productId + "' );"));
            }

            @Override
            public void onConsumed(Purchase purchase) {
                if (DEBUG) System.out.println("AZA onConsumeCompleted ");
                if (DEBUG)
                    System.out.println("AZA onConsumeCompleted1 " + purchase.c().get(0));
                CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("cc.WrapperX.supportInappOnSuccess( '" + purchase.c().get(0) + "' );"));
            }

            @Override
            public void onError(com.android.billingclient.api.i billingResult) {
                CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("cc.WrapperX.supportInappOnFailure( '" + productId + "' );"));
            }
        }));
    }

    /**
     * Asks AdManager to load an interstitial and reports interstitialMsg( 1 ) on load or
     * interstitialMsg( 0 ) on failure; without an AdManager nothing is reported at all.
     */
    public static void requestInterstitial() {
        if (main == null) return;
        main.runOnUiThread(() -> {
            if (main.adsHandler != null)
                main.adsHandler.requestInterstitial(main, new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("cc.AdsHandler.interstitialMsg( 1 );"));
                    }

                    @Override
                    public void onAdFailedToLoad() {
                        CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("cc.AdsHandler.interstitialMsg( 0 );"));
                    }
                });
        });
    }

    /**
     * Shows the interstitial; only dismissal is reported back, so a failure to show sends no
     * message to the game.
     */
    public static void showInterstitial() {
        if (main == null) return;
        main.runOnUiThread(() -> {
            if (main.adsHandler != null) {
                main.adsHandler.showInterstitial(main, new AdShowListener() {
                    @Override
                    public void onUserEarnedReward() {
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent() {
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("cc.AdsHandler.closeInterstitialCallBack();"));
                    }
                });
            }
        });
    }

    /**
     * Same load-and-report flow as requestInterstitial, but for a rewarded ad and through
     * rewardedVideoMsg.
     */
    public static void requestOffers() {
        if (main == null) return;
        main.runOnUiThread(() -> {
            if (main.adsHandler != null)
                main.adsHandler.requestRewarded(main, new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("cc.AdsHandler.rewardedVideoMsg( 1 );"));
                    }

                    @Override
                    public void onAdFailedToLoad() {
                        CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("cc.AdsHandler.rewardedVideoMsg( 0 );"));
                    }
                });
        });
    }

    /**
     * Shows the rewarded ad with two separate reports: rewardedVideoEarnedCallBack when the reward
     * is earned and rewardedVideoClosedCallBack on dismissal, so a dismissal without an earned
     * reward produces only the closed callback.
     */
    public static void showOffers() {
        if (main == null) return;
        main.runOnUiThread(() -> {
            if (main.adsHandler != null)
                main.adsHandler.showRewarded(main, new AdShowListener() {
                    @Override
                    public void onUserEarnedReward() {
                        CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("cc.AdsHandler.rewardedVideoEarnedCallBack();"));
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent() {
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("cc.AdsHandler.rewardedVideoClosedCallBack();"));
                    }
                });
        });
    }

    public static void sendScore(final String identifier, final String param) {
    }

    /**
     * Null or empty URLs are dropped before main is read. Only strings starting with market or
     * http (which includes https) are opened; anything else is ignored, and any Throwable from
     * parsing or startActivity, such as no app able to handle the link, is swallowed.
     */
    public static void openUrl(final String url) {
        if (url == null || url.isEmpty()) return;
        if (main == null) return;
        main.runOnUiThread(() -> {
            try {
                if (url.startsWith("market") || url.startsWith("http")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    main.startActivity(intent);
                }
            } catch (Throwable ignored) {
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published only after super.onCreate, so static calls see an activity that has finished
        // its base setup.
        main = this;
        if (this.serviceHelper != null) this.serviceHelper.onCreate(this);
        this.adsHandler = new AdManager();
        this.adsHandler.initializeAds(this);
        // Keeps the screen on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent localService = new Intent(this, LocalService.class);
        // Limits the intent to this app's package before starting LocalService.
        localService.setPackage(getPackageName());
        startService(localService);
    }

    @Override
    protected void onDestroy() {
        // Each lifecycle override hands the event to ServiceHelper before the base class handles
        // it.
        if (this.serviceHelper != null) this.serviceHelper.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        if (this.serviceHelper != null) this.serviceHelper.onStart(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (this.serviceHelper != null) this.serviceHelper.onStop(this);
        super.onStop();
    }


}
