/*
 * Callbacks for the stages of showing a full-screen ad, including a reward being earned.
 */
package com.talritia.app.listeners;

public interface AdShowListener {
    void onUserEarnedReward();

    void onAdShowedFullScreenContent();

    void onAdFailedToShowFullScreenContent();

    void onAdDismissedFullScreenContent();
}
