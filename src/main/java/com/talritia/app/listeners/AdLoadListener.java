/*
 * Callbacks for the result of loading an ad; a failure carries no details.
 */
package com.talritia.app.listeners;

public interface AdLoadListener {
    void onAdLoaded();

    void onAdFailedToLoad();
}
