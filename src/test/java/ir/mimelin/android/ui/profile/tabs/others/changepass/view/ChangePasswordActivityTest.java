/*
 * Robolectric tests of the change-password screen, opened from the profile tab's change-password
 * row. For a user without a password, the first test fills in the new password twice and submits,
 * which makes the server send a code. It types that code from the server's store into the digit
 * boxes, then checks with a direct sign-in request to auth/login that the new password is accepted
 * and a different one is refused. The second test checks that a mismatched repeat and an empty
 * field show errors on the form without any code being sent.
 */
package ir.mimelin.android.ui.profile.tabs.others.changepass.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import ir.mimelin.android.BuildConfig;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.main.sections.profile.ProfileFragment;
import ir.mimelin.android.ui.main.sections.profile.ProfileFragmentTest;
import ir.mimelin.android.widget.CustomEditText;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Setting and changing the password from the profile tab; the new password then signs in. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    private static ChangePasswordActivity openAs(String phone) throws Exception {
        ProfileFragment profile = ProfileFragmentTest.openProfileTab(phone);
        ProfileFragmentTest.clickRow(profile, R.string.change_password);
        return Screens.open(ChangePasswordActivity.class, Screens.nextStarted(profile.requireActivity()));
    }

    private static void type(ChangePasswordActivity screen, int field, String text) {
        ((CustomEditText) screen.findViewById(field)).setText(text);
    }

    /** The server's answer to a password sign-in (auth/login), by its HTTP status. */
    private static int signIn(String phone, String password) throws Exception {
        // The request goes to the build's base URL, which in these tests points at the test
        // server.
        HttpURLConnection http = (HttpURLConnection) new URL(BuildConfig.BASE_URL + "auth/login").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            // Only the password is URL-encoded; the phone number is sent as it is, since its
            // digits need no encoding.
            out.write(("grant_type=password&username=" + phone + "&password="
                    + URLEncoder.encode(password, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        return http.getResponseCode();
    }

    @Test
    public void newPasswordIsSetByCodeAndSignsIn() throws Exception {
        ChangePasswordActivity screen = openAs("09125550731");
        // no password yet: the current-password row is hidden and a code is asked for first
        assertEquals(View.GONE, screen.findViewById(R.id.llOldPass).getVisibility());
        type(screen, R.id.etNewPass, "secret123");
        type(screen, R.id.etNewPassRepeat, "secret123");
        screen.findViewById(R.id.btnSubmit).performClick();
        Screens.settle(2000);
        // Submitting asks the server for a code; the verify section then becomes visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llVerify).getVisibility());

        String code = TestServer.get().store().lastCode("09125550731");
        List<EditText> digits = new ArrayList<>();
        collectEditTexts(screen.findViewById(R.id.etCode), digits);
        // Each digit goes into its own box in order; no submit tap follows, so entering the last
        // digit is expected to send the code.
        for (int i = 0; i < code.length(); i++) {
            digits.get(i).setText(code.substring(i, i + 1));
        }
        // The code check and the password change reach the server asynchronously, so the test
        // waits three seconds before signing in.
        Screens.settle(3000);
        assertEquals(200, signIn("09125550731", "secret123"));
        // A password differing by one character is refused with 400, so the 200 above comes from
        // the new password itself and not from any password being accepted.
        assertEquals(400, signIn("09125550731", "secret124"));
    }

    /** A repeat that differs and an empty field are refused on the form; no code is asked for. */
    @Test
    public void mismatchAndEmptyFieldsAreRefused() throws Exception {
        ChangePasswordActivity screen = openAs("09125550732");
        type(screen, R.id.etNewPass, "secret123");
        type(screen, R.id.etNewPassRepeat, "secret321");
        screen.findViewById(R.id.btnSubmit).performClick();
        Screens.settle(500);
        // The error text is searched for among the texts under the repeat field, so it must appear
        // inside that field's own view.
        assertTrue(Screens.texts(screen.findViewById(R.id.etNewPassRepeat))
                .contains(screen.getString(R.string.passwords_not_match)));
        // The repeat field still holds its mismatched value; emptying the new password checks that
        // the required-field error shows as well.
        type(screen, R.id.etNewPass, "");
        screen.findViewById(R.id.btnSubmit).performClick();
        Screens.settle(500);
        assertTrue(Screens.texts(screen.findViewById(R.id.etNewPass))
                .contains(screen.getString(R.string.this_feild_required)));
        assertEquals(View.GONE, screen.findViewById(R.id.llVerify).getVisibility());
        // A null last code means the server was never asked to send one for this user.
        assertFalse(TestServer.get().store().lastCode("09125550732") != null);
    }

    /**
     * Gathers every EditText under the view in depth-first order, which gives the code's digit
     * boxes in the order they are filled.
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
