// Stand-in for Flurry messaging: a push, carrying its body.
package com.flurry.android.marketing.messaging.notification;

public class FlurryMessage {
    private final String body;

    public FlurryMessage(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
