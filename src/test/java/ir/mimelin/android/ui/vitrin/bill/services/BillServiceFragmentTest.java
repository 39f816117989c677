/*
 * Drives the bills home's "pay with id" form. open signs in, routes the bills link and taps the
 * entry. inquire fills the bill and payment ids, taps inquiry and waits. One test follows a valid
 * pair to the gateway page; the other checks an empty bill id and a payment id the server rejects.
 */
package ir.mimelin.android.ui.vitrin.bill.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.deeplink.DeepLinkRouter;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.vitrin.bill.self.view.BillActivity;
import ir.mimelin.android.ui.vitrin.phone.mobile.MobileChargeActivityTest;
import ir.mimelin.android.widget.CustomEditText;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Paying a bill by its ids, from the bills home's "pay with id". */
@RunWith(RobolectricTestRunner.class)
public class BillServiceFragmentTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    /**
     * The failure message names the fragment actually shown when the tap did not lead to the form.
     */
    private static BillServiceFragment open(String phone) throws Exception {
        Screens.signIn(phone);
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/bill", Base.get());
        BillActivity screen = Screens.open(BillActivity.class, Screens.nextStarted(null));
        Screens.click(Screens.find(screen.getWindow().getDecorView(), screen.getString(R.string.payment_subsidy_via_id)));
        Screens.settle(1000);
        Fragment shown = Screens.shownFragment(screen);
        assertTrue(String.valueOf(shown), shown instanceof BillServiceFragment);
        return (BillServiceFragment) shown;
    }

    /**
     * inquire asserts nothing itself, so each caller checks the result it expects after the
     * two-second settle.
     */
    private static void inquire(BillServiceFragment form, String billId, String payId) {
        View v = form.requireView();
        ((CustomEditText) v.findViewById(R.id.etBillId)).setText(billId);
        ((CustomEditText) v.findViewById(R.id.etPayId)).setText(payId);
        v.findViewById(R.id.btnInquiry).performClick();
        Screens.settle(2000);
    }

    @Test
    public void inquiresTheBillAndOpensItsPayment() throws Exception {
        // Calls MobileChargeActivityTest.installBrowser, since the payment ends in a view intent
        // for the gateway page.
        MobileChargeActivityTest.installBrowser();
        BillServiceFragment form = open("09121110201");
        inquire(form, "1234567817", "12550960");

        // the bill of 125,000 rial (12,500 toman), then its payment at the gateway page
        View root = form.requireActivity().getWindow().getDecorView();
        // The amount is searched for with its thousands separator, as the screen formats it.
        assertTrue(Screens.texts(root).toString(), Screens.texts(root).contains("12,500"));
        Screens.click(Screens.find(root, form.getString(R.string.pay_bill)));
        Screens.settle(3000);
        Screens.pay(Screens.GATEWAY);
        Intent payment = Screens.nextStarted(form.requireActivity());
        assertEquals(Intent.ACTION_VIEW, payment.getAction());
        // The view intent's data must point at a gateway payment path.
        assertTrue(payment.getDataString(), payment.getDataString().contains("/pay/gateway/"));
    }

    @Test
    public void emptyBillIdAndWrongPaymentIdAreRefused() throws Exception {
        BillServiceFragment form = open("09121110202");
        View root = form.requireActivity().getWindow().getDecorView();
        View inquiry = form.requireView().findViewById(R.id.btnInquiry);

        inquire(form, "", "12550960");
        // With the bill id empty, the inquiry button ends up disabled and the empty-bill error is
        // shown.
        assertFalse(inquiry.isEnabled());
        assertTrue(Screens.texts(root).contains(form.getString(R.string.bills_services_error_empty_bill)));

        // a payment id whose check digits don't fit the bill: the server's message, no bill to pay
        inquire(form, "1234567817", "12550961");
        List<String> texts = Screens.texts(root);
        // This message is the server's own text; it is shown as received.
        assertTrue(texts.toString(), texts.contains("The payment id is not valid for this bill"));
        // No pay button means no bill was offered after the refused inquiry.
        assertFalse(texts.contains(form.getString(R.string.pay_bill)));
    }
}
