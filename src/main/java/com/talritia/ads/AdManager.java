/*
 * Loads and shows Google Mobile Ads full-screen ads. It holds at most one loaded interstitial and
 * one loaded rewarded ad, in two fields. A caller initializes the SDK once, calls a request method
 * to start an asynchronous load, waits for the AdLoadListener, then calls the matching show
 * method. Each show clears its field on failure, the interstitial as soon as it appears and the
 * rewarded ad when it is dismissed, so the next request loads a new ad. Ad unit ids come from the
 * string resources named in StringIds, and the literal text "null" turns that ad type off.
 */
package com.talritia.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.talritia.app.StringIds;
import com.talritia.app.listeners.AdLoadListener;
import com.talritia.app.listeners.AdShowListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdManager {

    /**
     * Holds the interstitial from a successful load until it appears or fails to show; null means
     * a new load may start.
     */
    private InterstitialAd interstitialAd;
    /**
     * Plays the same role for the rewarded ad, but is cleared on dismissal or show failure rather
     * than when the ad appears.
     */
    private RewardedAd rewardedAd;
    /**
     * Static, so one switch covers every AdManager instance; it gates all of the "AZA" prints.
     */
    private static boolean debugEnabled;


    /**
     * Reapplies the SDK's current request configuration unchanged, then starts SDK initialization;
     * completion is only logged, so the caller gets no signal.
     */
    public void initializeAds(final Activity activity) {
        RequestConfiguration requestConfiguration = MobileAds.getRequestConfiguration()
                .toBuilder()
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                if (debugEnabled) {
                    System.out.println("AZA onInitializationComplete");
                }
            }
        });
    }

    /**
     * Every load uses a fresh default request with no extras.
     */
    private AdRequest createAdRequest() {
        if (debugEnabled) {
            System.out.println("AZA getAdRequest");
        }
        return new AdRequest.Builder().build();
    }

    /**
     * Does nothing while an interstitial is already held; the outcome reaches the caller only
     * through the listener callbacks.
     */
    public void requestInterstitial(Activity activity, final AdLoadListener listener) {
        if (debugEnabled) {
            System.out.println("AZA requestInterstitial1");
        }
        // A null activity ends the call without notifying the listener.
        if (activity == null) {
            return;
        }
        if (interstitialAd == null) {
            if (debugEnabled) {
                System.out.println("AZA interstitial: " + activity.getResources().getString(StringIds.interstitialAdUnitResId));
            }
            // An ad unit string that is the literal text "null" disables interstitials, and the
            // listener is not notified in that case either.
            if (activity.getResources().getString(StringIds.interstitialAdUnitResId).equals("null")) {
                return;
            }
            InterstitialAd.load(activity, activity.getResources().getString(StringIds.interstitialAdUnitResId),
                    createAdRequest(), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd ad) {
                            // Stored before the listener is told, so showInterstitial can use it
                            // as soon as onAdLoaded fires.
                            interstitialAd = ad;
                            if (debugEnabled) {
                                System.out.println("AZA onAdLoaded");
                            }
                            if (listener != null) {
                                listener.onAdLoaded();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Leaves the field null so a later request can try again.
                            interstitialAd = null;
                            if (debugEnabled) {
                                System.out.println("AZA onAdFailedToLoad " + loadAdError.getMessage());
                            }
                            if (listener != null) {
                                listener.onAdFailedToLoad();
                            }
                        }
                    });

            // Runs right after the load starts, before either load callback fires.
            if (debugEnabled) {
                System.out.println("AZA requestInterstitial2");
            }
        }
    }

    /**
     * Mirrors requestInterstitial for rewarded ads: it is skipped while an ad is held or the
     * activity is null, and disabled by an ad unit string of "null".
     */
    public void requestRewarded(Activity activity, final AdLoadListener listener) {
        if (debugEnabled) {
            System.out.println("AZA requestOffers1");
        }
        if (activity == null) {
            return;
        }
        if (rewardedAd == null) {
            if (debugEnabled) {
                System.out.println("AZA offer: " + activity.getResources().getString(StringIds.rewardedAdUnitResId));
            }
            if (activity.getResources().getString(StringIds.rewardedAdUnitResId).equals("null")) {
                return;
            }
            RewardedAd.load(activity, activity.getResources().getString(StringIds.rewardedAdUnitResId),
                    createAdRequest(), new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull RewardedAd ad) {
                            // Kept until dismissal or a show failure, so showRewarded can use it.
                            rewardedAd = ad;
                            if (debugEnabled) {
                                System.out.println("AZA onRewardedAdLoaded");
                            }
                            if (listener != null) {
                                listener.onAdLoaded();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            rewardedAd = null;
                            if (debugEnabled) {
                                System.out.println("AZA onRewardedAdFailedToLoad " + loadAdError.getMessage());
                            }
                            if (listener != null) {
                                listener.onAdFailedToLoad();
                            }
                        }
                    });

            if (debugEnabled) {
                System.out.println("AZA requestOffers2");
            }
        }
    }

    /**
     * Acts only when an interstitial is loaded and otherwise returns silently, so callers should
     * wait for onAdLoaded first. The callback is attached before show so no event is missed.
     */
    public void showInterstitial(Activity activity, final AdShowListener listener) {
        if (debugEnabled) {
            System.out.println("AZA showInterstitial1");
        }
        if (activity == null) {
            return;
        }
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    if (debugEnabled) {
                        System.out.println("AZA onAdDismissedFullScreenContent");
                    }
                    if (listener != null) {
                        listener.onAdDismissedFullScreenContent();
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Dropping the ad here lets requestInterstitial load a replacement even though
                    // this one never appeared.
                    interstitialAd = null;
                    if (debugEnabled) {
                        System.out.println("AZA onAdFailedToShowFullScreenContent " + adError.getMessage());
                    }
                    if (listener != null) {
                        listener.onAdFailedToShowFullScreenContent();
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Cleared as soon as the ad appears, not on dismissal, so a new interstitial
                    // can be requested while this one is still on screen.
                    interstitialAd = null;
                    if (debugEnabled) {
                        System.out.println("AZA onAdShowedFullScreenContent");
                    }
                    if (listener != null) {
                        listener.onAdShowedFullScreenContent();
                    }
                }
            });
            // Display and the callbacks above happen asynchronously; the log line below runs
            // straight away.
            interstitialAd.show(activity);

            if (debugEnabled) {
                System.out.println("AZA showInterstitial2");
            }
        }
    }

    /**
     * Follows the same flow as showInterstitial, and also passes show a reward callback that
     * forwards onUserEarnedReward to the listener.
     */
    public void showRewarded(Activity activity, final AdShowListener listener) {
        if (debugEnabled) {
            System.out.println("AZA showRewarded1");
        }
        if (activity == null) {
            return;
        }
        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    if (debugEnabled) {
                        System.out.println("AZA onAdDismissedFullScreenContent");
                    }
                    // Unlike the interstitial, the rewarded ad stays held while it is on screen
                    // and is released only here or on a show failure.
                    rewardedAd = null;
                    if (listener != null) {
                        listener.onAdDismissedFullScreenContent();
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    rewardedAd = null;
                    if (debugEnabled) {
                        System.out.println("AZA onAdFailedToShowFullScreenContent " + adError.getMessage());
                    }
                    if (listener != null) {
                        listener.onAdFailedToShowFullScreenContent();
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    if (debugEnabled) {
                        System.out.println("AZA onAdShowedFullScreenContent");
                    }
                    if (listener != null) {
                        listener.onAdShowedFullScreenContent();
                    }
                }
            });
            // The reward listener is separate from the full-screen callback, so onUserEarnedReward
            // reaches the caller apart from the show and dismiss events.
            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    if (debugEnabled) {
                        System.out.println("AZA onUserEarnedReward");
                    }
                    if (listener != null) {
                        listener.onUserEarnedReward();
                    }
                }
            });

            if (debugEnabled) {
                System.out.println("AZA showRewarded2");
            }
        }
    }
}
