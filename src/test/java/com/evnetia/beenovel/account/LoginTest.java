/*
 * Covers sign-in through FirebaseUI and LINE, a cancelled sign-in, a rejected LINE token and two
 * server token-error codes, all under Robolectric. The sign-in screen is reached as a guest from
 * the profile tab's login row, and its result is fed back by hand with receiveResult. The main
 * screen is left stopped meanwhile, so the tests show that login events posted on LiveEventBus
 * still update it. The token-error test puts a local HTTP front before the test server, one that
 * answers getBalance with a chosen error code, redirects the app to it through the api.base.url
 * property and restores the old address in finally.
 */
package com.evnetia.beenovel.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evnetia.beenovel.ui.activity.LoginActivity;
import com.evnetia.beenovel.ui.activity.MainActivity;
import com.firebase.ui.auth.AuthMethodPickerActivity;
import com.firebase.ui.auth.AuthUI;
import com.google.firebase.auth.FirebaseAuth;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.sun.net.httpserver.HttpServer;
import com.wishowex.beenovel.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.config.ApiCode;
import app.util2.Preferences;
import result.LoginResult;

/** Sign-in (FirebaseUI and LINE) from a sign-in-gated action; token errors. */
public class LoginTest extends AccountTestBase {

    /**
     * Runs before each test, so no screen stops to ask for notification permission.
     */
    @Before
    public void noPermissionPrompt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /** Opens the profile tab as a guest and taps the login row: the sign-in page opens. */
    private ActivityController<LoginActivity> openLoginFromProfile(ActivityController<MainActivity> main) {
        // Tab 3 is the profile tab; its login row is waited for before tapping.
        main.get().selectTab(3);
        waitFor(() -> main.get().findViewById(R.id.rl_login) != null);
        main.get().findViewById(R.id.rl_login).performClick();
        Intent toLogin = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // The main screen is paused and stopped before the sign-in page is built, as when another
        // activity covers it.
        main.pause().stop();
        return Robolectric.buildActivity(LoginActivity.class, toLogin).setup();
    }

    @Test
    public void firebaseUiSignInRefreshesProfileFromServer() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        LoginActivity login = openLoginFromProfile(main).get();
        // On setup the sign-in screen starts FirebaseUI sign-in for a result.
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(AuthUI.ACTION_SIGN_IN, signIn.getAction());

        // completeSignInForTest builds a successful sign-in result for uid u36 with a display name
        // and the google.com provider.
        Intent data = AuthUI.completeSignInForTest("u36", "u36@example.com", "Marta Quinn", "google.com");
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, data);
        waitFor(login::isFinishing);

        // the login events reach the stopped main screen: profile redrawn, push token sent again as u36
        TextView name = main.get().findViewById(R.id.tv_login);
        // The stopped main screen already shows the display name from the sign-in.
        assertEquals("Marta Quinn", name.getText().toString());
        waitFor(() -> !Preferences.getInstance().getString("FIREBASE_MESSAGE_TOKEN", "").isEmpty());
        // Once the push token is registered under u36, checkToken with another openId answers
        // MESSAGE_ERROR; waiting on that shows the token was sent again for u36.
        waitFor(() -> call("u36", "checkToken", "openId", "not-mine").get("code").getAsInt() == ApiCode.MESSAGE_ERROR);

        main.start().resume();
        TextView balance = main.get().findViewById(R.id.tv_balance);
        // After resuming, the profile tab loads the account balance from the server, here 30.
        waitFor(() -> "30".equals(balance.getText().toString()));
        // a pull to refresh reloads the account, which never set a name: the one signed in with stays
        AtomicInteger reloads = new AtomicInteger();
        // Counts EVENT_UPDATE_PROFILE posts, which show that the refresh reloaded the account.
        LiveEventBus.get("EVENT_UPDATE_PROFILE").observeForever(o -> reloads.incrementAndGet());
        View swipe = name;
        while (!(swipe instanceof SwipeRefreshLayout)) swipe = (View) swipe.getParent();
        // The refresh listener is read from the private field mListener and called directly, as a
        // pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitFor(() -> reloads.get() > 0);
        // The reloaded account has no name, and the name from sign-in is kept.
        assertEquals("Marta Quinn", name.getText().toString());
        main.pause().stop().destroy();
    }

    @Test
    public void cancelledSignInLeavesGuest() {
        // Built without an intent, the sign-in screen still starts FirebaseUI at once.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        // A cancelled result finishes the screen and leaves no Firebase user.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        assertTrue(login.isFinishing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void lineSignInFromSignInPage() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<LoginActivity> login = openLoginFromProfile(main);
        Intent signIn = shadowOf(login.get()).getNextStartedActivityForResult().intent;
        // The sign-in screen is stopped while the method picker is in front.
        login.pause().stop();
        // The picker is built from the same sign-in intent the sign-in screen started.
        Activity page = Robolectric.buildActivity(AuthMethodPickerActivity.class, signIn).setup().get();

        // Sets the account the LINE sign-in will return, uid line7.
        AuthUI.setLineAccountForTest("line7");
        page.findViewById(R.id.iv_line_login).performClick();
        waitFor(page::isFinishing);
        // The picker's result code and data are passed back as the sign-in screen's result,
        // linking the two screens by hand.
        shadowOf(login.get()).receiveResult(signIn, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        waitFor(login.get()::isFinishing);
        assertEquals("line7", FirebaseAuth.getInstance().getCurrentUser().getUid());
        // The LINE account gives no name, so the main screen shows the default user name.
        assertEquals(page.getString(R.string.default_user_name), ((TextView) main.get().findViewById(R.id.tv_login)).getText().toString());
    }

    @Test
    public void rejectedLineTokenReportsFailure() {
        // A sign-in screen is created and stopped, so whatever it registers on creation exists
        // while it is in the background.
        Robolectric.buildActivity(LoginActivity.class).setup().pause().stop();
        List<LoginResult> results = new ArrayList<>();
        LiveEventBus.get("LINE_LOGIN_RESULT_HANDLE_COMPLETE", LoginResult.class).observeForever(results::add);

        // Posting "expired" as the LINE result must produce a completion event and sign nobody in.
        LiveEventBus.get("LINE_LOGIN_RESULT").post("expired");
        waitFor(() -> !results.isEmpty());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    /** The server rejects the token: first "verify" (token refreshed), then "log in again". */
    @Test
    public void tokenErrorsRefreshOrAskForSignInAgain() throws Exception {
        signIn("u62");
        // A cached balance of 40 is set, to be cleared by the login error.
        Preferences.getInstance().putInt("bid_balance", 40);
        AtomicInteger answer = new AtomicInteger(ApiCode.TOKEN_VERIFY_ERROR);
        // While answer is non-zero, the front answers getBalance with that code and passes every
        // other request through.
        HttpServer front = rejecting(server.getBaseUrl(), "getBalance", answer);
        // API calls now go to the front's port.
        System.setProperty("api.base.url", "http://127.0.0.1:" + front.getAddress().getPort() + "/");
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity main = controller.get();
            main.selectTab(3);
            // The verify error only shows a toast; the user stays signed in and no screen is
            // started.
            waitFor(() -> main.getString(R.string.token_v_error).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("u62", FirebaseAuth.getInstance().getCurrentUser().getUid());
            assertNull(shadowOf(main).getNextStartedActivity());

            // Switches the front to the login error and posts the refresh event, which makes the
            // screen ask for the balance again.
            answer.set(ApiCode.TOKEN_LOGIN_ERROR);
            LiveEventBus.get("REFRESH_MESSAGE_TIP_EVENT").post("");
            waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertEquals(main.getString(R.string.token_login_error), ShadowToast.getTextOfLatestToast());
            // The login error sends the user to the sign-in screen, shows its toast and clears the
            // cached balance to 0.
            assertEquals(0, Preferences.getInstance().getInt("bid_balance"));
            controller.pause().stop().destroy();
        } finally {
            // Restoring the address in finally keeps later tests on the normal server even if an
            // assertion fails; stop(0) closes the front at once.
            System.setProperty("api.base.url", server.getBaseUrl());
            front.stop(0);
        }
    }
}
