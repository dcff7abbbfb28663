package com.talritia.app.services;

import android.app.Activity;

/**
 * Follows FullActivity's lifecycle and forwards analytics events to Flurry.
 */
public class ServiceHelper {
    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    /**
     * Hands the event name and the params, as the raw string the script sent, to the Flurry agent.
     */
    public void logEvent(String eventName, String params) {
        d.b.a.b.logEvent(eventName, params);
    }
}
