/*
 * Tests of the wallet top-up when the server offers the MPG gateway. bankPage runs the shared
 * path: it sets the device id, signs in, has the store offer MPG to that phone, opens the wallet
 * and pays the prefilled amount from the credit sheet. It then checks the PaymentActivity intent
 * the wallet starts and returns it, handing back the wallet screen through the one-element array.
 * Each test opens the bank's page from that intent, presses its pay or cancel button, and reads
 * the Transaction the wallet starts next.
 */
package ir.mimelin.android.ui.wallet.wallet.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Button;

import com.pelvolor.mpg.ui.PaymentActivity;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.data.model.api.transaction.Transaction;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Wallet credit bought through the Iran Kish mobile gateway (MPG), for an account that the server
 * offers it: the bank's page opens for the purchase's invoice and price, and its receipt, sent to
 * the server, comes back as the transaction's result.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletMpgPaymentTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    /** Signs in an account offered the gateway, asks for 100,000 toman of credit: the bank's page. */
    private static Intent bankPage(String phone, WalletActivity[] opened) throws Exception {
        // The secure ANDROID_ID setting is written before sign-in and payment, so a device id is
        // present in Robolectric's settings when the app reads it.
        Settings.Secure.putString(Base.get().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        Screens.signIn(phone);
        TestServer.get().store().offerMpg(phone);
        WalletActivity screen = Screens.open(WalletActivity.class, new Intent(Base.get(), WalletActivity.class));
        // The array carries the wallet screen back alongside the returned intent, because the
        // tests read that screen's next started activity after the bank's page answers.
        opened[0] = screen;
        WalletActivityTest.buttons(screen.getWindow().getDecorView(), screen.getString(R.string.add_credit)).get(0).performClick();
        Screens.settle(300);
        Dialog sheet = ShadowDialog.getLatestDialog();
        List<Button> pay = WalletActivityTest.buttons(sheet.getWindow().getDecorView(), null);
        // As in WalletActivityTest, the sheet's last enabled, visible button is taken as pay.
        pay.get(pay.size() - 1).performClick();
        Screens.settle(3000);
        Screens.pay(Screens.MPG);
        Intent page = Screens.nextStarted(screen);
        assertEquals(PaymentActivity.class.getName(), page.getComponent().getClassName());
        // The sheet's prefilled 100,000 toman reaches the bank's page in rial: 100,000 × 10 =
        // 1,000,000.
        assertEquals(1_000_000L, page.getLongExtra("amount", 0));
        assertEquals(phone, page.getStringExtra("phoneNumber"));
        return page;
    }

    @Test
    public void creditIsPaidAtTheBanksPage() throws Exception {
        WalletActivity[] screen = new WalletActivity[1];
        Intent page = bankPage("09120000071", screen);
        // The bank's page is built from the very intent the wallet started, as Android would build
        // it.
        PaymentActivity bank = Screens.open(PaymentActivity.class, page);
        Screens.click(Screens.find(bank.getWindow().getDecorView(), "پرداخت"));
        // The settle covers the receipt going to the server and the answer coming back to the
        // wallet.
        Screens.settle(3000);

        // The result is the Transaction in the "transaction" extra of the next activity the wallet
        // starts. Its rial price is the string "1000000", matching the page's amount.
        Transaction paid = (Transaction) Screens.nextStarted(screen[0]).getSerializableExtra("transaction");
        assertEquals("1000000", paid.getPriceRial());
        assertTrue(paid.getPaymentDetails().isPayed());
    }

    @Test
    public void aCancelAtTheBanksPageLeavesItUnpaid() throws Exception {
        WalletActivity[] screen = new WalletActivity[1];
        Intent page = bankPage("09120000072", screen);
        PaymentActivity bank = Screens.open(PaymentActivity.class, page);
        Screens.click(Screens.find(bank.getWindow().getDecorView(), "انصراف"));
        Screens.settle(3000);

        Transaction waiting = (Transaction) Screens.nextStarted(screen[0]).getSerializableExtra("transaction");
        assertEquals("1000000", waiting.getPriceRial());
        // A cancel still yields a transaction of the same price, but its payment details are not
        // marked paid.
        assertFalse(waiting.getPaymentDetails().isPayed());
    }
}
