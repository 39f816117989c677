/*
 * Adds a paid top-up to the server's store for the signed-in user, then opens the main screen's
 * transactions tab. It taps the first row with a synthetic down/up pair and presses the detail
 * sheet's receipt button. The intent that this starts carries the Transaction, and its internal
 * tracking number is checked both on the receipt screen and in the text that the share button
 * sends through a chooser.
 */
package ir.mimelin.android.ui.transactions.transactionResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.data.model.api.transaction.Transaction;
import ir.mimelin.android.ui.main.view.MainActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The receipt of a finished payment, opened from its row in the transactions tab. */
@RunWith(RobolectricTestRunner.class)
public class TransactionResultActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    /**
     * Depth-first search for the first RecyclerView, the view itself included; gives null when the
     * subtree has none.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsAPaidPurchaseAndSharesItsReceipt() throws Exception {
        Screens.signIn("09125550731");
        // The purchase is added to the server's store before the main screen opens, so the tab's
        // first load already includes it.
        TestServer.get().store().addPaidShortcut("09125550731", 200_000, "topUp", "کارت شارژ همراه اول 20000 تومان");
        MainActivity main = Screens.open(MainActivity.class, new Intent(Base.get(), MainActivity.class));
        // The bottom navigation is found by its tag; selecting the cart item shows the
        // transactions tab.
        BottomNavigationView bottom = main.findViewById(android.R.id.content).findViewWithTag("bottomNavigationView");
        bottom.setSelectedItemId(R.id.cart);
        Screens.settle(2000);
        RecyclerView list = find(Screens.shownFragment(main).requireView());
        View row = list.getChildAt(0);
        // Both events share the down time t, and the up comes 50 ms later at the same point, 10 px
        // inside the row's top-left corner, so the list sees a quick tap and not a drag.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.getLeft() + 10, row.getTop() + 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, row.getLeft() + 10, row.getTop() + 10, 0));
        Screens.settle(500);
        // The detail sheet is a Dialog, taken as the latest one Robolectric recorded, after the
        // 500 ms settle lets it open.
        Dialog sheet = ShadowDialog.getLatestDialog();
        // a paid purchase labels its receipt button "send result"
        Screens.click(Screens.find(sheet.getWindow().getDecorView(), main.getString(R.string.send_result)));

        // The receipt button starts TransactionResultActivity; the test takes that intent and
        // reads the purchase from its "transaction" extra before launching it.
        Intent next = Screens.nextStarted(main);
        Transaction paid = (Transaction) next.getSerializableExtra("transaction");
        TransactionResultActivity receipt = Screens.open(TransactionResultActivity.class, next);
        List<String> texts = Screens.texts(receipt.getWindow().getDecorView());
        // the paid state and the purchase's tracking number
        assertTrue(texts.toString(), texts.contains(receipt.getString(R.string.description_status_successful)));
        // The tracking number may be part of a longer line, so any text containing it passes.
        assertTrue(texts.toString(), texts.stream().anyMatch(line -> line.contains(paid.getInternalTrackingNumber())));

        // The share button starts a chooser; the intent it wraps under EXTRA_INTENT carries the
        // receipt as EXTRA_TEXT.
        Screens.click(Screens.find(receipt.getWindow().getDecorView(), receipt.getString(R.string.share_ph)));
        Intent chooser = Screens.nextStarted(receipt);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(share);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(paid.getInternalTrackingNumber()));
    }
}
