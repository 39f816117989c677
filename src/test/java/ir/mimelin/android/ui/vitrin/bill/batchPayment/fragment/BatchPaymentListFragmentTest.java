/*
 * Tests the batch payment list reached from the bills home. addToBatch puts bills in the user's
 * batch directly at the server. tapBatchButton then routes the bills deep link, scrolls the home's
 * list to its last row and taps the batch payment button, and show checks that this landed on the
 * list. open, tapBatchButton and recycler are also called by the other batch tests in this
 * package, so a change to them reaches those tests too. The tests here pay by wallet or gateway,
 * delete a row or pay one bill alone, then read the list's texts back.
 */
package ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.deeplink.DeepLinkRouter;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.data.model.api.transaction.Transaction;
import ir.mimelin.android.ui.vitrin.bill.self.view.BillActivity;
import ir.mimelin.android.ui.vitrin.phone.mobile.MobileChargeActivityTest;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The batch payment, opened from the bills home: the bills in the batch, deleting one, paying them. */
@RunWith(RobolectricTestRunner.class)
public class BatchPaymentListFragmentTest {
    /**
     * Row titles exactly as the list shows them; tests find rows, and check for them, by these
     * texts.
     */
    private static final String WATER = "قبض آب";
    private static final String ELECTRICITY = "قبض برق";

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    /** Puts a bill in the user's batch at the server, as the batch inquiry screen does. */
    static void addToBatch(String phone, String billId, String payId) throws Exception {
        // Signs the number in at the server's store to get a token for the bearer header.
        String token = (String) TestServer.get().store().signIn(phone).get("access_token");
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("mimelin.baseUrl") + "billCart").openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + token);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            // The cart name BillBatch puts the bill in the batch cart; the ids are joined into the
            // JSON as given, with no escaping.
            out.write(("{\"billId\":\"" + billId + "\",\"payId\":\"" + payId + "\",\"cartName\":\"BillBatch\"}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code sends the request; an answer other than 200 fails the calling
        // test.
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    /**
     * Every caller starts from the same two bills in the batch, added at the server before the
     * list is opened, so the list loads with them.
     */
    static BatchPaymentListFragment open(String phone) throws Exception {
        Screens.signIn(phone);
        addToBatch(phone, "1234567817", "12550960");
        addToBatch(phone, "7654321927", "8850968");
        return show();
    }

    /** The bills home's batch payment button opens the batch. */
    static BatchPaymentListFragment show() throws Exception {
        Fragment shown = tapBatchButton();
        assertTrue(String.valueOf(shown), shown instanceof BatchPaymentListFragment);
        return (BatchPaymentListFragment) shown;
    }

    /** Opens the bills home and taps its batch payment button: the screen that it opens. */
    static Fragment tapBatchButton() throws Exception {
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/bill", Base.get());
        BillActivity screen = Screens.open(BillActivity.class, Screens.nextStarted(null));
        // the batch payment button is the home's last row
        RecyclerView rows = recycler(Screens.shownFragment(screen).requireView());
        // Scrolling to the last position lays out that row so the button can be found by its text.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        Screens.settle(1000);
        View batchButton = Screens.find(screen.getWindow().getDecorView(), screen.getString(R.string.batch_payment));
        // The window's texts are the failure message, showing what the home held when the button
        // was missing.
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).toString(), batchButton != null);
        Screens.click(batchButton);
        Screens.settle(2000);
        // Whatever fragment the tap brought up is returned unchecked: show wants the list, while
        // the inquiry tests want the inquiry.
        return Screens.shownFragment(screen);
    }

    /**
     * Depth-first search in child order: returns the first RecyclerView, or null when there is
     * none.
     */
    static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** With credit in the wallet, the batch's purchase sheet pays it from the wallet. */
    @Test
    public void paysTheBatchFromTheWallet() throws Exception {
        BatchPaymentListFragment batch = open("09121110305");
        // The credit is added after the batch is built, and 100,000,000 is far above the two
        // bills' total.
        TestServer.get().store().addProfit("09121110305", 100_000_000L, "credit");
        Screens.click(Screens.find(batch.requireView(), batch.getString(R.string.pay_the_bill)));
        Screens.settle(3000);
        Screens.pay(Screens.WALLET);
        // The wallet payment starts a screen whose intent carries the resulting Transaction; it is
        // read here to confirm the payment came from credit.
        Transaction paid = (Transaction) Screens.nextStarted(batch.requireActivity()).getSerializableExtra("transaction");
        assertTrue(paid.getPaymentDetails().isPayedViaCredit());
    }

    @Test
    public void paysTheBillsOfTheBatchInOnePayment() throws Exception {
        MobileChargeActivityTest.installBrowser();
        BatchPaymentListFragment batch = open("09121110301");
        List<String> texts = Screens.texts(batch.requireView());
        // Both rows must show before paying.
        assertTrue(texts.toString(), texts.contains(WATER) && texts.contains(ELECTRICITY));

        Screens.click(Screens.find(batch.requireView(), batch.getString(R.string.pay_the_bill)));
        Screens.settle(3000);
        Screens.pay(Screens.GATEWAY);
        Intent payment = Screens.nextStarted(batch.requireActivity());
        // The gateway payment leaves the app as a view intent whose data is the gateway page.
        assertEquals(Intent.ACTION_VIEW, payment.getAction());
        assertTrue(payment.getDataString(), payment.getDataString().contains("/pay/gateway/"));

        // paid at the bank's page, the bills leave the batch: the home's batch payment opens the batch inquiry
        HttpURLConnection bank = (HttpURLConnection) new URL(payment.getDataString()).openConnection();
        assertEquals(200, bank.getResponseCode());
        bank.disconnect();
        // The button now opens the inquiry instead of the list, which happens only when the batch
        // is empty, so both bills have left it.
        assertTrue(tapBatchButton() instanceof BatchInquiryFragment);
    }

    @Test
    public void aBillPaidOnItsOwnIsLeftOutOfTheBatch() throws Exception {
        String phone = "09121110304";
        Screens.signIn(phone);
        addToBatch(phone, "1234567817", "12550960");
        addToBatch(phone, "7654321927", "8850968");
        // the water bill is paid on its own at the bank's page
        String page = Base.get().dataManager.payUtilityBill(Map.of("billid", "1234567817", "paymentid", "12550960"))
                .blockingGet().getData().getPaymentUrl();
        // The payment URL comes from the app's own utility bill call for the water bill's ids
        // alone, and the page is fetched as the bank's page.
        HttpURLConnection bank = (HttpURLConnection) new URL(page).openConnection();
        assertEquals(200, bank.getResponseCode());
        bank.disconnect();

        List<String> texts = Screens.texts(show().requireView());
        // Only the bill paid alone drops out of the batch; the other stays.
        assertFalse(texts.toString(), texts.contains(WATER));
        assertTrue(texts.toString(), texts.contains(ELECTRICITY));
    }

    @Test
    public void aDeletedBillLeavesTheBatch() throws Exception {
        BatchPaymentListFragment batch = open("09121110302");
        View water = Screens.find(batch.requireView(), WATER);
        // The delete button sits in the row two levels above the water title.
        View row = (View) water.getParent().getParent();
        Screens.click(Screens.find(row, batch.getString(R.string.delete)));

        // Delete asks for confirmation in a dialog, and the dialog's own delete button is clicked.
        Dialog confirm = ShadowDialog.getLatestDialog();
        Screens.click(Screens.find(confirm.getWindow().getDecorView(), batch.getString(R.string.delete)));
        Screens.settle(3000);
        // Screens.until waits for the list to drop the water row and keep the electricity one
        // before the final checks read it.
        Screens.until(() -> !Screens.texts(batch.requireView()).contains(WATER) && Screens.texts(batch.requireView()).contains(ELECTRICITY));
        List<String> texts = Screens.texts(batch.requireView());
        assertFalse(texts.toString(), texts.contains(WATER));
        assertTrue(texts.toString(), texts.contains(ELECTRICITY));
    }
}
