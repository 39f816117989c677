/*
 * Tests the phone bill inquiry screen for landlines and mobiles. openWith always signs in the same
 * user, routes the billPhone deep link with the section and number as query values, and opens the
 * activity it starts. The tests then reach private views through field and click them. payFirstRow
 * runs the inquiry and taps pay on the first row; a test then either checks the request the screen
 * built through getTransactionSource, or pays by gateway or wallet and taps pay again to see the
 * server refuse a paid bill.
 */
package ir.mimelin.android.ui.vitrin.bill.inquiry.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import app.bill.BillMobileInfoRequest;
import app.deeplink.DeepLinkRouter;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.data.model.api.transaction.MobileTopUpTransactionRequest;
import ir.mimelin.android.ui.vitrin.phone.mobile.MobileChargeActivityTest;
import ir.mimelin.android.widget.CustomEditText;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The phone bill inquiry, opened by a link as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class BillPhoneActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    /**
     * Only the inquired number changes between tests; the signed-in user stays the same, and that
     * is why the wallet test credits this user.
     */
    static BillPhoneActivity openWith(String section, String phone) throws Exception {
        Screens.signIn("09121110002");
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/billPhone?section=" + section + "&phone=" + phone, Base.get());
        return Screens.open(BillPhoneActivity.class, Screens.nextStarted(null));
    }

    /**
     * Reflection on fields declared by the activity's own class, private ones included; an
     * inherited field throws NoSuchFieldException.
     */
    static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** A landline number: the server answers with its mid-term and final bills. */
    @Test
    public void landlineInquiryListsTheServersBills() throws Exception {
        BillPhoneActivity screen = openWith("telephone", "02188776655");
        ((View) field(screen, "btnInquiry")).performClick();
        Screens.settle(3000);
        // Two rows, one for each bill the server returns for this number.
        assertEquals(2, ((RecyclerView) field(screen, "rv")).getAdapter().getItemCount());
    }

    /** A landline's and a mobile's bill, each paid from its row at the gateway page: the server holds them paid. */
    @Test
    public void landlineAndMobileBillsArePaidFromTheirRows() throws Exception {
        MobileChargeActivityTest.installBrowser();
        // Each pair is a section and a number, so the whole payment runs once for the landline and
        // once for the mobile.
        for (String[] number : new String[][] {{"telephone", "02634567890"}, {"mobile", "09127770101"}}) {
            BillPhoneActivity screen = openWith(number[0], number[1]);
            View row = payFirstRow(screen);
            Screens.pay(Screens.GATEWAY);
            String page = Screens.nextStarted(screen).getDataString();
            assertTrue(page, page.contains("/pay/gateway/"));
            HttpURLConnection bank = (HttpURLConnection) new URL(page).openConnection();
            assertEquals(200, bank.getResponseCode());
            bank.disconnect();
            // paid: the server refuses the same bill again
            Screens.click(Screens.find(row, screen.getString(R.string.pay_bill)));
            assertTrue(Screens.showsText(screen, "This bill is already paid"));
        }
    }

    /**
     * An Irancell number's bill paid from its row goes to the server as a direct top-up, which answers
     * its payment options; paid from the wallet, the same row's bill is refused as paid.
     */
    @Test
    public void irancellBillIsPaidAsADirectTopUp() throws Exception {
        BillPhoneActivity screen = openWith("mobile", "09351234987");
        // The credit goes to the signed-in user, not to the number being paid.
        TestServer.get().store().addProfit("09121110002", 1_000_000L, "credit");
        View row = payFirstRow(screen);
        // Before any payment, the request behind the row is a direct top-up, and the screen
        // already holds the server's payment answer.
        assertTrue(((MobileTopUpTransactionRequest) screen.getTransactionSource()).isDirect());
        assertNotNull(screen.getPaymentUrlResponse());
        Screens.pay(Screens.WALLET);
        Screens.click(Screens.find(row, screen.getString(R.string.pay_bill)));
        assertTrue(Screens.showsText(screen, "This bill is already paid"));
    }

    /**
     * An operator picked under "transfer", then the number edited (which turns the transfer off), then
     * typed again: the bill goes to the server as the number's own, with no operator to transfer to.
     */
    @Test
    public void anEditedNumberDropsThePickedOperator() throws Exception {
        BillPhoneActivity screen = openWith("mobile", "09127770101");
        ((CompoundButton) field(screen, "sbTransport")).setChecked(true);
        // The operator is clicked by its label inside the transport radio group.
        Screens.find((View) field(screen, "rgTransport"), screen.getString(R.string.rightel)).performClick();
        CustomEditText number = (CustomEditText) field(screen, "etNumber");
        // One digit fewer, then the full number again, so the field changes twice; the first edit
        // is what turns the transfer off.
        number.setText("0912777010");
        number.setText("09127770101");
        Screens.settle(500);
        payFirstRow(screen);
        // An empty transferredTo means no operator went with the request.
        assertEquals("", ((BillMobileInfoRequest) screen.getTransactionSource()).getTransferredTo());
    }

    /** An operator picked under "transfer", then the transfer switched off by hand: the bill goes as the number's own. */
    @Test
    public void switchingTransferOffDropsThePickedOperator() throws Exception {
        BillPhoneActivity screen = openWith("mobile", "09127770101");
        CompoundButton transfer = (CompoundButton) field(screen, "sbTransport");
        transfer.setChecked(true);
        Screens.find((View) field(screen, "rgTransport"), screen.getString(R.string.rightel)).performClick();
        // Switching the transfer off after the pick must clear the picked operator, so the request
        // goes as the number's own.
        transfer.setChecked(false);
        payFirstRow(screen);
        assertEquals("", ((BillMobileInfoRequest) screen.getTransactionSource()).getTransferredTo());
    }

    /** Asks for the screen's number's bills and pays the first from its row; returns the row. */
    public static View payFirstRow(BillPhoneActivity screen) throws Exception {
        ((View) field(screen, "btnInquiry")).performClick();
        Screens.settle(3000);
        // getChildAt(0) is the first laid-out row, which after the settle is the first bill.
        View row = ((RecyclerView) field(screen, "rv")).getChildAt(0);
        Screens.click(Screens.find(row, screen.getString(R.string.pay_bill)));
        Screens.settle(3000);
        return row;
    }

    /** A number that is no landline is refused on the screen, and nothing is asked. */
    @Test
    public void shortLandlineIsRefused() throws Exception {
        // Seven digits are too few for a landline.
        BillPhoneActivity screen = openWith("telephone", "0218877");
        ((View) field(screen, "btnInquiry")).performClick();
        Screens.settle(2000);
        // The list stays empty and the invalid number message shows.
        assertEquals(0, ((RecyclerView) field(screen, "rv")).getAdapter().getItemCount());
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains(screen.getString(R.string.invalidPhoneNumbering)));
    }
}
