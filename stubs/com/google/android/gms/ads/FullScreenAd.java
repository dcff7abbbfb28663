// Stand-in for Google Mobile Ads: what interstitial and rewarded ads share. A load fills an ad unless the
// device has no active network; a show reports shown, then dismissed. An ad is shown once: a second show fails,
// and so does a show while the activity is not resumed (the app is not in the foreground), which uses the ad up.
// Every answer is posted to the main looper.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback = new FullScreenContentCallback() {
    };
    private boolean shown;

    protected static <T extends FullScreenAd> void load(Context context, T ad, AdLoadCallback<T> loadCallback) {
        NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        boolean online = network != null && network.isConnected();
        post(() -> {
            if (online) loadCallback.onAdLoaded(ad);
            else loadCallback.onAdFailedToLoad(new LoadAdError("No active network"));
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected void show(Activity activity, Runnable reward) {
        boolean again = shown;
        boolean foreground = activity.isResumed();
        shown = true;
        post(() -> {
            if (again) {
                callback.onAdFailedToShowFullScreenContent(new AdError("The ad has already been shown"));
                return;
            }
            if (!foreground) {
                callback.onAdFailedToShowFullScreenContent(new AdError("The app is not in the foreground"));
                return;
            }
            callback.onAdShowedFullScreenContent();
            reward.run();
            callback.onAdDismissedFullScreenContent();
        });
    }
}
