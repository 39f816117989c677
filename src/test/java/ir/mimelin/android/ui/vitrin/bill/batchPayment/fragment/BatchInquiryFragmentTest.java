package ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.bill.BillWater;
import app.bill.Ticket;
import app.deeplink.InquiryAdapter;

import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.vitrin.phone.mobile.MobileChargeActivityTest;
import ir.mimelin.android.widget.InquiryItemView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The batch inquiry, opened from the batch payment's footer: a water bill inquired and added to the batch. */
@RunWith(RobolectricTestRunner.class)
public class BatchInquiryFragmentTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    private static EditText input(View view) {
        if (view instanceof EditText && view.isShown()) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = input(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null && found.isFocusable()) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The batch inquiry from the batch's footer, with the bill type of that sheet row picked. */
    private static BatchInquiryFragment open(String phone, int type) throws Exception {
        BatchPaymentListFragment list = BatchPaymentListFragmentTest.open(phone);
        // the footer ends the list of the batch's bills
        androidx.recyclerview.widget.RecyclerView rows = BatchPaymentListFragmentTest.recycler(list.requireView());
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        Screens.settle(1000);
        Screens.click(Screens.find(list.requireView(), list.getString(R.string.btn_view_detailed_bills)));
        Screens.settle(2000);
        return pickType(Screens.shownFragment(list.requireActivity()), type);
    }

    /** The batch inquiry shown, with the bill type of that sheet row picked. */
    private static BatchInquiryFragment pickType(Fragment shown, int type) {
        assertTrue(String.valueOf(shown), shown instanceof BatchInquiryFragment);
        BatchInquiryFragment inquiry = (BatchInquiryFragment) shown;

        // the bill type field opens the type sheet
        View typeField = Screens.find(inquiry.requireView(), inquiry.getString(R.string.bill_type_text));
        Screens.click(((android.view.ViewGroup) typeField.getParent().getParent()).getChildAt(1));
        Screens.settle(500);
        Dialog sheet = ShadowDialog.getLatestDialog();
        Screens.click(Screens.find(sheet.getWindow().getDecorView(), inquiry.getString(type)));
        Screens.settle(500);
        return inquiry;
    }

    @Test
    public void inquiresAWaterBillAndAddsItToTheBatch() throws Exception {
        String phone = "09121110311";
        BatchInquiryFragment inquiry = open(phone, R.string.water);

        // an inquiry of the bill id, then "add bill" puts it in the batch
        input(inquiry.requireView()).setText("331111210");
        Screens.click(Screens.find(inquiry.requireView(), inquiry.getString(R.string.submit)));
        Screens.settle(3000);
        // a row of the bill's details bound again, as a recycled row is, holds its title and value once
        androidx.recyclerview.widget.RecyclerView info = inquiry.requireView().findViewById(R.id.rvInfo);
        androidx.recyclerview.widget.RecyclerView.Adapter rows = info.getAdapter();
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = rows.createViewHolder(info, rows.getItemViewType(0));
        rows.bindViewHolder(row, 0);
        rows.bindViewHolder(row, 0);
        assertEquals(2, ((android.view.ViewGroup) row.itemView).getChildCount());
        // the bill's card bound again, as a recycled card is: to a paid bill with no owner and no details,
        // then to a ticket, then back to the bill
        InquiryItemView card = Screens.first(inquiry.requireView(), InquiryItemView.class);
        InquiryAdapter.InquiryModel bill = card.getInquiryModels();
        card.setInquiryModels(new InquiryAdapter.InquiryModel.PlanItem(new BillWater(), false));
        assertEquals(View.GONE, card.findViewById(R.id.tvMoreInfo).getVisibility());
        card.setInquiryModels(new InquiryAdapter.InquiryModel.BillItem(new Ticket(), false));
        assertTrue(card.findViewById(R.id.btnBuy).isEnabled());
        card.setInquiryModels(bill);
        assertEquals(View.VISIBLE, card.findViewById(R.id.ivArrow).getVisibility());
        Screens.click(Screens.find(inquiry.requireView(), inquiry.getString(R.string.add_bill)));
        Screens.settle(3000);
        String cart = Screens.read(phone, "billCart");
        assertTrue(cart, cart.contains("331111210"));
    }

    /** A user with an empty batch: the bills home's batch payment opens the batch inquiry; two bills added there are paid in one payment. */
    @Test
    public void anEmptyBatchIsFilledFromTheBillsHomeAndPaid() throws Exception {
        MobileChargeActivityTest.installBrowser();
        String phone = "09121110313";
        Screens.signIn(phone);
        BatchInquiryFragment inquiry = pickType(BatchPaymentListFragmentTest.tapBatchButton(), R.string.water);
        for (String billId : new String[] {"331111210", "1234567817"}) {
            input(inquiry.requireView()).setText(billId);
            Screens.click(Screens.find(inquiry.requireView(), inquiry.getString(R.string.submit)));
            Screens.settle(3000);
            Screens.click(Screens.find(inquiry.requireView(), inquiry.getString(R.string.add_bill)));
            Screens.settle(3000);
        }

        // the bills home again: its batch payment now opens the batch of the two bills
        BatchPaymentListFragment batch = BatchPaymentListFragmentTest.show();
        List<String> texts = Screens.texts(batch.requireView());
        assertTrue(texts.toString(), texts.contains(batch.getString(R.string.bills_count) + " 2"));
        Screens.click(Screens.find(batch.requireView(), batch.getString(R.string.pay_the_bill)));
        Screens.settle(3000);
        Screens.pay(Screens.GATEWAY);
        String page = Screens.nextStarted(batch.requireActivity()).getDataString();
        assertTrue(page, page.contains("/pay/gateway/"));
        HttpURLConnection bank = (HttpURLConnection) new URL(page).openConnection();
        assertEquals(200, bank.getResponseCode());
        bank.disconnect();
        String left = Screens.read(phone, "billCart");
        assertFalse(left, left.contains("331111210") || left.contains("1234567817"));
    }

    @Test
    public void aShortLandlineNumberIsRefused() throws Exception {
        BatchInquiryFragment inquiry = open("09121110312", R.string.landline);
        input(inquiry.requireView()).setText("0211");
        Screens.click(Screens.find(inquiry.requireView(), inquiry.getString(R.string.submit)));
        Screens.settle(1000);
        assertTrue(Screens.texts(inquiry.requireView()).toString(), Screens.texts(inquiry.requireView())
                .contains(inquiry.getString(R.string.error_message_invalid_landline_bill)));
    }
}
