/*
 * Checks the purchase sheet against the test server's store, which each test fills with credit
 * through addProfit and reads back through user(phone).credit(). Bills are paid by routing the
 * phone-bill link and paying the first row with BillPhoneActivityTest.payFirstRow; Screens.pay
 * then chooses the wallet, the gateway, or the way already chosen on the sheet. The first test
 * covers a short wallet topped up at the gateway and then spent in full, a gateway payment that
 * leaves the credit as it was, and the settings' pay-with-credit switch choosing the wallet for a
 * top-up. The second checks the profit row's amount in toman.
 */
package ir.mimelin.android.ui.useful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.deeplink.DeepLinkRouter;
import app.util.AppHelpers;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.data.model.api.transaction.Transaction;
import ir.mimelin.android.ui.main.sections.profile.appSetting.AppSettingActivity;
import ir.mimelin.android.ui.vitrin.bill.inquiry.phone.BillPhoneActivity;
import ir.mimelin.android.ui.vitrin.bill.inquiry.phone.BillPhoneActivityTest;
import ir.mimelin.android.ui.vitrin.phone.mobile.MobileChargeActivity;
import ir.mimelin.android.ui.vitrin.phone.mobile.MobileChargeActivityTest;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Store;

/** The purchase sheet that a payment opens: the way chosen pays, and the settings can choose the wallet. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseDetailBottomSheetTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    /** Asks for the mobile number's bills by the link and pays the first from its row. */
    private static BillPhoneActivity payBill(String mobile) throws Exception {
        // The mobile number goes in the link's "phone" parameter; the router starts
        // BillPhoneActivity, whose intent nextStarted(null) takes.
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/billPhone?section=mobile&phone=" + mobile, Base.get());
        BillPhoneActivity screen = Screens.open(BillPhoneActivity.class, Screens.nextStarted(null));
        BillPhoneActivityTest.payFirstRow(screen);
        return screen;
    }

    @Test
    public void theWayChosenPaysAndPayWithCreditChoosesTheWallet() throws Exception {
        // Installed before any gateway payment, whose page the test later opens from the started
        // intent's data.
        MobileChargeActivityTest.installBrowser();
        String phone = "09120000291";
        Store store = TestServer.get().store();
        Screens.signIn(phone);
        store.addProfit(phone, 5_000L, "credit");

        // a wallet short of credit: the sheet for the missing credit, paid at the gateway; then the
        // wallet covers the bill, all its credit
        BillPhoneActivity screen = payBill("09127770292");
        // With too little credit, choosing the wallet leads to a second sheet for the missing
        // credit; choosing the gateway there returns that sheet, whose texts are read.
        Screens.pay(Screens.WALLET);
        List<String> rows = Screens.texts(Screens.pay(Screens.GATEWAY).getWindow().getDecorView());
        assertTrue(rows.toString(), rows.contains(screen.getString(R.string.increase_credit)));
        // The gateway's page is the data URL of the intent the screen started; a real HTTP request
        // checks that it answers 200.
        URL page = new URL(Screens.nextStarted(screen).getDataString());
        assertEquals(200, ((HttpURLConnection) page.openConnection()).getResponseCode());
        // Read after the gateway page has loaded, so it includes the top-up; the bill paid next
        // from the wallet must cost exactly this, compared with the transaction's rial price as a
        // string.
        long credit = store.user(phone).credit();
        // Pays again from the first row of the first RecyclerView on the screen.
        Screens.click(Screens.find(Screens.first(screen.getWindow().getDecorView(), RecyclerView.class).getChildAt(0),
                screen.getString(R.string.pay_bill)));
        Screens.settle(2000);
        Screens.pay(Screens.WALLET);
        Transaction paid = (Transaction) Screens.nextStarted(screen).getSerializableExtra("transaction");
        assertTrue(paid.getPaymentDetails().isPayedViaCredit());
        assertEquals(String.valueOf(credit), paid.getPriceRial());

        // with credit, a mobile bill: the sheet names it; its gateway pays it, and the wallet keeps its credit
        store.addProfit(phone, 5_000L, "credit");
        // Taken after adding credit and before the gateway payment, so the later check shows the
        // gateway did not draw on the wallet.
        credit = store.user(phone).credit();
        screen = payBill("09127770291");
        rows = Screens.texts(Screens.pay(Screens.GATEWAY).getWindow().getDecorView());
        assertTrue(rows.toString(), rows.contains(screen.getString(R.string.paying_mobile_bill)) && rows.contains("09127770291"));
        page = new URL(Screens.nextStarted(screen).getDataString());
        assertEquals(200, ((HttpURLConnection) page.openConnection()).getResponseCode());
        assertTrue(store.user(phone).credit() >= credit);

        // "pay with credit" on in the settings: a top-up's sheet has the wallet chosen, and pays from it
        AppSettingActivity settings = Screens.open(AppSettingActivity.class, new Intent(Base.get(), AppSettingActivity.class));
        // The click turns on the pay-with-credit setting before the top-up is started.
        Screens.click(Screens.find(settings.getWindow().getDecorView(), settings.getString(R.string.app_settings_credit)));
        store.addProfit(phone, 1_000_000L, "credit");
        // Taken after the 1,000,000 is added, so the strict decrease at the end shows the top-up
        // came out of the wallet.
        credit = store.user(phone).credit();
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/mobileCharge", Base.get());
        MobileChargeActivity charge = Screens.open(MobileChargeActivity.class, Screens.nextStarted(null));
        ViewGroup form = (ViewGroup) charge.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).requireView();
        ((RadioGroup) form.getChildAt(2)).check(((RadioGroup) form.getChildAt(2)).getChildAt(1).getId());
        form.getChildAt(3).performClick();
        Screens.settle(3000);
        // null keeps the way already chosen on the sheet, so isPayedViaCredit shows the setting
        // chose the wallet.
        Screens.pay(null);
        paid = (Transaction) Screens.nextStarted(charge).getSerializableExtra("transaction");
        assertTrue(paid.getPaymentDetails().isPayedViaCredit());
        assertTrue(store.user(phone).credit() < credit);
    }

    /** A purchase with a profit: the sheet shows it in toman, the profit that the paid purchase gives. */
    @Test
    public void aPurchaseWithAProfitShowsItInToman() throws Exception {
        String phone = "09120000293";
        Screens.signIn(phone);
        TestServer.get().store().addProfit(phone, 10_000_000L, "credit");
        BillPhoneActivity screen = payBill("09127770293");
        Dialog sheet = Screens.pay(Screens.WALLET);
        Transaction paid = (Transaction) Screens.nextStarted(screen).getSerializableExtra("transaction");
        // At least 10 rial, so the profit in toman is at least 1.
        assertTrue(paid.getProfitRial() >= 10);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.profitLayout).getVisibility());
        // The cast to long comes before the division, so the rial profit is cut to whole toman;
        // for example, 25 rial gives 2, formatted by formatNumber and followed by a space and the
        // toman word.
        assertEquals(AppHelpers.INSTANCE.formatNumber((long) paid.getProfitRial() / 10) + " " + screen.getString(R.string.toman),
                ((TextView) sheet.findViewById(R.id.profit)).getText().toString());
    }
}
