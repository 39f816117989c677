/*
 * Checks the transactions tab: the listing of the user's purchases, a row's details sheet and
 * receipt intent, paging ten to a page with a loading row, and filtering by a chip. Purchases are
 * made through the app's data manager as the signed-in user, blocking on each, so they all exist
 * before openTab shows the tab. The list helper finds the tab's RecyclerView, and tap sends a
 * down/up pair at a row's center.
 */
package ir.mimelin.android.ui.transactions.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.chip.Chip;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.base.view.BaseActivity;
import ir.mimelin.android.ui.main.view.MainActivity;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's transactions tab: the user's purchases from the server, paged and filtered. */
@RunWith(RobolectricTestRunner.class)
public class TransactionsFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    /** Buys wallet credit (left unpaid) as the signed-in user, once for each amount in toman. */
    private static void addCredit(int... amounts) {
        // Each amount is sent as a string, and blockingGet waits for each answer, so the purchases
        // are made one after another in argument order; with no amounts, nothing is bought.
        for (int toman : amounts) {
            Base.get().dataManager.addCredit(String.valueOf(toman)).blockingGet();
        }
    }

    /**
     * Selects the cart item of the bottom navigation, found by its tag, and waits two seconds for
     * the first page; the cast fails if the shown fragment is not the transactions tab.
     */
    private static TransactionsFragment openTab() {
        MainActivity main = Screens.open(MainActivity.class, new Intent(Base.get(), MainActivity.class));
        BottomNavigationView bottom = main.findViewById(android.R.id.content).findViewWithTag("bottomNavigationView");
        bottom.setSelectedItemId(R.id.cart);
        Screens.settle(2000);
        return (TransactionsFragment) Screens.shownFragment(main);
    }

    private static RecyclerView list(TransactionsFragment tab) {
        return find(tab.requireView());
    }

    /**
     * Same depth-first search as in the receipt test: the first RecyclerView in the subtree, the
     * view itself included, or null.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tap on the row, as the finger gives it (down, then up). */
    private static void tap(RecyclerView list, View row) {
        // getLeft and getTop are relative to the parent, so this is the row's center in the list's
        // coordinates; for example, a row at left 0 and 1080 wide gives x = 540.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The up comes 50 ms after the down at the same point, so the list sees a tap; the
        // half-second settle then leaves time for the sheet to open.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Screens.settle(500);
    }

    @Test
    public void listsTheUsersTransactionsAndARowOpensItsDetailsAndReceipt() throws Exception {
        Screens.signIn("09125550721");
        addCredit(5000, 7000);
        TransactionsFragment tab = openTab();
        RecyclerView list = list(tab);
        List<String> texts = Screens.texts(list);
        assertTrue(texts.toString(), texts.contains("افزایش اعتبار 7000 تومان"));
        assertTrue(texts.toString(), texts.contains("افزایش اعتبار 5000 تومان"));
        // A count of 2 for two purchases means no loading row follows, since the page holds fewer
        // than ten.
        assertEquals(2, list.getAdapter().getItemCount());

        // Screens.find returns the text view; climbing parents until the list's direct child gives
        // the row, whose bounds tap needs.
        View row = Screens.find(list, "افزایش اعتبار 5000 تومان");
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        tap(list, row);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        List<String> details = Screens.texts(sheet.getWindow().getDecorView());
        assertTrue(details.toString(), details.contains("افزایش اعتبار 5000 تومان"));
        assertTrue(details.toString(), details.contains(tab.getString(R.string.transaction_type)));

        Screens.click(Screens.find(sheet.getWindow().getDecorView(), tab.getString(R.string.download_receipt)));
        Intent receipt = Screens.nextStarted(tab.requireActivity());
        // The receipt intent is compared by the class name held in
        // BaseActivity.TRANSACTION_RESULT_ACTIVITY, and its extra must be the tapped purchase.
        assertEquals(BaseActivity.TRANSACTION_RESULT_ACTIVITY, receipt.getComponent().getClassName());
        assertEquals("افزایش اعتبار 5000 تومان", ((ir.mimelin.android.data.model.api.transaction.Transaction)
                receipt.getSerializableExtra("transaction")).getPersianDescription());
    }

    /**
     * Ten to a page: a full page ends with a loading row and reaching it asks for the next page; a
     * shorter page is the last. A filter chip lists that kind only.
     */
    @Test
    public void pagesAndFilters() throws Exception {
        Screens.signIn("09125550722");
        // Twelve credit purchases of 1000 up to 12000 toman, plus one top-up, make thirteen
        // transactions.
        for (int i = 1; i <= 12; i++) {
            addCredit(1000 * i);
        }
        Base.get().dataManager.mobileTopUp(Map.of("operator", "mci", "priceRial", "20000", "isdirect", "false"))
                .blockingGet();
        TransactionsFragment tab = openTab();
        RecyclerView list = list(tab);
        // The first page holds ten transactions plus the loading row: 10 + 1 = 11.
        assertEquals(11, list.getAdapter().getItemCount());

        // Scrolling to position 9 brings the loading row at 10 into view, which asks for the
        // second page; that page holds three, fewer than ten, so it is the last and has no loading
        // row: 10 + 3 = 13.
        list.scrollToPosition(9);
        Screens.settle(2000);
        assertEquals(13, list.getAdapter().getItemCount());
        // Scrolling to the last row asks for nothing more, so the count stays at 13.
        list.scrollToPosition(12);
        Screens.settle(1000);
        assertEquals(13, list.getAdapter().getItemCount());

        // The chip is found by its label; clicking it reloads the list with the single top-up, and
        // since one is fewer than ten, no loading row follows.
        Chip charge = (Chip) Screens.find(tab.requireView(), tab.getString(R.string.charge));
        charge.performClick();
        Screens.settle(2000);
        assertEquals(1, list.getAdapter().getItemCount());
        List<String> texts = Screens.texts(list);
        assertFalse(texts.toString(), texts.contains("افزایش اعتبار 1000 تومان"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("کارت شارژ")));
    }
}
