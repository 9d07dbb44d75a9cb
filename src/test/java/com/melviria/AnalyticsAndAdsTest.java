package com.melviria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.flurry.android.FlurryAgent;
import com.zalvaza.cookingstars.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsAndAdsTest {
    private ActivityController<GameActivity> game;
    private GameActivity activity;

    @Before
    public void startGame() throws Exception {
        game = GameRun.start();
        activity = game.get();
    }

    /** Flurry's answers to onStartSession and onEndSession, logged under a tag that its setup may change. */
    private static long flurrySessionCalls() {
        return ShadowLog.getLogs().stream().filter(item -> item.msg.equals("Activity's session is controlled by Flurry SDK")).count();
    }

    /**
     * Keeps only the engine's ad outcome callbacks, in the order they arrived.
     */
    private static List<String> adResults() {
        return GameRun.engineCalls().stream()
                .filter(call -> call.contains("InterstitialFinished") || call.contains("VideoComplete")).toList();
    }

    @Test
    public void appsFlyerTracksTheSessionAndEvents() {
        activity.StartSession_AppsFlyer("AF_KEY");
        activity.StartEvent_AppsFlyer("cook", "a;;1;;b;;2", true);
        activity.StartPurchaseEvent_AppsFlyer(0.99f, "EUR");

        assertEquals(List.of("init AF_KEY", "startTracking AF_KEY", "trackEvent cook {a=1, b=2, event_time=true}",
                "trackEvent af_purchase {af_currency=EUR, af_revenue=0.99}"), GameRun.logs("AppsFlyerStandIn"));
        assertTrue(GameRun.logs("AppsFlyerLib").contains("attribute: af_status = Organic"));
    }

    @Test
    public void appsFlyerDropsOddParamsAndCountsAFreePurchaseAsCancelled() {
        // a;;1;;b splits into three pieces, an odd count, so no pair is kept and only
        // event_time=false remains. A price of 0 is tracked as cancel_purchase rather than
        // af_purchase.
        activity.StartEvent_AppsFlyer("cook", "a;;1;;b", false);
        activity.StartPurchaseEvent_AppsFlyer(0f, "EUR");

        assertEquals(List.of("trackEvent cook {event_time=false}", "trackEvent cancel_purchase {af_currency=EUR, af_revenue=0.0}"),
                GameRun.logs("AppsFlyerStandIn"));
    }

    @Test
    public void flurrySessionFollowsTheLifecycleOnceStarted() {
        // Before StartSession the lifecycle must cause no Flurry session lines.
        game.pause().stop().restart().resume();
        assertEquals(0L, flurrySessionCalls());

        activity.StartSession("FLURRY_KEY");
        activity.StartEvent("cook", null, true);
        activity.StartEvent("cook", "a;;1", true);
        activity.EndEvent("cook", null);
        activity.EndEvent("cook", "a;;1");
        game.pause().stop().restart().resume();

        assertTrue(FlurryAgent.isSessionActive());
        // Three session lines are expected across StartSession and the later pause-to-resume
        // round.
        assertEquals(3L, flurrySessionCalls());
        // An event with null parameters must not hand Flurry a null map.
        assertFalse(GameRun.logs("FlurryAgent").contains("String parameters passed to logEvent was null."));
        assertFalse(activity.CanShowBannerFlurry());
    }

    @Test
    public void flurryEndEventEndsTheTimedEvent() {
        // The static mock records every FlurryAgent call. verifyNoMoreInteractions then proves
        // that a timed start becomes logEvent(name, true) and that each EndEvent becomes exactly
        // one endTimedEvent, with a map only when parameters are given.
        try (MockedStatic<FlurryAgent> flurry = Mockito.mockStatic(FlurryAgent.class)) {
            activity.StartEvent("cook", null, true);
            activity.EndEvent("cook", null);
            activity.EndEvent("cook", "a;;1");

            flurry.verify(() -> FlurryAgent.logEvent("cook", true));
            flurry.verify(() -> FlurryAgent.endTimedEvent("cook"));
            flurry.verify(() -> FlurryAgent.endTimedEvent("cook", Map.of("a", "1")));
            flurry.verifyNoMoreInteractions();
        }
    }

    @Test
    public void appLovinShowsBothAdsAndReportsToTheEngine() {
        activity.InitAppLovin("rewarded-1", "interstitial-1", true);
        GameRun.idle();

        assertTrue(AppLovinPrivacySettings.isAgeRestrictedUser(activity));
        assertTrue(activity.CanShowBannerAppLovin());
        assertTrue(activity.CanPlayVideoAppLovin());

        activity.ShowBannerAppLovin();
        GameRun.idle();
        activity.PlayVideoAppLovin();
        GameRun.idle();

        // ShowBannerAppLovin shows the interstitial. After each ad is hidden it is loaded again,
        // so both ads stay available.
        assertEquals(List.of("RBAppLovinActivity.InterstitialFinished(true)", "RBAppLovinActivity.VideoComplete(true)"), adResults());
        assertTrue(activity.CanShowBannerAppLovin());
        assertTrue(activity.CanPlayVideoAppLovin());
    }

    @Test
    public void appLovinReportsAFailedDisplayAsAnUnwatchedVideo() {
        activity.InitAppLovin("rewarded-1", "interstitial-1", false);
        GameRun.idle();

        activity.PlayVideoAppLovin();
        // Both shows are posted before idling. The first takes the ready ad. The second runs
        // before the reload, finds the ad not ready, and its display failure reaches the engine as
        // VideoComplete(false).
        activity.PlayVideoAppLovin();
        GameRun.idle();

        assertEquals(List.of("RBAppLovinActivity.VideoComplete(true)", "RBAppLovinActivity.VideoComplete(false)"), adResults());
    }

    @Test
    public void appLovinWithoutIdsHasNoAds() {
        activity.InitAppLovin("", "", false);
        GameRun.idle();

        assertFalse(activity.CanShowBannerAppLovin());
        assertFalse(activity.CanPlayVideoAppLovin());
    }

    @Test
    public void appLovinRetriesAFailedLoadAfterThreeSeconds() {
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);

        activity.InitAppLovin("rewarded-1", "interstitial-1", false);
        GameRun.idle();
        assertFalse(activity.CanShowBannerAppLovin());
        assertFalse(activity.CanPlayVideoAppLovin());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The network is back, but the retry is timed: at 2999 ms the ad is still not ready, and
        // the one more millisecond, reaching 3000 ms, runs the retried loads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertFalse(activity.CanPlayVideoAppLovin());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));

        assertTrue(activity.CanShowBannerAppLovin());
        assertTrue(activity.CanPlayVideoAppLovin());
    }
}
