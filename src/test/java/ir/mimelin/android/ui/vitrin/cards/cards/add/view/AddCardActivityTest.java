/*
 * Opens the add-card screen directly, with owns_the_card set, and checks that a card number too
 * short to be valid is refused. The error must show on the card field and the screen must stay
 * open.
 */
package ir.mimelin.android.ui.vitrin.cards.cards.add.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.widget.CustomEditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Adding a card, as the card-to-card screen's add button opens it. */
@RunWith(RobolectricTestRunner.class)
public class AddCardActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    @Test
    public void shortCardNumberIsRefused() throws Exception {
        Screens.signIn("09120000013");
        // Started with owns_the_card true, as an own-card add is opened.
        AddCardActivity screen = Screens.open(AddCardActivity.class,
                new Intent(Base.get(), AddCardActivity.class).putExtra("owns_the_card", true));
        ((CustomEditText) screen.findViewById(R.id.etOwnerName)).setText("Ali Mohammadi");
        ((CustomEditText) screen.findViewById(R.id.etCard)).setText("603799123456");
        // Submit runs validation; the settle lets any error render before the texts are read.
        screen.findViewById(R.id.btnSubmit).performClick();
        Screens.settle(500);

        // The error is looked for among the texts inside the card field's own view, which pins it
        // to that field rather than anywhere on screen.
        assertTrue(Screens.texts(screen.findViewById(R.id.etCard))
                .contains(screen.getString(R.string.error_invalid_4wallet_card)));
        // Still open: a refused card does not finish the screen.
        assertFalse(screen.isFinishing());
    }
}
