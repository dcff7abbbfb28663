/*
 * Launches the app under Robolectric and checks, in a single test, what the start of FullActivity
 * sets up: a notification channel, the Flurry agent, a screen kept on and a started LocalService,
 * and then which script lines the lifecycle produced.
 */
package com.talritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import com.talritia.worldrugby.google.LocalService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/** Android creates GlobalApp and takes FullActivity through its lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appStartsAndTellsTheScriptOfResumeAndPause() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GlobalApp);
        ActivityController<FullActivity> controller = Robolectric.buildActivity(FullActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("RugbyPushes"));
        assertTrue(ScriptLog.tagged("FlurryAgent").contains("started with key FLURRY_KEY_PLACEHOLDER"));
        int flags = controller.get().getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Only the first started service is read, so LocalService must be the first service the
        // launch starts.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LocalService.class.getName(), service.getComponent().getClassName());

        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly two lines in this order: the resume from setup, then the pause. Stop and destroy
        // must add none, and the launch must log nothing else under the script tag.
        assertEquals(Arrays.asList("cc.WrapperX.customOnResume();", "cc.WrapperX.customOnPause();"), ScriptLog.lines());
    }
}
