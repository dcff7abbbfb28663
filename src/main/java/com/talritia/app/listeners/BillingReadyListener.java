/*
 * A single callback, with no arguments, for billing becoming ready.
 */
package com.talritia.app.listeners;

public interface BillingReadyListener {
    void onReady();
}
