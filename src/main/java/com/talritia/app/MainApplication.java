/*
 * Sets up push messaging when the app process starts: Firebase with messaging auto-init, Flurry
 * marketing with this class as its messaging listener, and a high-importance notification channel.
 * As that listener, it opens the link found in a clicked message body. It also posts its own
 * notification for messages that arrive while the app is in the foreground. notificationChannelId
 * is static state shared by the channel, the Flurry options and the foreground notification
 * builder.
 */
package com.talritia.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.multidex.MultiDexApplication;

import com.flurry.android.marketing.FlurryMarketingModule;
import com.flurry.android.marketing.FlurryMarketingOptions;
import com.flurry.android.marketing.messaging.FlurryMessaging;
import com.flurry.android.marketing.messaging.FlurryMessagingListener;
import com.flurry.android.marketing.messaging.notification.FlurryMessage;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import d.b.a.f_2;

public class MainApplication extends MultiDexApplication implements FlurryMessagingListener {
    /**
     * Flurry messaging options are built only when this is non-null, and the same value names the
     * channel and the posted notifications.
     */
    public static String notificationChannelId = null;


    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> task.isSuccessful());

        setupFlurryMarketing();

        createNotificationChannel(this);
    }

    @Override
    public void onTokenRefresh(String token) {
    }

    @Override
    public void onNonFlurryNotificationReceived(Object notification) {
        // Only logs; a RemoteMessage adds one more log line and nothing else.
        System.out.println("AZA 2");
        // Check if the notification is an instance of RemoteMessage
        if (notification instanceof RemoteMessage) {
            System.out.println("AZA 3");
        }
    }

    @Override
    public void onNotificationCancelled(FlurryMessage flurryMessage) {
    }

    @Override
    public boolean onNotificationClicked(FlurryMessage flurryMessage) {
        // Returns true only when a link was found in the body and opened, and false otherwise.
        System.out.println("AZA 1");
        // Handle notification click
        String url = null;
        String body = flurryMessage.getBody();

        if (body.contains("https:") || body.contains("market:") || body.contains("http:")) {
            int startIndex = 0;

            if (body.contains("https:")) {
                startIndex = body.indexOf("https:");
            }
            if (body.contains("market:")) {
                startIndex = body.indexOf("market:");
            }
            if (body.contains("http:")) {
                startIndex = body.indexOf("http:");
            }

            int indexSpace = body.indexOf(" ", startIndex);
            // A link at the very end of the body has no trailing space, so the rest of the body is
            // taken.
            if (indexSpace < 0) {
                indexSpace = body.length();
            }
            url = body.substring(startIndex, indexSpace);
        }

        if (url != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // Needed because the activity is started from the Application context rather than from
            // an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Clears every notification this app has posted, not only the clicked one.
            notificationManager.cancelAll();
            return true;
        }
        return false;
    }

    @Override
    public boolean onNotificationReceived(FlurryMessage flurryMessage) {
        // Posts a notification only while the app is in the foreground, with the message body as
        // its text; otherwise it returns false without posting anything.
        System.out.println("AZA 4");
        // Handle notification received by the app
        if (FlurryMessaging.isAppInForeground()) {
            // Create and show the notification when the app is in the foreground
            Notification notification = new NotificationCompat.Builder(getApplicationContext(), notificationChannelId)
                    .setSmallIcon(DrawableIds.iconResId)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), MipmapIds.mipmapResId))
                    .setAutoCancel(true)
                    .setContentText(flurryMessage.getBody())
                    .build();

            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed id 1000 makes each new foreground message replace the previous
            // notification instead of stacking.
            notificationManager.notify(1000, notification);

            return true;
        }

        // If the app is not in the foreground, do not show the notification here
        return false;
    }

    /**
     * The builder block runs only when the marketing key string is not the literal "null". The
     * marketing module is attached only if options were built, which needs a non-null channel id.
     */
    public void setupFlurryMarketing() {
        FlurryMarketingOptions flurryMarketingOptions = null;
        if (notificationChannelId != null) {
            flurryMarketingOptions = new FlurryMarketingOptions.Builder()
                    .setupMessagingWithAutoIntegration()
                    .withDefaultNotificationChannelId(notificationChannelId)
                    .withDefaultNotificationIconResourceId(getNotificationIcon())
                    .withFlurryMessagingListener(this)
                    .build();
        }
        if (!getResources().getString(StringIds.marketingKeyResId).equals("null")) {
            // Configured step by step, then finished by builder.a, which receives this application
            // and the marketing key.
            d.b.a.b.a builder = new d.b.a.b.a();
            builder.c(false);
            builder.b(true);
            builder.d(true);
            builder.e(2);
            builder.g(f_2.d);
            if (flurryMarketingOptions != null) {
                builder.f(new FlurryMarketingModule(flurryMarketingOptions));
            }
            builder.a(this, getString(StringIds.marketingKeyResId));
            System.out.println("AZA " + getResources().getString(StringIds.marketingKeyResId));
        }
    }

    /**
     * Channels exist only from API 26, so below that the method does nothing. Any exception while
     * creating the channel is printed and swallowed, so app start-up continues.
     */
    public void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                NotificationChannel channel = new NotificationChannel(notificationChannelId, "Push", NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription("Push Notifications");
                NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(channel);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }
    private int getNotificationIcon(){
        // API 21 and later get the drawable icon, and older versions fall back to the launcher
        // mipmap.
        boolean useWhiteIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        return useWhiteIcon ? DrawableIds.iconResId : MipmapIds.mipmapResId;
    }

}
