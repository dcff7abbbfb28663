package com.talritia.worldrugby.google;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's own background service, started by FullActivity. It offers no binding.
 */
public class LocalService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
