/*
 * Checks that a message the test server holds for a named screen shows as a ConfirmDialog when
 * that screen opens. Each test signs in its own number and stores a message keyed by that number
 * and a screen name, "main" or "wallet". It then opens MainActivity and looks for a showing
 * ConfirmDialog among Robolectric's shown dialogs. The first test checks the dialog's texts, and
 * that its ok button closes it and starts IdentifierCodeActivity. The second checks that a message
 * for another screen shows nothing.
 */
package ir.mimelin.android.ui.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.dialog.ConfirmDialog;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.main.view.MainActivity;
import ir.mimelin.android.ui.profile.tabs.others.identifier_code.view.IdentifierCodeActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** In-app messages: the one that the server holds for a screen shows as its dialog when that screen opens. */
@RunWith(RobolectricTestRunner.class)
public class InAppMessageDialogShowerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The returned server is ignored; the call only makes TestServer.get() run before any test
        // here.
        TestServer.get();
    }

    /** The in-app message dialog that is showing, or null. */
    public static ConfirmDialog shownMessage() {
        // The isShowing check skips any ConfirmDialog that was shown and has since been dismissed.
        // The first one still on screen wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ConfirmDialog && dialog.isShowing()) {
                return (ConfirmDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void messageHeldForTheMainScreenShowsAndItsButtonOpensItsLink() throws Exception {
        String phone = "09121110070";
        Screens.signIn(phone);
        // The message must be stored before MainActivity opens, because the dialog is expected
        // when the screen opens.
        TestServer.get().store().holdInAppMessage(phone, "main", "Raise your limits",
                "Send your national code", "https://links.example/identifierCode");

        MainActivity main = Screens.open(MainActivity.class, new Intent(Base.get(), MainActivity.class));

        ConfirmDialog dialog = shownMessage();
        assertNotNull("no message dialog", dialog);
        // The decor view covers the whole dialog window, so title, body and buttons are all
        // searched.
        View content = dialog.getWindow().getDecorView();
        List<String> texts = Screens.texts(content);
        assertTrue(texts.toString(), texts.contains("Raise your limits"));
        assertTrue(texts.toString(), texts.contains("Send your national code"));

        // The button is found by the app's own R.string.ok text rather than by id.
        Screens.click(Screens.find(content, main.getString(R.string.ok)));
        assertFalse(dialog.isShowing());
        assertEquals(IdentifierCodeActivity.class.getName(),
                Screens.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void messageHeldForAnotherScreenIsNotShownOnTheMainScreen() throws Exception {
        String phone = "09121110071";
        Screens.signIn(phone);
        TestServer.get().store().holdInAppMessage(phone, "wallet", "Top up your wallet",
                "Pay faster from the wallet", "https://links.example/wallet");

        Screens.open(MainActivity.class, new Intent(Base.get(), MainActivity.class));

        // Null means no ConfirmDialog is showing at all, not just that the wallet message is
        // absent.
        assertNull(shownMessage());
    }
}
