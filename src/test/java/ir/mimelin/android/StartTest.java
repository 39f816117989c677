package ir.mimelin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;


import app.invite.UserProfile;

import ir.mimelin.android.ui.auth.self.view.AuthActivity;
import ir.mimelin.android.ui.main.view.MainActivity;
import ir.mimelin.android.ui.onboarding.OnBoardingActivity;
import ir.mimelin.android.ui.splash.view.SplashActivity;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** The splash sends each kind of user on (Base from the manifest, the server replacement running). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.get();
    }

    /** Starts the launcher, lets its animation run out, and returns the screen it starts next. */
    static Intent afterSplash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int step = 0; step < 100; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        throw new AssertionError("the splash started nothing");
    }

    @Test
    public void newUserGoesToOnboarding() {
        OnBoardingActivity onboarding = Screens.open(OnBoardingActivity.class, afterSplash());
        assertNotNull(onboarding.findViewById(android.R.id.content));
    }

    @Test
    public void expiredSessionGoesToSignIn() {
        Base.get().dataManager.saveUser(new UserProfile());
        AuthActivity auth = Screens.open(AuthActivity.class, afterSplash());
        assertNotNull(Screens.shownFragment(auth));
    }

    @Test
    public void signedInUserGoesToMain() throws Exception {
        Screens.signIn("09120000001");
        MainActivity main = Screens.open(MainActivity.class, afterSplash());
        assertNotNull(Screens.shownFragment(main));
    }
}
