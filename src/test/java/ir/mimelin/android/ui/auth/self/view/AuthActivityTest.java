/*
 * Drives sign-in end to end against the shared test server. Each test opens AuthActivity, sends a
 * phone number to reach VerifyFragment, reads the code the server stored for that number and types
 * it into the digit fields. The server's store is the shared state the assertions check. A right
 * code is used up, the user is logged in and MainActivity starts. A wrong code leaves the stored
 * code and the code screen in place. The two tests use different numbers, so lastCode in one never
 * reads the other's code.
 */
package ir.mimelin.android.ui.auth.self.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.auth.verify.view.VerifyFragment;
import ir.mimelin.android.ui.main.view.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign-in: the phone number, the code the server sent, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The returned server is ignored; the call only makes TestServer.get() run once before any
        // test in the class.
        TestServer.get();
    }

    /** Opens sign-in, sends the phone number and returns the code screen it goes on to. */
    private static VerifyFragment askForCode(AuthActivity auth, String phone) {
        return Screens.sendPhone(auth, phone, false, VerifyFragment.class);
    }

    /** Types the code into the code screen's digit fields (a full code submits itself). */
    private static void typeCode(VerifyFragment verify, String code) {
        // Fields are collected depth-first in child order, so the i-th character always lands in
        // the i-th digit field.
        List<EditText> digits = new ArrayList<>();
        collectEditTexts(verify.requireView().findViewById(R.id.etCode), digits);
        // Fails before any typing if the code and the field count differ; for example, a
        // 5-character code needs exactly 5 fields.
        assertEquals(code.length(), digits.size());
        for (int i = 0; i < code.length(); i++) {
            digits.get(i).setText(code.substring(i, i + 1));
        }
        // A full code submits itself, so the clock is advanced to let that submission and its
        // reply finish before the caller asserts.
        Screens.settle(2000);
    }

    /**
     * An EditText is taken as a leaf. A ViewGroup is searched child by child in index order, so
     * the list follows the layout's order. Views of any other kind add nothing.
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

    @Test
    public void codeFromTheServerSignsInAndOpensMain() throws Exception {
        String phone = "09121234567";
        AuthActivity auth = Screens.open(AuthActivity.class, new Intent(Base.get(), AuthActivity.class));
        VerifyFragment verify = askForCode(auth, phone);
        // The code is read from the server's store, not from the screen, so the test types exactly
        // what the server will accept.
        String code = TestServer.get().store().lastCode(phone);
        assertTrue(code != null);

        typeCode(verify, code);

        Intent next = Screens.nextStarted(auth);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A successful check removes the stored code, so a second lookup for the same number gives
        // null.
        assertTrue(TestServer.get().store().lastCode(phone) == null);
        assertEquals(phone, Base.get().dataManager.getPhone());
        assertTrue(Base.get().dataManager.isLoggedIn());
    }

    @Test
    public void wrongCodeIsRefusedAndStaysOnTheCodeScreen() throws Exception {
        String phone = "09127654321";
        AuthActivity auth = Screens.open(AuthActivity.class, new Intent(Base.get(), AuthActivity.class));
        VerifyFragment verify = askForCode(auth, phone);
        String code = TestServer.get().store().lastCode(phone);
        // Picks a code that surely differs from the real one: if the real code is 11111, then
        // 22222 is typed. Both choices have 5 digits, so typeCode's size check also needs 5
        // fields.
        String wrong = code.equals("11111") ? "22222" : "11111";

        typeCode(verify, wrong);

        assertTrue(Screens.shownFragment(auth) instanceof VerifyFragment);
        assertNull(shadowOf(auth).getNextStartedActivity());
        // The stored code is unchanged, so a wrong attempt does not use it up.
        assertEquals(code, TestServer.get().store().lastCode(phone));
    }
}
