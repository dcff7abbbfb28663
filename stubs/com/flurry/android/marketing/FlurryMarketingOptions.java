// Stand-in for Flurry's marketing options: the messaging settings the app hands to the marketing module
// (pushes reach the app's listener from outside here, so the listener is not kept).
package com.flurry.android.marketing;

import com.flurry.android.marketing.messaging.FlurryMessagingListener;

public class FlurryMarketingOptions {
    final String channelId;
    final int iconResourceId;

    FlurryMarketingOptions(String channelId, int iconResourceId) {
        this.channelId = channelId;
        this.iconResourceId = iconResourceId;
    }

    public static class Builder {
        private String channelId;
        private int iconResourceId;

        public Builder setupMessagingWithAutoIntegration() {
            return this;
        }

        public Builder withDefaultNotificationChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder withDefaultNotificationIconResourceId(int iconResourceId) {
            this.iconResourceId = iconResourceId;
            return this;
        }

        public Builder withFlurryMessagingListener(FlurryMessagingListener listener) {
            return this;
        }

        public FlurryMarketingOptions build() {
            return new FlurryMarketingOptions(channelId, iconResourceId);
        }
    }
}
