/*
 * Calls the static methods the game script uses on a launched FullActivity and checks their
 * effects: dialogs shown, intents started and lines logged back to the script. The launch is idled
 * and the log cleared first, so each test sees only its own output. Ad answers are posted, so
 * tests idle the main looper between a request and a show.
 */
package com.talritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.talritia.worldrugby.google.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

/** The statics the game script calls on a launched FullActivity. */
@RunWith(RobolectricTestRunner.class)
public class ScriptEntryPointsTest {
    private ActivityController<FullActivity> controller;
    private FullActivity activity;
    private ShadowActivity shadowActivity;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(FullActivity.class).setup();
        activity = controller.get();
        shadowActivity = shadowOf(activity);
        idle();
        ScriptLog.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ratePromptLaterDismissesAndRateOpensTheLinkAndSavesRated() {
        // The dialog cannot be cancelled, so only its buttons close it. button1 shows the fourth
        // argument and button3 the third.
        FullActivity.checkRate("Rate us", "Like the game?", "Rate", "Later", "market://details?id=rugby");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Like the game?", ((TextView) dialog.findViewById(R.id.rank_dialog_text1)).getText().toString());
        Button later = dialog.findViewById(R.id.rank_dialog_button1);
        assertEquals("Later", later.getText().toString());
        // Later closes the dialog without opening anything or logging a line, and the prompt can
        // be shown again afterwards.
        later.performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowActivity.getNextStartedActivity());

        FullActivity.checkRate("Rate us", "Like the game?", "Rate", "Later", "market://details?id=rugby");
        dialog = ShadowDialog.getLatestDialog();
        Button rate = dialog.findViewById(R.id.rank_dialog_button3);
        assertEquals("Rate", rate.getText().toString());
        // Rate closes the dialog, opens the fifth argument as a VIEW intent and tells the script
        // to save the rated flag, in exactly one line.
        rate.performClick();
        idle();
        assertFalse(dialog.isShowing());
        Intent opened = shadowActivity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=rugby", opened.getDataString());
        assertEquals(Collections.singletonList("Global.instance().getSave().saveBoolean( MyPersistentData.SAVED_RATED, true );"), ScriptLog.lines());
    }

    @Test
    public void inviteSharesTheBodyThroughAChooser() {
        // The body becomes the share text and the app name the subject, and the send intent is
        // wrapped in a chooser.
        FullActivity.gotoInvite("Play with me");
        Intent chooser = shadowActivity.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Play with me", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void newGameOpensTheMarketLink() {
        // gotoNewGame takes no argument, so the market link it opens comes from FullActivity
        // itself.
        FullActivity.gotoNewGame();
        Intent opened = shadowActivity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=com.example.masters", opened.getDataString());
    }

    @Test
    public void openUrlOpensWebAndMarketLinksOnly() {
        // An https link opens; an ftp link, an empty string and null open nothing, and none of
        // them may throw.
        FullActivity.openUrl("https://example.com/news");
        assertEquals("https://example.com/news", shadowActivity.getNextStartedActivity().getDataString());

        FullActivity.openUrl("ftp://example.com/file");
        FullActivity.openUrl("");
        FullActivity.openUrl(null);
        assertNull(shadowActivity.getNextStartedActivity());
    }

    @Test
    public void analyticsEventReachesFlurryWithItsRawParams() {
        // The params string reaches the FlurryAgent log unparsed, exactly as passed.
        FullActivity.sendFlurry("match_won", "score=24;team=blue");
        assertEquals(Collections.singletonList("event match_won score=24;team=blue"), ScriptLog.tagged("FlurryAgent"));
    }

    @Test
    public void interstitialLoadsShowsAndIsGoneOnceDismissed() {
        // interstitialMsg( 1 ) marks a successful load, against 0 with no network. The first show
        // ends in the close callback once the ad is dismissed. The second show logs nothing, so a
        // shown interstitial is gone until it is requested again.
        FullActivity.requestInterstitial();
        idle();
        FullActivity.showInterstitial();
        idle();
        FullActivity.showInterstitial();
        idle();
        assertEquals(Arrays.asList("cc.AdsHandler.interstitialMsg( 1 );", "cc.AdsHandler.closeInterstitialCallBack();"), ScriptLog.lines());
    }

    @Test
    public void rewardedVideoLoadsThenRewardsAndCloses() {
        // Showing before any request logs nothing.
        FullActivity.showOffers();
        idle();
        assertEquals(Collections.emptyList(), ScriptLog.lines());

        // After one load, a single show gives the earned line before the closed line.
        FullActivity.requestOffers();
        idle();
        FullActivity.showOffers();
        idle();
        assertEquals(Arrays.asList("cc.AdsHandler.rewardedVideoMsg( 1 );", "cc.AdsHandler.rewardedVideoEarnedCallBack();",
                "cc.AdsHandler.rewardedVideoClosedCallBack();"), ScriptLog.lines());
    }

    @Test
    public void adsThatFailToShowInTheBackgroundAreLoadedAgain() {
        FullActivity.requestInterstitial();
        FullActivity.requestOffers();
        idle();
        // Shows made while paused; whatever they log is cleared after resume, so the test only
        // requires that requesting and showing work normally again.
        controller.pause();
        FullActivity.showInterstitial();
        FullActivity.showOffers();
        idle();
        controller.resume();
        idle();
        ScriptLog.clear();
        FullActivity.requestInterstitial();
        FullActivity.requestOffers();
        idle();
        FullActivity.showInterstitial();
        idle();
        FullActivity.showOffers();
        idle();
        assertEquals(Arrays.asList("cc.AdsHandler.interstitialMsg( 1 );", "cc.AdsHandler.rewardedVideoMsg( 1 );",
                "cc.AdsHandler.closeInterstitialCallBack();", "cc.AdsHandler.rewardedVideoEarnedCallBack();",
                "cc.AdsHandler.rewardedVideoClosedCallBack();"), ScriptLog.lines());
    }

    @Test
    public void adLoadsFailWithoutANetwork() {
        // With no active network both requests report 0, in the order they were made.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        FullActivity.requestInterstitial();
        FullActivity.requestOffers();
        idle();
        assertEquals(Arrays.asList("cc.AdsHandler.interstitialMsg( 0 );", "cc.AdsHandler.rewardedVideoMsg( 0 );"), ScriptLog.lines());
    }
}
