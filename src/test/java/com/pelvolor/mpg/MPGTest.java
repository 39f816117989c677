/*
 * Robolectric tests of the MPG entry points newPayment, newBillPayment and newTopUpPayment, called
 * from a plain Activity. Each test first shows that bad input throws IllegalArgumentException and
 * starts nothing, then that valid input starts PaymentActivity with the extras for that kind of
 * payment, paymentType 1, 2 or 3 among them. init runs before every test, so MPG always holds a
 * configuration built on a fresh activity.
 */
package com.pelvolor.mpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pelvolor.mpg.data.Bill;
import com.pelvolor.mpg.domain.callbacks.BillPaymentCallback;
import com.pelvolor.mpg.domain.callbacks.PaymentCallback;
import com.pelvolor.mpg.domain.callbacks.TopUpPaymentCallback;
import com.pelvolor.mpg.domain.receipt.BillPayment;
import com.pelvolor.mpg.domain.receipt.Payment;
import com.pelvolor.mpg.domain.receipt.Receipt;
import com.pelvolor.mpg.domain.receipt.TopUpPayment;
import com.pelvolor.mpg.ui.PaymentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The MPG library's own checks of a payment before the bank's page opens. */
@RunWith(RobolectricTestRunner.class)
public class MPGTest {
    private Activity activity;

    /**
     * Callbacks that do nothing: these tests look only at what is thrown and which page is
     * started, never at results.
     */
    private static final PaymentCallback PAYMENT = new PaymentCallback() {
        public void onSuccess(Receipt<Payment> payment) { }
        public void onFailure(Receipt<Payment> payment) { }
        public void onComplete(boolean successful, Receipt<Payment> payment) { }
        public void onCancel() { }
    };

    private static final BillPaymentCallback BILL = new BillPaymentCallback() {
        public void onSuccess(Receipt<BillPayment> billPayment) { }
        public void onFailure(Receipt<BillPayment> billPayment) { }
        public void onComplete(boolean successful, Receipt<BillPayment> billPayment) { }
        public void onCancel() { }
    };

    private static final TopUpPaymentCallback TOP_UP = new TopUpPaymentCallback() {
        public void onSuccess(Receipt<TopUpPayment> topUpPayment) { }
        public void onFailure(Receipt<TopUpPayment> topUpPayment) { }
        public void onComplete(boolean successful, Receipt<TopUpPayment> topUpPayment) { }
        public void onCancel() { }
    };

    @Before
    public void init() {
        // setup() takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The phone number given here is what the payment page later receives as phoneNumber.
        MPG.init(new MPGConfig(activity, "0123456789abcdef0123456789abcdef", "09121234567"));
    }

    @Test
    public void aBadInvoiceOrAmountThrowsAndOpensNoPage() {
        // Eleven digits, one short of the twelve that the accepted calls use.
        IllegalArgumentException shortInvoice = assertThrows(IllegalArgumentException.class,
                () -> MPG.newPayment(activity, "12345678901", 5000, PAYMENT));
        assertTrue(shortInvoice.getMessage(), shortInvoice.getMessage().startsWith("Invoice is not valid."));
        // Twelve characters, but one of them a letter.
        assertThrows(IllegalArgumentException.class, () -> MPG.newPayment(activity, "12345678901a", 5000, PAYMENT));
        IllegalArgumentException small = assertThrows(IllegalArgumentException.class,
                () -> MPG.newPayment(activity, "123456789012", 999, PAYMENT));
        assertEquals("Transaction fee must be positive and at least 1000 Rials.", small.getMessage());
        // The overload with an extra string argument refuses "123" even with a valid invoice and
        // amount.
        assertThrows(IllegalArgumentException.class, () -> MPG.newPayment(activity, "123456789012", 5000, "123", PAYMENT));
        // None of the refused calls got as far as starting the page.
        assertNull(shadowOf(activity).getNextStartedActivity());

        MPG.newPayment(activity, "123456789012", 1000, PAYMENT);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), page.getComponent().getClassName());
        // With getIntExtra's default of 0, a missing extra fails this check too.
        assertEquals(1, page.getIntExtra("paymentType", 0));
        assertEquals("09121234567", page.getStringExtra("phoneNumber"));
        // terminalno comes from the config; newPayment is never given it.
        assertEquals(MPG.getConfig().getTerminalNumber(), page.getStringExtra("terminalno"));
    }

    @Test
    public void aBillIsPaidForTheAmountOfItsPaymentIdWhenItsCheckDigitsHold() {
        IllegalArgumentException wrong = assertThrows(IllegalArgumentException.class,
                () -> MPG.newBillPayment(activity, "123456789012", "1234567890126", "1250162", BILL));
        assertTrue(wrong.getMessage(), wrong.getMessage().startsWith("Bill info is not valid."));
        assertThrows(IllegalArgumentException.class,
                () -> MPG.newBillPayment(activity, "123456789012", "1234567890125", "1250163", BILL));
        assertNull(shadowOf(activity).getNextStartedActivity());

        MPG.newBillPayment(activity, "123456789012", "1234567890125", "1250162", BILL);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, page.getIntExtra("paymentType", 0));
        // No amount is passed in: the 12,000 is taken from the bill and payment ids.
        assertEquals(12_000L, page.getLongExtra("amount", 0));
        // The Bill itself travels as a Serializable extra.
        assertEquals("1234567890125", ((Bill) page.getSerializableExtra("bill")).getBillId());
    }

    @Test
    public void aTopUpNeedsAMobileNumberAndAChargeTypeOfItsOperator() {
        assertThrows(IllegalArgumentException.class,
                () -> MPG.newTopUpPayment(activity, "123456789012", "0912123456", 10_000, ChargeType.NORMAL, TOP_UP));
        IllegalArgumentException operator = assertThrows(IllegalArgumentException.class,
                () -> MPG.newTopUpPayment(activity, "123456789012", "09121234567", 10_000, ChargeType.WONDERFUL, TOP_UP));
        assertTrue(operator.getMessage(), operator.getMessage().startsWith("The ChargeType WONDERFUL is not supported"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The +98 form is accepted and passed on unchanged as targetMobile.
        MPG.newTopUpPayment(activity, "123456789012", "+989351234567", 10_000, ChargeType.WONDERFUL, TOP_UP);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(3, page.getIntExtra("paymentType", 0));
        assertEquals("+989351234567", page.getStringExtra("targetMobile"));
        assertEquals(ChargeType.WONDERFUL, page.getSerializableExtra("chargeType"));
    }
}
