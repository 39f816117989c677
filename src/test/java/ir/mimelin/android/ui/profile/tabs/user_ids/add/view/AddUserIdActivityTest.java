/*
 * Checks the form for adding a refer id, opened through the app's deep-link router. The form
 * enables its send button only for ids it accepts, and the server then allows or refuses the id by
 * the user's role. Before the form opens, invitees are created by other accounts naming the user's
 * id through a direct server call.
 */
package ir.mimelin.android.ui.profile.tabs.user_ids.add.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import app.deeplink.DeepLinkRouter;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Adding a refer id: the form's rule, then the server's answer for each role. */
@RunWith(RobolectricTestRunner.class)
public class AddUserIdActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    private static AddUserIdActivity openForm(String phone) throws Exception {
        Screens.signIn(phone);
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/addUserId", Base.get());
        // The router starts the form, and nextStarted(null) picks up that intent.
        return Screens.open(AddUserIdActivity.class, Screens.nextStarted(null));
    }

    private static void type(AddUserIdActivity form, String id) {
        ((EditText) form.findViewById(R.id.etId)).setText(id);
        // Two hundred milliseconds let the form re-check the typed id and update its button before
        // the caller reads it.
        Screens.settle(200);
    }

    /** Names the user's refer id as inviter from another account, as that account's app does. */
    private static void joinWith(String phone, String referId) throws Exception {
        // The body is built by concatenation, so referId must hold no quote or backslash, and the
        // server has to answer 200.
        assertEquals(200, Screens.call(phone, "PUT", "user/referer", "{\"refererid\":\"" + referId + "\"}"));
    }

    /** A user with five invitees (silver) adds an id: the server takes it and the form closes with OK. */
    @Test
    public void idIsAdded() throws Exception {
        String phone = "09125550101";
        // Signing in at the server first gives the user an id the invitees can name.
        TestServer.get().store().signIn(phone);
        String ownId = TestServer.get().store().user(phone).id();
        for (int i = 0; i < 5; i++) {
            // Five other numbers, the prefix with 0 to 4 appended, each name the user as inviter,
            // which the test's description counts as silver.
            joinWith("0912555011" + i, ownId);
        }
        AddUserIdActivity form = openForm(phone);
        type(form, "shop_star");
        // negativeButton is the form's send button.
        form.findViewById(R.id.negativeButton).performClick();
        Screens.settle(3000);
        assertTrue(form.isFinishing());
        // The form sets RESULT_OK before it finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    /** Ids with other characters or under 5 long can't be sent; a bronze user's id is refused by the server. */
    @Test
    public void invalidIdAndRoleLimitAreRefused() throws Exception {
        AddUserIdActivity form = openForm("09125550102");
        // A hyphen and an exclamation mark fall outside the accepted characters, so the button
        // stays disabled.
        type(form, "ab-cd!");
        assertFalse(form.findViewById(R.id.negativeButton).isEnabled());
        // Three characters, under the minimum length of five.
        type(form, "abc");
        assertFalse(form.findViewById(R.id.negativeButton).isEnabled());
        // Letters and underscores, nine long: the form accepts it, so the refusal that follows
        // comes from the server.
        type(form, "my_new_id");
        assertTrue(form.findViewById(R.id.negativeButton).isEnabled());

        form.findViewById(R.id.negativeButton).performClick();
        // The server's refusal names the role's limit; the message shows only briefly, hence the
        // polling.
        assertTrue(showsText(form, "Your role allows 1 refer id(s)"));
        assertFalse(form.isFinishing());
    }

    /** Lets the app run until the text shows (a snackbar shows for a few seconds only). */
    private static boolean showsText(android.app.Activity screen, String text) {
        // Up to 50 rounds of 100 ms, five seconds of looper time in all, with a check after each
        // round.
        for (int i = 0; i < 50; i++) {
            Screens.settle(100);
            if (Screens.texts(screen.getWindow().getDecorView()).contains(text)) {
                return true;
            }
        }
        return false;
    }
}
