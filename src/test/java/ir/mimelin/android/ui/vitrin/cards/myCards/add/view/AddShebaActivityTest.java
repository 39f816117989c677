/*
 * Opens the add-IBAN (sheba) screen, fills the name fields, and enters a number whose check digits
 * can never pass. Submitting must show the invalid-sheba message and leave the screen open.
 */
package ir.mimelin.android.ui.vitrin.cards.myCards.add.view;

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

/** Adding an IBAN (sheba), as the card-to-card screen's add button opens it. */
@RunWith(RobolectricTestRunner.class)
public class AddShebaActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    @Test
    public void ibanWithBadCheckDigitsIsRefused() throws Exception {
        Screens.signIn("09120000015");
        // Started with no extras.
        AddShebaActivity screen = Screens.open(AddShebaActivity.class, new Intent(Base.get(), AddShebaActivity.class));
        ((CustomEditText) screen.findViewById(R.id.etFirstName)).setText("Ali");
        ((CustomEditText) screen.findViewById(R.id.etLastName)).setText("Mohammadi");
        // check digits 00 never pass the IBAN mod-97 check
        ((CustomEditText) screen.findViewById(R.id.etNumber)).setText("000170000000000000000001");
        screen.findViewById(R.id.btnSubmit).performClick();
        // Lets validation run and its message render before the screen's texts are read.
        Screens.settle(500);

        // The message is searched for anywhere on the screen; the failure message lists all the
        // texts found.
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).toString(),
                Screens.texts(screen.getWindow().getDecorView()).contains(screen.getString(R.string.invalid_sheba)));
        // A refused IBAN does not finish the screen.
        assertFalse(screen.isFinishing());
    }
}
