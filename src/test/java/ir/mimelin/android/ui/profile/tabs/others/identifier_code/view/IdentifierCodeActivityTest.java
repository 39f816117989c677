/*
 * Tests the screen where a signed-in user names who invited them. The screen is reached through
 * the app's deep-link router, the refer id is typed and sent, and the outcome is read from the
 * screen's field, its button and any message shown. The inviter's account has to exist at the test
 * server before its id is sent, so the first test signs that number in at the server first.
 */
package ir.mimelin.android.ui.profile.tabs.others.identifier_code.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.deeplink.DeepLinkRouter;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.widget.CustomEditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Naming one's inviter afterwards by the inviter's refer id. */
@RunWith(RobolectricTestRunner.class)
public class IdentifierCodeActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    private static IdentifierCodeActivity openAs(String phone) throws Exception {
        Screens.signIn(phone);
        // Routing the link starts the screen the way an incoming link would; nextStarted(null)
        // then picks up the intent the router started.
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/identifierCode", Base.get());
        return Screens.open(IdentifierCodeActivity.class, Screens.nextStarted(null));
    }

    private static void send(IdentifierCodeActivity screen, String code) {
        ((CustomEditText) screen.findViewById(R.id.edtVerify)).setText(code);
        screen.findViewById(R.id.btn).performClick();
        // Three seconds of looper time cover the request and the screen's update after it.
        Screens.settle(3000);
    }

    /** The inviter's id is taken: the screen then shows it, locked. */
    @Test
    public void inviterIsNamed() throws Exception {
        // Signing the inviter in at the server gives that number an account and an id the invitee
        // can name.
        TestServer.get().store().signIn("09125550201");
        String inviterId = TestServer.get().store().user("09125550201").id();
        IdentifierCodeActivity screen = openAs("09125550202");
        assertTrue(screen.findViewById(R.id.btn).isEnabled());
        send(screen, inviterId);
        CustomEditText code = screen.findViewById(R.id.edtVerify);
        assertEquals(inviterId, code.getText());
        // Once accepted, the field and the button are both disabled, so the inviter can't be
        // changed again from this screen.
        assertFalse(code.isEnabled());
        assertFalse(screen.findViewById(R.id.btn).isEnabled());
    }

    /** One's own id is refused by the server; the error shows and the form stays open. */
    @Test
    public void ownIdIsRefused() throws Exception {
        IdentifierCodeActivity screen = openAs("09125550203");
        String ownId = TestServer.get().store().user("09125550203").id();
        ((CustomEditText) screen.findViewById(R.id.edtVerify)).setText(ownId);
        screen.findViewById(R.id.btn).performClick();
        assertTrue(showsText(screen, "You can't name yourself or your invitee"));
        assertTrue(screen.findViewById(R.id.btn).isEnabled());
    }

    /** Lets the app run until the text shows (a snackbar shows for a few seconds only). */
    private static boolean showsText(android.app.Activity screen, String text) {
        // Up to 50 rounds of 100 ms, five seconds of looper time, with a check after each round so
        // a short-lived message is caught while it shows.
        for (int i = 0; i < 50; i++) {
            Screens.settle(100);
            if (Screens.texts(screen.getWindow().getDecorView()).contains(text)) {
                return true;
            }
        }
        return false;
    }
}
