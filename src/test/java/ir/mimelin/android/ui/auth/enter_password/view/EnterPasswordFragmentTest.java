/*
 * Exercises the password path of sign-in against the stub server: the right password, a wrong one,
 * and the forgotten-password reset. openAuth and openPasswordScreen bring a fresh AuthActivity to
 * EnterPasswordFragment for a registered number. submitPassword, which StartTest also calls, types
 * a password, clicks submit and lets the app settle. Each test registers its own number in the
 * shared store, so one test's user never affects another's. The reset test reads the code the
 * store recorded and types it, one digit per box, into the EditText children that collectEditTexts
 * finds.
 */
package ir.mimelin.android.ui.auth.enter_password.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.auth.password.reset.view.ResetPassFragment;
import ir.mimelin.android.ui.auth.self.view.AuthActivity;
import ir.mimelin.android.ui.main.view.MainActivity;
import ir.mimelin.android.widget.CustomEditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign-in of a registered number by its password, and the forgotten-password reset. */
@RunWith(RobolectricTestRunner.class)
public class EnterPasswordFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    /** Opens sign-in and sends a registered phone number: the password screen follows. */
    private static EnterPasswordFragment openPasswordScreen(AuthActivity auth, String phone) {
        // The fragment class passed in is the screen that sendPhone is expected to reach.
        return Screens.sendPhone(auth, phone, false, EnterPasswordFragment.class);
    }

    /** Types the password and sends it; sign-in answers. */
    public static void submitPassword(EnterPasswordFragment screen, String password) {
        ((CustomEditText) screen.requireView().findViewById(R.id.edtPassword)).setText(password);
        View submit = screen.requireView().findViewById(R.id.btnSubmit);
        // Fails here if submit is disabled, for example by a blank password, instead of clicking a
        // button that does nothing.
        assertTrue(submit.isEnabled());
        submit.performClick();
        // Two seconds of settling let the sign-in request answer before the caller checks the
        // result.
        Screens.settle(2000);
    }

    private static AuthActivity openAuth() {
        return Screens.open(AuthActivity.class, new Intent(Base.get(), AuthActivity.class));
    }

    @Test
    public void rightPasswordSignsInAndOpensMain() throws Exception {
        String phone = "09121110001";
        TestServer.get().store().register(phone, "secret123");
        AuthActivity auth = openAuth();

        submitPassword(openPasswordScreen(auth, phone), "secret123");

        Intent next = Screens.nextStarted(auth);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, Base.get().dataManager.getPhone());
        assertTrue(Base.get().dataManager.isLoggedIn());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        String phone = "09121110002";
        TestServer.get().store().register(phone, "secret123");
        AuthActivity auth = openAuth();
        EnterPasswordFragment screen = openPasswordScreen(auth, phone);
        View submit = screen.requireView().findViewById(R.id.btnSubmit);
        CustomEditText field = screen.requireView().findViewById(R.id.edtPassword);

        // A password of only spaces leaves the button disabled, so whitespace counts as blank.
        field.setText("   ");
        assertFalse("a blank password can't be sent", submit.isEnabled());

        submitPassword(screen, "secret124");

        // The server's error text must appear somewhere in the window's views.
        assertTrue(Screens.texts(auth.getWindow().getDecorView()).contains("Phone number or password is wrong"));
        // A refused password clears the field.
        assertEquals("", field.getText());
        assertTrue(Screens.shownFragment(auth) instanceof EnterPasswordFragment);
        // No activity was started, so the user stays on sign-in.
        assertNull(shadowOf(auth).getNextStartedActivity());
    }

    @Test
    public void resetSetsANewPasswordThatSignsIn() throws Exception {
        String phone = "09121110003";
        TestServer.get().store().register(phone, "oldpass1");
        AuthActivity auth = openAuth();
        EnterPasswordFragment screen = openPasswordScreen(auth, phone);

        // Forgot-password makes the server issue a reset code, which the store records for this
        // phone.
        screen.requireView().findViewById(R.id.btnForgotPassword).performClick();
        Screens.settle(2000);
        Fragment shown = Screens.shownFragment(auth);
        assertTrue("shown: " + shown, shown instanceof ResetPassFragment);
        String code = TestServer.get().store().lastCode(phone);
        // The explanation names the phone number through the reset_pass_explain format string.
        assertTrue(Screens.texts(shown.requireView()).contains(auth.getString(R.string.reset_pass_explain, phone)));

        List<EditText> digits = new ArrayList<>();
        collectEditTexts(shown.requireView().findViewById(R.id.etCode), digits);
        // Each box gets one character of the code, in order.
        for (int i = 0; i < code.length(); i++) {
            digits.get(i).setText(code.substring(i, i + 1));
        }
        // a refused password leaves the code for the next try
        ((EditText) shown.requireView().findViewById(R.id.etPassword)).setText("fig12");
        // Five characters is one short of the six that the message requires, and the assertion
        // follows at once without settling.
        shown.requireView().findViewById(R.id.btnSubmit).performClick();
        assertTrue(Screens.showsText(auth, "The password must have at least 6 characters"));
        ((EditText) shown.requireView().findViewById(R.id.etPassword)).setText("newpass1");
        shown.requireView().findViewById(R.id.btnSubmit).performClick();
        // Three seconds cover the reset request and the sign-in that follows it.
        Screens.settle(3000);

        assertEquals(MainActivity.class.getName(), Screens.nextStarted(auth).getComponent().getClassName());
        assertTrue(Base.get().dataManager.isLoggedIn());
        // Using the code removes it from the store, so lastCode returns null.
        assertNull(TestServer.get().store().lastCode(phone));

        // A second sign-in shows that the change reached the server: the old password is refused
        // and the new one is accepted.
        AuthActivity again = openAuth();
        EnterPasswordFragment second = openPasswordScreen(again, phone);
        // The screen stays after a refusal, so the same fragment is reused for the second try.
        submitPassword(second, "oldpass1");
        assertTrue(Screens.texts(again.getWindow().getDecorView()).contains("Phone number or password is wrong"));
        submitPassword(second, "newpass1");
        assertEquals(MainActivity.class.getName(), Screens.nextStarted(again).getComponent().getClassName());
    }

    /**
     * Walks the tree depth-first with children in index order, so the boxes are collected in
     * layout order, which matches the order of the code's digits.
     */
    private static void collectEditTexts(View view, List<EditText> out) {
        if (view instanceof EditText) {
            out.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectEditTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
