/*
 * Covers the refer-id screen that a new number meets during sign-in. openReferIdScreen sends an
 * unregistered number and expects AuthReferIdFragment. A known inviter's id leads to
 * VerifyFragment; the code read back from the stub store is typed digit by digit, signing the user
 * in with the inviter recorded as referrer. An unknown id is refused and no code is sent, while
 * the later button skips the id and goes on to verification.
 */
package ir.mimelin.android.ui.auth.refer_id.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.auth.self.view.AuthActivity;
import ir.mimelin.android.ui.auth.verify.view.VerifyFragment;
import ir.mimelin.android.ui.main.view.MainActivity;
import ir.mimelin.android.widget.CustomEditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A new number names whoever invited it on the refer-id screen, before its code is sent. */
@RunWith(RobolectricTestRunner.class)
public class AuthReferIdFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    /** Opens sign-in with a new number and takes the continue button: the refer-id screen follows. */
    private static AuthReferIdFragment openReferIdScreen(AuthActivity auth, String phone) {
        return Screens.sendPhone(auth, phone, true, AuthReferIdFragment.class);
    }

    private static AuthActivity openAuth() {
        return Screens.open(AuthActivity.class, new Intent(Base.get(), AuthActivity.class));
    }

    @Test
    public void knownReferIdIsRecordedAsTheInviter() throws Exception {
        // The inviter's refer id is the id that the store returns on registration.
        String inviter = TestServer.get().store().register("09121110020", "secret123").id();
        String phone = "09121110021";
        AuthActivity auth = openAuth();
        AuthReferIdFragment screen = openReferIdScreen(auth, phone);

        ((CustomEditText) screen.requireView().findViewById(R.id.edtReferId)).setText(inviter);
        View next = screen.requireView().findViewById(R.id.btnContinue);
        // An id of valid length enables continue.
        assertTrue(next.isEnabled());
        next.performClick();
        Screens.settle(2000);

        Fragment shown = Screens.shownFragment(auth);
        assertTrue("shown: " + shown, shown instanceof VerifyFragment);
        // The verification code sent to the new phone, read straight from the store.
        String code = TestServer.get().store().lastCode(phone);
        List<EditText> digits = new ArrayList<>();
        collectEditTexts(shown.requireView().findViewById(R.id.etCode), digits);
        for (int i = 0; i < code.length(); i++) {
            digits.get(i).setText(code.substring(i, i + 1));
        }
        // No button is pressed: filling the boxes and settling is enough to reach main.
        Screens.settle(2000);

        assertEquals(MainActivity.class.getName(), Screens.nextStarted(auth).getComponent().getClassName());
        // The server stored the inviter as the new user's referrer.
        assertEquals(inviter, TestServer.get().store().user(phone).referrer());
    }

    @Test
    public void unknownReferIdIsRefusedAndSkippingGoesOn() throws Exception {
        String phone = "09121110022";
        AuthActivity auth = openAuth();
        AuthReferIdFragment screen = openReferIdScreen(auth, phone);
        CustomEditText field = screen.requireView().findViewById(R.id.edtReferId);
        View next = screen.requireView().findViewById(R.id.btnContinue);

        field.setText("9999");
        // Four characters keep continue disabled; five are sent next, and the server must refuse
        // them.
        assertFalse("a refer id is longer than four characters", next.isEnabled());
        field.setText("99999");
        next.performClick();
        Screens.settle(2000);

        assertTrue(Screens.texts(auth.getWindow().getDecorView()).contains("No user has the refer id 99999"));
        assertTrue(Screens.shownFragment(auth) instanceof AuthReferIdFragment);
        // A refused id means no code was sent to the phone.
        assertNull(TestServer.get().store().lastCode(phone));

        field.setText("");
        screen.requireView().findViewById(R.id.btnlater).performClick();
        Screens.settle(2000);

        assertTrue(Screens.shownFragment(auth) instanceof VerifyFragment);
        // Skipping the refer id did send a verification code.
        assertTrue(TestServer.get().store().lastCode(phone) != null);
    }

    /**
     * The same depth-first walk as in EnterPasswordFragmentTest, collecting the digit boxes in
     * layout order.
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
