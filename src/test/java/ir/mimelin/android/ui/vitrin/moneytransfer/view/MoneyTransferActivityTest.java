/*
 * Drives the card-to-card transfer form in Robolectric against the shared TestServer and checks
 * where the flow lands. submit signs in and sets the device id. It then opens
 * MoneyTransferActivity, fills the first three CustomEditText fields found in the shown fragment
 * and clicks the last MaterialButton. It returns at once, so each test waits for or checks the
 * outcome itself. collect's depth-first walk fixes the order that those list indexes depend on.
 */
package ir.mimelin.android.ui.vitrin.moneytransfer.view;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;

import ir.mimelin.android.Base;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferFinalize.view.MoneyTransferFinalizeFragment;
import ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferInitiate.view.MoneyTransferInitiateFragment;
import ir.mimelin.android.widget.CustomEditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The transfer form starts a card-to-card transfer at the server and goes on to its confirmation step, or shows the server's refusal. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTransferActivityTest {
    /**
     * Runs once per class, before any test, so the server that the forms call is in place first.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    @Test
    public void transferIsStartedAtServer() throws Exception {
        MoneyTransferActivity screen = submit("6104339876543210");

        // POST transaction/{secret} answered with the transfer's identifier: the finalize step shows
        assertTrue(Screens.until(() -> Screens.shownFragment(screen) instanceof MoneyTransferFinalizeFragment));
    }

    @Test
    public void refusedCardShowsServersMessage() throws Exception {
        MoneyTransferActivity screen = submit("6037697512345674");

        // the destination fails the card check: the server's 400 message shows on the first step
        assertTrue(Screens.showsText(screen, "The card number is not valid"));
        // This is checked after the message is seen, so the screen has already had the refusal and
        // still shows the first step rather than the finalize one.
        assertTrue(Screens.shownFragment(screen) instanceof MoneyTransferInitiateFragment);
    }

    /** The form as the card-to-card screen opens it, sent from a valid card to the destination. */
    private static MoneyTransferActivity submit(String destination) throws Exception {
        Screens.signIn("09120000014");
        // the device id the request carries (a device always has one)
        android.provider.Settings.Secure.putString(Base.get().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        MoneyTransferActivity screen = Screens.open(MoneyTransferActivity.class,
                new Intent(Base.get(), MoneyTransferActivity.class));
        // Only the fragment shown right after opening is searched, and requireView throws if that
        // fragment's view is not created yet.
        View form = Screens.shownFragment(screen).requireView();
        List<CustomEditText> fields = new ArrayList<>();
        List<MaterialButton> buttons = new ArrayList<>();
        collect(form, fields, buttons);
        // The indexes follow collect's layout order: source card, then destination, then amount. A
        // field added earlier in the layout would shift all three.
        fields.get(0).setText("6037991234567893");
        fields.get(1).setText(destination);
        fields.get(2).setText("250000");
        // the answer is awaited by the caller (a snackbar shows for a few seconds only)
        buttons.get(buttons.size() - 1).performClick();
        return screen;
    }

    static void collect(View view, List<CustomEditText> fields, List<MaterialButton> buttons) {
        if (view instanceof CustomEditText) {
            fields.add((CustomEditText) view);
            // Returning here means nothing nested inside a CustomEditText is ever collected.
            return;
        }
        // A MaterialButton is a Button, not a ViewGroup, so it is added here and the walk below
        // does nothing for it.
        if (view instanceof MaterialButton) {
            buttons.add((MaterialButton) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), fields, buttons);
            }
        }
    }
}
