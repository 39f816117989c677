/*
 * Tests the profile tab of the main screen against the test server, and provides openProfileTab
 * and clickRow for other tests to reuse. openProfileTab signs in, opens MainActivity, selects the
 * profile item of the bottom bar and returns the fragment then shown. clickRow scrolls the tab's
 * RecyclerView one position at a time until a row with the title is bound. The log-out tests check
 * the confirm bottom sheet and that a confirmed log-out ends the session at the server and in the
 * app.
 */
package ir.mimelin.android.ui.main.sections.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.injection.profile.ConfirmBottomSheet;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.auth.enter_password.view.EnterPasswordFragment;
import ir.mimelin.android.ui.auth.enter_password.view.EnterPasswordFragmentTest;
import ir.mimelin.android.ui.auth.self.view.AuthActivity;
import ir.mimelin.android.ui.main.view.MainActivity;
import ir.mimelin.android.ui.profile.sections.identityVerification.self.view.IdentityVerificationActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The profile tab of the main screen: the user's card and role from the server, and its rows. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    /** Signs in, opens the main screen and taps the profile tab. */
    public static ProfileFragment openProfileTab(String phone) throws Exception {
        Screens.signIn(phone);
        MainActivity main = Screens.open(MainActivity.class, new Intent(Base.get(), MainActivity.class));
        // The bottom bar is found by its tag under the content view. Selecting R.id.profile
        // switches the shown fragment, and the settle lets that transaction finish before the
        // cast.
        BottomNavigationView bottom = main.findViewById(android.R.id.content).findViewWithTag("bottomNavigationView");
        bottom.setSelectedItemId(R.id.profile);
        Screens.settle(2000);
        return (ProfileFragment) Screens.shownFragment(main);
    }

    /** Scrolls the tab's list to the row with this title and taps it. */
    public static void clickRow(ProfileFragment profile, int title) {
        String text = profile.getString(title);
        RecyclerView rows = findRecycler(profile.requireView());
        // A RecyclerView binds only rows near the visible area, so each position is scrolled to
        // and settled before searching. The loop stops at the first bound row with the title; a
        // title found on no row fails once every position has been tried.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            Screens.settle(100);
            TextView row = Screens.find(rows, text);
            if (row != null) {
                Screens.click(row);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Depth-first search that returns the first RecyclerView under the view, or null if there is
     * none.
     */
    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsUserAndRoleAndOpensRows() throws Exception {
        ProfileFragment profile = openProfileTab("09125550701");
        List<String> texts = Screens.texts(profile.requireView());
        assertTrue(texts.toString(), texts.contains("09125550701"));
        // the role card: the server's role for a user with no invitees, and the next one
        assertTrue(texts.toString(), texts.contains("برنزی"));
        assertTrue(texts.toString(), texts.contains("نقره‌ای"));

        clickRow(profile, R.string.profileIdentityVerification);
        // The row starts an activity rather than showing one, so only the component of the started
        // intent is checked.
        Intent next = Screens.nextStarted(profile.requireActivity());
        assertEquals(IdentityVerificationActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The log-out row asks first; "cancel" closes the question and the user stays signed in. */
    @Test
    public void logOutAsksFirst() throws Exception {
        ProfileFragment profile = openProfileTab("09125550702");
        clickRow(profile, R.string.logOutTitle);
        // The sheet is looked up by its tag in the child fragment manager; after cancel that tag
        // no longer resolves and the local session stays signed in.
        ConfirmBottomSheet sheet = (ConfirmBottomSheet) profile.getChildFragmentManager()
                .findFragmentByTag("logout bottomsheet");
        assertNotNull(sheet);
        View question = sheet.requireView();
        assertTrue(Screens.texts(question).contains(profile.getString(R.string.yes)));
        Screens.click(Screens.find(question, profile.getString(R.string.cancel)));
        assertNull(profile.getChildFragmentManager().findFragmentByTag("logout bottomsheet"));
        assertTrue(Base.get().dataManager.isLoggedIn());
    }

    /** "Yes" signs out at the server and on the phone: sign-in opens, and the password signs in again. */
    @Test
    public void logOutEndsTheSessionAtSignIn() throws Exception {
        String phone = "09125550703";
        // The registered password is what signs the user in again at the end.
        TestServer.get().store().register(phone, "secret123");
        Settings.Secure.putString(Base.get().getContentResolver(), Settings.Secure.ANDROID_ID, "device-20");
        ProfileFragment profile = openProfileTab(phone);
        // Both tokens are read before the log-out so they can be checked at the server afterwards.
        String token = Base.get().dataManager.getAuthorizationHeader().substring("Bearer ".length());
        String refresh = Base.get().getSharedPreferences("_7030_pref", 0).getString("PREF_KEY_REFRESH_TOKEN", null);
        clickRow(profile, R.string.logOutTitle);
        View question = profile.getChildFragmentManager().findFragmentByTag("logout bottomsheet").requireView();
        Screens.click(Screens.find(question, profile.getString(R.string.yes)));
        Screens.settle(2000);

        Intent next = Screens.nextStarted(profile.requireActivity());
        // After the log-out the access token maps to no user and a refresh with the old refresh
        // token gets 401, so both were revoked at the server.
        assertNull(TestServer.get().store().userOfToken(token));
        assertEquals(401, Screens.call(phone, "POST", "auth/login", "{\"grant_type\":\"refresh_token\",\"refresh_token\":\"" + refresh + "\"}"));
        assertFalse(Base.get().dataManager.isLoggedIn());
        // The intent started by the log-out opens the sign-in screen. Entering the password must
        // lead to MainActivity being started again.
        AuthActivity auth = Screens.open(AuthActivity.class, next);
        EnterPasswordFragmentTest.submitPassword(
                Screens.sendPhone(auth, phone, false, EnterPasswordFragment.class), "secret123");
        assertEquals(MainActivity.class.getName(), Screens.nextStarted(auth).getComponent().getClassName());
    }
}
