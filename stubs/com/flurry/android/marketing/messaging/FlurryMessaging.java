// Stand-in for Flurry messaging: the app is in the foreground while one of its activities is started.
package com.flurry.android.marketing.messaging;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class FlurryMessaging {
    private static StartedActivities startedActivities;

    public static void watch(Context context) {
        startedActivities = new StartedActivities();
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(startedActivities);
    }

    public static boolean isAppInForeground() {
        return startedActivities != null && startedActivities.count > 0;
    }

    private static class StartedActivities implements Application.ActivityLifecycleCallbacks {
        int count;

        @Override
        public void onActivityStarted(Activity activity) {
            count++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            count--;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
