/*
 * Calls GlobalApp's Flurry notification callbacks directly with FlurryMessage objects and checks
 * what the app does with a tapped push and with a received one. Each test launches FullActivity
 * first, and whether that activity is still in front decides if a received push is shown.
 */
package com.talritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.flurry.android.marketing.messaging.notification.FlurryMessage;
import com.talritia.app.DrawableIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNotificationManager;

/** Flurry hands MainApplication a push that was tapped, or one that came in. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private GlobalApp app;
    private ShadowApplication shadowApp;
    private ShadowNotificationManager notifications;
    private ActivityController<FullActivity> controller;

    @Before
    public void launch() {
        app = (GlobalApp) RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        notifications = shadowOf(app.getSystemService(NotificationManager.class));
        controller = Robolectric.buildActivity(FullActivity.class).setup();
    }

    @Test
    public void tappedPushOpensItsLinkAndClearsNotifications() {
        // A received push is posted first, so the later count of zero shows that a tap clears
        // existing notifications.
        assertTrue(app.onNotificationReceived(new FlurryMessage("Kick-off soon")));
        assertTrue(app.onNotificationClicked(new FlurryMessage("New match! https://example.com/match starts now")));
        Intent opened = shadowApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/match", opened.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals(0, notifications.size());

        // A message with no link returns false and starts nothing.
        assertFalse(app.onNotificationClicked(new FlurryMessage("No link in this one")));
        assertNull(shadowApp.getNextStartedActivity());
    }

    @Test
    public void receivedPushIsShownOnlyWhileTheAppIsInFront() {
        assertTrue(app.onNotificationReceived(new FlurryMessage("Kick-off soon")));
        // The notification uses id 1000 and the channel RugbyPushes, the same channel AppStartTest
        // expects the launch to create.
        Notification notification = notifications.getNotification(1000);
        assertEquals("RugbyPushes", notification.getChannelId());
        assertEquals("Kick-off soon", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(DrawableIds.iconResId, notification.getSmallIcon().getResId());
        assertNotNull(notification.getLargeIcon());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        // Cleared by hand, so the count checked below reflects only the second push.
        app.getSystemService(NotificationManager.class).cancelAll();
        // Once paused and stopped, the activity is no longer in front; the same push now returns
        // false and posts nothing.
        controller.pause().stop();
        assertFalse(app.onNotificationReceived(new FlurryMessage("Kick-off soon")));
        assertEquals(0, notifications.size());
    }
}
