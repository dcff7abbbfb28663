/*
 * Sets MainApplication's static notificationChannelId before calling the base onCreate.
 */
package com.talritia;

import com.talritia.app.MainApplication;

public class GlobalApp extends MainApplication {
    @Override
    public void onCreate() {

        MainApplication.notificationChannelId = "RugbyPushes";
        super.onCreate();

    }

}
