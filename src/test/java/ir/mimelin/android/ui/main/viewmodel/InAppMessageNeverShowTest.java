/*
 * An in-app message closed with its close button must stay closed. The test asks the shared test
 * server to hold one message for a signed-in user's main screen and opens the main activity. It
 * closes the dialog that appears through its untitled button, then opens the main activity a
 * second time, where no message dialog may appear. The close button is found by a depth-first walk
 * of the dialog's view tree.
 */
package ir.mimelin.android.ui.main.viewmodel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.dialog.ConfirmDialog;

import com.google.android.material.button.MaterialButton;

import ir.mimelin.android.Base;
import ir.mimelin.android.Screens;
import ir.mimelin.android.ui.base.view.InAppMessageDialogShowerTest;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.main.view.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The main screen's in-app message fetch (setNavigatorCoroutine) stores the messages, so a message
 * closed with the dialog's close button (never show) does not come back when the main screen opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppMessageNeverShowTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Called only to start the shared test server once, before any test here runs, so sign-in
        // and the message store have a backend to talk to.
        TestServer.get();
    }

    /** The title bar's close button: the dialog's only button without a text. */
    private static MaterialButton closeButton(View view) {
        // A MaterialButton with empty text is taken as the close button; the first one met in
        // depth-first order is returned, so a second untitled button later in the tree would be
        // ignored.
        if (view instanceof MaterialButton && ((MaterialButton) view).getText().length() == 0) {
            return (MaterialButton) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MaterialButton found = closeButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void closedMessageDoesNotShowAgain() throws Exception {
        String phone = "09121110072";
        Screens.signIn(phone);
        // The message is stored after sign-in and before the first open, so the main screen's
        // fetch finds it for this user.
        TestServer.get().store().holdInAppMessage(phone, "main", "Raise your limits",
                "Send your national code", "https://links.example/identifierCode");

        Screens.open(MainActivity.class, new Intent(Base.get(), MainActivity.class));
        ConfirmDialog dialog = InAppMessageDialogShowerTest.shownMessage();
        assertNotNull("no message dialog", dialog);
        Screens.click(closeButton(dialog.getWindow().getDecorView()));
        assertFalse(dialog.isShowing());

        // A second open repeats the fetch; the assertion passes only if the closed message was
        // remembered and is not shown again.
        Screens.open(MainActivity.class, new Intent(Base.get(), MainActivity.class));
        assertNull("the closed message showed again", InAppMessageDialogShowerTest.shownMessage());
    }
}
