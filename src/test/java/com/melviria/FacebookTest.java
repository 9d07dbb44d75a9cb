package com.melviria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.zalvaza.cookingstars.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
    /**
     * Set once when the class loads, so tokens given this expiry stay valid through every test.
     */
    private static final long IN_AN_HOUR = System.currentTimeMillis() + 3_600_000L;

    private GameActivity activity;

    @Before
    public void startLoggedOut() throws Exception {
        // Cleared before the game starts, so no test begins logged in because of an earlier one.
        AccessToken.setCurrentAccessToken(null);
        activity = GameRun.<GameActivity>start().get();
    }

    /** Answers the login screen that the game started, as the sign-in service does. */
    private void answerLogin(int resultCode, Intent answer) {
        // Takes the started login intent and checks its action, so the result is delivered to the
        // login flow and not to another screen.
        IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginManager.ACTION_LOGIN, login.intent.getAction());
        shadowOf(activity).receiveResult(login.intent, resultCode, answer);
    }

    private List<String> completions() {
        return GameRun.engineCalls().stream().filter(call -> call.startsWith("FBRequest.Complete")).toList();
    }

    @Test
    public void loginGivesTheEngineTheStateAndLogoutClearsIt() {
        // A successful answer carries the token, the user id and the expiry. The test expects
        // StateChangedCb(true) and the same id and token back.
        activity.FacebookLogin();
        answerLogin(Activity.RESULT_OK, new Intent()
                .putExtra(LoginManager.EXTRA_TOKEN, "token-1")
                .putExtra(LoginManager.EXTRA_USER_ID, "1001")
                .putExtra(LoginManager.EXTRA_EXPIRES_AT_MILLIS, IN_AN_HOUR));

        assertTrue(GameRun.engineCalls().contains("RBFacebookActivity.StateChangedCb(true)"));
        assertTrue(activity.FacebookIsLoggedIn());
        assertEquals("1001", activity.FacebookGetUserId());
        assertEquals("token-1", activity.FacebookGetToken());

        activity.FacebookLogout();

        assertFalse(activity.FacebookIsLoggedIn());
        // Logout must also clear the shared current token, not only the game's answer.
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void cancelledOrFailedLoginAndExpiredTokenLeaveTheGameLoggedOut() {
        activity.FacebookLogin();
        answerLogin(Activity.RESULT_CANCELED, null);
        activity.FacebookLogin();
        answerLogin(Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_ERROR, "network down"));

        // Both failures together must give the engine a single StateChangedCb(false), and the
        // error text is expected first in the rb-app log.
        assertEquals(List.of("RBFacebookActivity.StateChangedCb(false)"),
                GameRun.engineCalls().stream().filter(call -> call.contains("StateChangedCb")).toList());
        assertTrue(GameRun.logs("rb-app").get(0).contains("network down"));

        // The token expired one millisecond ago, so it counts as logged out and no request object
        // is made.
        AccessToken.setCurrentAccessToken(new AccessToken("token-1", "1001", System.currentTimeMillis() - 1));

        assertFalse(activity.FacebookIsLoggedIn());
        assertNull(activity.FacebookGetUserId());
        assertNull(activity.FacebookGetToken());
        assertNull(activity.FacebookMakeRequest());
    }

    @Test
    public void eventsAndPurchasesAreLogged() {
        activity.FacebookEvent("level_up", null);
        activity.FacebookEvent("level_up", "a;;1;;b;;2");
        // With no parameters, no map is logged. a;;1;;b has an odd piece count, so an empty map is
        // logged.
        activity.FacebookEvent("level_up", "a;;1;;b");
        activity.FacebookEventPurchase(0.99f, "EUR");

        assertEquals(List.of("logEvent level_up", "logEvent level_up {a=1, b=2}", "logEvent level_up {}",
                "logPurchase 0.9900000095367431640625 EUR"), GameRun.logs("AppEventsStandIn"));
        // The test expects an unknown currency code to throw rather than be logged.
        assertThrows(IllegalArgumentException.class, () -> activity.FacebookEventPurchase(0.99f, "ZZZ"));
    }

    @Test
    public void graphRequestCompletesWithTheAnswer() {
        AccessToken.setCurrentAccessToken(new AccessToken("token-1", "1001", IN_AN_HOUR));
        Bundle params = new Bundle();
        params.putString("fields", "name");

        activity.FacebookMakeRequest().start("me", params, true);
        GameRun.idle();

        assertEquals(List.of("FBRequest.Complete(false, {\"id\":\"1001\",\"path\":\"me\",\"fields\":\"name\"})"), completions());
    }

    @Test
    public void graphRequestErrorShowsItsTitleOrLogsInAgain() {
        AccessToken.setCurrentAccessToken(new AccessToken("token-1", "1001", IN_AN_HOUR));
        FBRequest request = activity.FacebookMakeRequest();

        request.start("me/feed", new Bundle(), false);
        GameRun.idle();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // A refused request shows its error title in a dialog and still completes once, flagged as
        // an error.
        assertEquals("Not allowed", shadowOf(dialog).getTitle().toString());
        assertEquals(1, completions().size());
        assertTrue(completions().get(0).startsWith("FBRequest.Complete(true, "));

        // With the token expired, a further request is expected to start the login again and still
        // report a second completion.
        AccessToken.setCurrentAccessToken(new AccessToken("token-1", "1001", System.currentTimeMillis() - 1));
        request.start("me", new Bundle(), true);
        GameRun.idle();

        assertEquals(LoginManager.ACTION_LOGIN, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertEquals(2, completions().size());
    }

    @Test
    public void cancelledGraphRequestNeverCompletes() {
        AccessToken.setCurrentAccessToken(new AccessToken("token-1", "1001", IN_AN_HOUR));
        FBRequest request = activity.FacebookMakeRequest();

        request.start("me", new Bundle(), true);
        // Cancelling before the looper runs must drop the answer, so the engine never hears of the
        // request.
        request.cancel();
        GameRun.idle();

        assertTrue(completions().isEmpty());
    }
}
