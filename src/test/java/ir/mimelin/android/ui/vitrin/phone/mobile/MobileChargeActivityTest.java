/*
 * Buys a mobile top-up from the link-opened MobileChargeActivity against TestServer and follows
 * its payment two ways. buyTopUp signs in, routes the link, picks the second amount, buys it and
 * pays in the given way. payWithMpl sets the device id first and uses the MPL way; a test then
 * answers the MplActivity the screen started by clicking a labelled button. installBrowser is
 * shared with the other screen tests so that payment URLs can open.
 */
package ir.mimelin.android.ui.vitrin.phone.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import app.deeplink.DeepLinkRouter;
import app.deeplink.PaymentGateway;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.data.model.api.transaction.Transaction;

import parsian.mpl.MplActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Mobile top-up, opened by a link as the app opens it: the server's amounts, then a purchase, at the
 * gateway page or on Parsian's mobile gateway (MPL) page.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileChargeActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    /** A browser on the device, so a payment page can be opened. */
    public static void installBrowser() {
        // The component need not exist as an app. The shadow package manager is told that an
        // activity by this name is installed, then given a filter matching default VIEW intents
        // for http and https.
        ComponentName browser = new ComponentName("test.browser", "test.browser.Browser");
        shadowOf(Base.get().getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        try {
            shadowOf(Base.get().getPackageManager()).addIntentFilterForActivity(browser, filter);
        } catch (Exception e) {
            // The checked exception the shadow throws for an unknown component becomes a test
            // failure.
            throw new AssertionError(e);
        }
    }

    @Test
    public void topUpShowsTheServersAmountsAndOpensThePayment() throws Exception {
        installBrowser();
        MobileChargeActivity screen = buyTopUp("09121110003", Screens.GATEWAY);

        Intent payment = Screens.nextStarted(screen);
        assertEquals(Intent.ACTION_VIEW, payment.getAction());
        assertTrue(payment.getDataString(), payment.getDataString().contains("/pay/gateway/"));
    }

    /**
     * The top-up form opened from its link for the account, the second of the server's seven amounts
     * bought and paid in the purchase sheet's way; returns the screen.
     */
    private static MobileChargeActivity buyTopUp(String phone, String way) throws Exception {
        Screens.signIn(phone);
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/mobileCharge", Base.get());
        MobileChargeActivity screen = Screens.open(MobileChargeActivity.class, Screens.nextStarted(null));
        ViewGroup form = (ViewGroup) screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).requireView();
        // The amounts group is the form's third child, and the buy button is its fourth.
        RadioGroup amounts = (RadioGroup) form.getChildAt(2);
        assertEquals(7, amounts.getChildCount());
        amounts.check(amounts.getChildAt(1).getId());
        form.getChildAt(3).performClick();
        // settle(3000) lets the purchase call answer before the sheet is paid in the given way.
        Screens.settle(3000);
        Screens.pay(way);
        return screen;
    }

    /** An account that the server does not offer Iran Kish: its top-up's sheet pays with Parsian's way. */
    private static MobileChargeActivity payWithMpl(String phone) throws Exception {
        // the device id that the mobile gateway's payment reads (a device always has one)
        Settings.Secure.putString(Base.get().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        return buyTopUp(phone, Screens.MPL);
    }

    @Test
    public void topUpIsPaidOnTheMplBanksPage() throws Exception {
        String phone = "09121110004";
        MobileChargeActivity screen = payWithMpl(phone);
        // The bank page the screen started is answered by clicking the button with that label on
        // its window.
        Screens.answer(screen, MplActivity.class, bank -> Screens.click(Screens.find(bank.getWindow().getDecorView(), "پرداخت")));

        // The screen then starts a result screen whose transaction extra carries the paid
        // Transaction.
        Transaction paid = (Transaction) Screens.nextStarted(screen).getSerializableExtra("transaction");
        assertTrue(paid.getPaymentDetails().isPayed());
        // The status text joins the success and mpl strings with " - ", and the tracking label
        // must begin with the gateway constant's title plus a hyphen.
        assertEquals(screen.getString(R.string.transactionSuccess) + " - " + screen.getString(R.string.mpl), paid.getStatusText());
        assertTrue(paid.getPaymentDetails().getTrackingLabel().startsWith(PaymentGateway.PARSIAN.getTitle() + "-"));
        assertTrue(paid.getProfitRial() > 0);
        // The profit must be positive and must equal the user's whole credit in the server's
        // store. Each test uses its own number, so no earlier purchase adds to that credit.
        assertEquals((long) paid.getProfitRial(), TestServer.get().store().user(phone).credit());
        // The loading dialog must be dismissed once the result screen starts.
        assertFalse("the spinner is left", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aCancelOnTheMplBanksPageLeavesTheTopUpUnpaid() throws Exception {
        String phone = "09121110005";
        MobileChargeActivity screen = payWithMpl(phone);
        Screens.answer(screen, MplActivity.class, bank -> Screens.click(Screens.find(bank.getWindow().getDecorView(), "انصراف")));

        assertTrue(Screens.showsText(screen, screen.getString(R.string.dialog_cancel)));
        // No result screen is started after a cancel.
        assertNull(shadowOf(screen).getNextStartedActivity());
        // still unpaid at the server, which gives it a new token
        String identifier = screen.getPaymentUrlResponse().getData().getIdentifier();
        // The identifier from the payment response the screen kept goes into a hand-built JSON
        // body, which is sent for the same number; 200 is expected.
        assertEquals(200, Screens.call(phone, "POST", "mpl/parsian/init", "{\"identifier\":\"" + identifier + "\"}"));
    }
}
