// Stand-in for Flurry's marketing module: started by the agent, it follows which activities of the app are
// started, so that FlurryMessaging can tell whether the app is in the foreground.
package com.flurry.android.marketing;

import android.content.Context;
import android.util.Log;

import com.flurry.android.marketing.messaging.FlurryMessaging;

public class FlurryMarketingModule {
    private final FlurryMarketingOptions options;

    public FlurryMarketingModule(FlurryMarketingOptions options) {
        this.options = options;
    }

    public void start(Context context) {
        FlurryMessaging.watch(context);
        Log.i("FlurryAgent", "messaging on channel " + options.channelId + " with icon " + options.iconResourceId);
    }
}
