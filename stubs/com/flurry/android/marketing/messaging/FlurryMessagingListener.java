// Stand-in for Flurry messaging: the app's listener, which Flurry calls as pushes come and go.
package com.flurry.android.marketing.messaging;

import com.flurry.android.marketing.messaging.notification.FlurryMessage;

public interface FlurryMessagingListener {
    void onTokenRefresh(String token);

    void onNonFlurryNotificationReceived(Object notification);

    void onNotificationCancelled(FlurryMessage flurryMessage);

    boolean onNotificationClicked(FlurryMessage flurryMessage);

    boolean onNotificationReceived(FlurryMessage flurryMessage);
}
