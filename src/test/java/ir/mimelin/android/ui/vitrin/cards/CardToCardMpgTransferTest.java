/*
 * Makes a card transfer through the mobile gateway for an account the server has been told to
 * offer it. The test sets the device id and signs in, then has the store offer the gateway and
 * reuses CardToCardActivityTest's flow up to continuing from the gateway row. It then fills the
 * bank's transfer page opened by that flow. The returned transaction and the reopened card-to-card
 * list are checked against the amounts and cards entered.
 */
package ir.mimelin.android.ui.vitrin.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;


import app.deeplink.DeepLinkRouter;

import com.pelvolor.mpg.ui.TransferActivity;

import ir.mimelin.android.Base;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.data.model.api.transaction.Transaction;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A card transfer through the Iran Kish mobile gateway (MPG), for an account that the server
 * offers it: its bank on the source bank tab opens the bank's transfer page, and the transfer made
 * there comes back as the transaction's result, and card to card lists it with both cards.
 */
@RunWith(RobolectricTestRunner.class)
public class CardToCardMpgTransferTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    @Test
    public void transferIsMadeAtTheBanksPage() throws Exception {
        String phone = "09120000073";
        // Sets the device's ANDROID_ID secure setting to a fixed value before signing in.
        Settings.Secure.putString(Base.get().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        Screens.signIn(phone);
        // The offer is made after sign-in and before card to card opens, so it is in place when
        // the source banks are loaded.
        TestServer.get().store().offerMpg(phone);
        CardToCardActivity screen = CardToCardActivityTest.continueFromMobileGatewayRow();

        Intent page = Screens.nextStarted(screen);
        assertEquals(TransferActivity.class.getName(), page.getComponent().getClassName());
        // The invoice extra must be exactly 14 digits; the failure message shows the value
        // actually passed.
        assertTrue(page.getStringExtra("invoice"), page.getStringExtra("invoice").matches("[0-9]{14}"));
        TransferActivity bank = Screens.open(TransferActivity.class, page);
        List<EditText> fields = new ArrayList<>();
        // collect gathers the page's EditTexts in layout order, so indexes 0 to 2 are the source
        // card, destination card and amount.
        collect(bank.getWindow().getDecorView(), fields);
        fields.get(0).setText("6037991234567890");
        fields.get(1).setText("6104331234567893");
        fields.get(2).setText("250000");
        Screens.click(Screens.find(bank.getWindow().getDecorView(), "ادامه"));
        // Lets the page's result reach the card-to-card screen before the next started intent is
        // read.
        Screens.settle(3000);

        // The result screen receives the transfer as a serializable Transaction in the transaction
        // extra.
        Transaction made = (Transaction) Screens.nextStarted(screen).getSerializableExtra("transaction");
        assertEquals("250000", made.getPriceRial());
        assertTrue(made.getPaymentDetails().isPayed());

        // card to card again lists the transfer with both cards, as its list reads a masked card
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/cardToCard", Base.get());
        CardToCardActivity again = Screens.open(CardToCardActivity.class, Screens.nextStarted(null));
        // The expected lines put the last four digits first and the first six after the mask.
        assertTrue(Screens.showsText(again, "to card 7893 **** 610433"));
        assertTrue(Screens.showsText(again, "from card 7890 **** 603799"));
    }

    /**
     * Pre-order walk that appends every EditText (subclasses included) in child order to out.
     */
    private static void collect(View view, List<EditText> out) {
        if (view instanceof EditText) out.add((EditText) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
