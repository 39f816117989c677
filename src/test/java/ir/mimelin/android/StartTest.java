/*
 * Drives the launcher through each way it can route a user and checks which screen it starts next.
 * afterSplash builds the splash, advances the main looper in 100 ms steps, and returns the first
 * intent the splash starts; each test sets up the user state before calling it. The tests share
 * the one stub server from TestServer and the app's dataManager. For that reason the
 * expired-session test moves the store's clock forward and puts it back in a finally block, so
 * later tests see real time.
 */
package ir.mimelin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;


import app.invite.UserProfile;

import ir.mimelin.android.ui.auth.enter_password.view.EnterPasswordFragment;
import ir.mimelin.android.ui.auth.enter_password.view.EnterPasswordFragmentTest;
import ir.mimelin.android.ui.auth.self.view.AuthActivity;
import ir.mimelin.android.ui.main.view.MainActivity;
import ir.mimelin.android.ui.onboarding.OnBoardingActivity;
import ir.mimelin.android.ui.splash.view.SplashActivity;

import java.time.Clock;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Store;
import stubs.server.StubServer;

/** The splash sends each kind of user on (Base from the manifest, the server replacement running). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Shared by every test in the class and set once, before the first test runs.
     */
    static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // TestServer.get creates the server only on its first call, so calling it here points the
        // base URL at the server before the splash starts any request.
        server = TestServer.get();
    }

    /** Starts the launcher, lets its animation run out, and returns the screen it starts next. */
    static Intent afterSplash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Up to 100 steps of 100 ms gives the splash ten seconds of looper time to start a screen
        // before the test fails.
        for (int step = 0; step < 100; step++) {
            // idleFor moves the paused main looper's clock forward and runs the tasks that fall
            // due, such as the animation's delayed callbacks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity takes the intent off the shadow's record, so a later call
            // does not see it again.
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        // Reached only when all 100 steps pass without a started activity.
        throw new AssertionError("the splash started nothing");
    }

    @Test
    public void newUserGoesToOnboarding() {
        // With no user saved, the splash sends the user to onboarding.
        OnBoardingActivity onboarding = Screens.open(OnBoardingActivity.class, afterSplash());
        assertNotNull(onboarding.findViewById(android.R.id.content));
    }

    @Test
    public void expiredSessionGoesToSignIn() {
        // A saved profile with nothing else set makes the splash choose sign-in rather than
        // onboarding or main.
        Base.get().dataManager.saveUser(new UserProfile());
        AuthActivity auth = Screens.open(AuthActivity.class, afterSplash());
        assertNotNull(Screens.shownFragment(auth));
    }

    @Test
    public void signedInUserGoesToMain() throws Exception {
        // signIn leaves a valid session in place, so the splash goes straight to main.
        Screens.signIn("09120000001");
        MainActivity main = Screens.open(MainActivity.class, afterSplash());
        assertNotNull(Screens.shownFragment(main));
    }

    /** A session that expired at the server: the main screen's 401 ends it, and sign-in stays until the password. */
    @Test
    public void sessionExpiredAtTheServerStaysAtSignIn() throws Exception {
        String phone = "09120000004";
        server.store().register(phone, "secret123");
        Screens.signIn(phone);
        // Moves the store's clock 60 seconds past the access lifetime. The server now refuses the
        // token issued at sign-in with 401, while the app's local state still says signed in.
        server.store().setClock(Clock.offset(Clock.systemUTC(), Duration.ofSeconds(Store.ACCESS_SECONDS + 60)));
        try {
            MainActivity main = Screens.open(MainActivity.class, afterSplash());
            // The main screen reacts to the 401 by starting AuthActivity, and that intent is
            // opened here.
            AuthActivity auth = Screens.open(AuthActivity.class, Screens.nextStarted(main));
            // The 401 cleared the local session as well as opening sign-in.
            assertFalse(Base.get().dataManager.isLoggedIn());
            assertFalse(auth.isFinishing());
            // the main screen's other 401s may open sign-in again, but nothing else opens
            for (Intent again; (again = shadowOf(auth).getNextStartedActivity()) != null; ) {
                assertEquals(AuthActivity.class.getName(), again.getComponent().getClassName());
            }

            // The number is registered, so sending it leads to the password screen, and the right
            // password then completes sign-in.
            EnterPasswordFragmentTest.submitPassword(
                    Screens.sendPhone(auth, phone, false, EnterPasswordFragment.class), "secret123");
            assertEquals(MainActivity.class.getName(), Screens.nextStarted(auth).getComponent().getClassName());
        } finally {
            // Restores real time even when an assertion fails, because later tests and classes use
            // the same server.
            server.store().setClock(Clock.systemUTC());
        }
    }
}
