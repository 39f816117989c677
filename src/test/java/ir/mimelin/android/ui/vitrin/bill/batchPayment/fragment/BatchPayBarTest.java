/*
 * Checks the pay bar at the foot of the batch list for a user whose batch holds two bills, added
 * at the server by BatchPaymentListFragmentTest.open.
 */
package ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The batch payment's pay bar (app.cart2.RenveTiaCard): the batch's bill count and total, and its pay button. */
@RunWith(RobolectricTestRunner.class)
public class BatchPayBarTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    @Test
    public void showsTheCountAndTotalOfTheBatch() throws Exception {
        // two bills of 125,000 and 88,000 rial: 21,300 toman in all
        BatchPaymentListFragment batch = BatchPaymentListFragmentTest.open("09121110303");
        List<String> texts = Screens.texts(batch.requireView());
        assertTrue(texts.toString(), texts.contains(batch.getString(R.string.bills_count) + " 2"));
        assertTrue(texts.toString(), texts.contains(batch.getString(R.string.label_total_payable)));
        // The figure and the unit are one text: it must begin with the figure and a space and end
        // with whatever R.string.rial holds.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("21,300 ") && t.endsWith(batch.getString(R.string.rial))));
        TextView pay = Screens.find(batch.requireView(), batch.getString(R.string.pay_the_bill));
        // With bills in the batch, the pay button is enabled.
        assertTrue(pay.isEnabled());
    }
}
