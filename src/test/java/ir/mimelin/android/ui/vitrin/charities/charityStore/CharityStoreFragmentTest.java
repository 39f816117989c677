/*
 * Opens the charity page the same way each time: sign in, route the showcase link, tap the
 * charity, and take the fragment then shown. Two public helpers, openMahak and page, are reused by
 * ProfitDonationFragmentTest to reach the page and its private binding. The tests drive the amount
 * field and the primary button. A gateway donation ends in a view intent for the server's gateway
 * page, and a wallet donation ends at the transaction result with the credit taken off in the
 * server's store. An eleven-digit amount leaves the page in place, and a small or empty amount
 * either disables the button or shows the minimum.
 */
package ir.mimelin.android.ui.vitrin.charities.charityStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.cart2.ProductListView;
import app.deeplink.DeepLinkRouter;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.vitrin.charities.baseActivity.BaseCharityActivity;
import ir.mimelin.android.ui.vitrin.phone.mobile.MobileChargeActivityTest;

import ir.mimelin.android.ui.transactions.transactionResult.TransactionResultActivity;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A charity's page, opened from the charity showcase: its details, then a donation. */
@RunWith(RobolectricTestRunner.class)
public class CharityStoreFragmentTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    /**
     * Public and static so other test classes can reuse it. The assertion fails the calling test
     * if tapping the charity shows any fragment other than CharityStoreFragment.
     */
    public static CharityStoreFragment openMahak(String phone) throws Exception {
        Screens.signIn(phone);
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/baseCharity", Base.get());
        BaseCharityActivity charity = Screens.open(BaseCharityActivity.class, Screens.nextStarted(null));
        Screens.settle(2000);
        Screens.click(Screens.find(charity.getWindow().getDecorView(), "محک"));
        Screens.settle(2000);
        Fragment shown = Screens.shownFragment(charity);
        assertTrue(String.valueOf(shown), shown instanceof CharityStoreFragment);
        return (CharityStoreFragment) shown;
    }

    public static ProductListView page(CharityStoreFragment store) throws Exception {
        // getDeclaredMethod finds only methods declared on CharityStoreFragment itself, and
        // setAccessible lets the method be invoked whatever its visibility. The cast requires the
        // binding to be a ProductListView.
        Method binding = CharityStoreFragment.class.getDeclaredMethod("getBinding");
        binding.setAccessible(true);
        return (ProductListView) binding.invoke(store);
    }

    @Test
    public void donatesToTheCharityThroughTheGateway() throws Exception {
        // The browser from MobileChargeActivityTest is installed before the page opens, because
        // this payment ends in an ACTION_VIEW intent.
        MobileChargeActivityTest.installBrowser();
        CharityStoreFragment store = openMahak("09125550501");
        List<String> texts = Screens.texts(store.requireView());
        assertTrue(texts.toString(), texts.contains("محک"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("حمایت از کودکان مبتلا به سرطان")));

        ProductListView page = page(store);
        // Typing "5000" on its own must be enough to enable the button, with no settle in between.
        page.getSearchInput().setText("5000");
        assertTrue(page.getPrimaryButton().isEnabled());
        page.getPrimaryButton().performClick();
        Screens.settle(3000);
        Screens.pay(Screens.GATEWAY);
        // The intent the payment started is read from the fragment's activity; only its action and
        // the gateway path in its data are checked.
        Intent payment = Screens.nextStarted(store.requireActivity());
        assertEquals(Intent.ACTION_VIEW, payment.getAction());
        assertTrue(payment.getDataString(), payment.getDataString().contains("/pay/gateway/"));
    }

    @Test
    public void enoughCreditPaysTheDonationFromTheWallet() throws Exception {
        // Signing in first makes addCredit run for this phone. openMahak then signs the same phone
        // in again.
        Screens.signIn("09125550503");
        // 20,000 toman of credit, bought at the server's gateway page
        String paid = Base.get().dataManager.addCredit("20000").blockingGet().getData().getPaymentUrl();
        // The whole gateway page is read before the donation, so the purchase is complete at the
        // server by the time the wallet is asked to pay.
        try (InputStream page = new URL(paid).openStream()) {
            page.readAllBytes();
        }
        CharityStoreFragment store = openMahak("09125550503");
        page(store).getSearchInput().setText("5000");
        page(store).getPrimaryButton().performClick();
        Screens.settle(3000);
        Screens.pay(Screens.WALLET);

        // no gateway page: the wallet gave the 5,000 toman, and the receipt shows
        assertEquals(TransactionResultActivity.class.getName(), Screens.nextStarted(store.requireActivity()).getComponent().getClassName());
        // The store keeps credit in rials, ten to the toman: (20,000 − 5,000) × 10 = 150,000.
        assertEquals(150_000L, TestServer.get().store().user("09125550503").credit());
    }

    /** An eleven-digit amount, the most the field takes, keeps the page open and can be given. */
    @Test
    public void anElevenDigitAmountCanBeGiven() throws Exception {
        CharityStoreFragment store = openMahak("09125550504");
        ProductListView page = page(store);
        page.getSearchInput().setText("99999999999");
        Screens.settle(500);
        // After settling, the field must still hold all eleven digits unchanged.
        assertEquals("99999999999", page.getSearchInput().getText());
        assertTrue(page.getPrimaryButton().isEnabled());
        // assertSame proves that the fragment shown is still this exact instance, not a
        // replacement.
        assertSame(store, Screens.shownFragment(store.requireActivity()));
    }

    @Test
    public void anAmountUnderTheMinimumCanNotBeGiven() throws Exception {
        CharityStoreFragment store = openMahak("09125550502");
        ProductListView page = page(store);
        page.getSearchInput().setText("150");
        // 150 is under the minimum, so the button is already disabled before any tap.
        assertFalse(page.getPrimaryButton().isEnabled());

        // an empty amount: the button asks for the default donation and the minimum is shown
        page.getSearchInput().setText("");
        page.getPrimaryButton().performClick();
        Screens.settle(1000);
        // When the field is empty, the tap leaves the button labelled with the default_donation
        // string rather than an amount.
        assertEquals(store.getString(R.string.default_donation), page.getPrimaryButton().getText().toString());
        assertTrue(Screens.texts(store.requireView()).contains("حداقل مبلغ دویست تومان می باشد"));
    }
}
