/*
 * Tests the utility bill inquiry screen, opened from its deep link with a bill type and a bill id
 * already filled in. The inquiry button, reached by reflection, sends the id to the shared test
 * server. The list found with find then holds the server's answer: one row for a valid water id
 * and none for a refused one. field and find are small local helpers for reaching private fields
 * and views.
 */
package ir.mimelin.android.ui.vitrin.bill.inquiry.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.deeplink.DeepLinkRouter;

import com.google.android.material.button.MaterialButton;

import ir.mimelin.android.Base;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The utility bill inquiry, opened by a link as the app opens it, asks the server for the bill. */
@RunWith(RobolectricTestRunner.class)
public class BillUtilityActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    /** A water bill id (its second-to-last digit names water, the last one checks it). */
    static final String WATER_BILL_ID = "1234567817";

    @Test
    public void waterInquiryListsTheServersBill() throws Exception {
        Screens.signIn("09121110001");
        // The link carries both the type and the id, so the inquiry button is enabled without any
        // typing.
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/billUtility?BILL_TYPE=bill_water&BILL_ID="
                + WATER_BILL_ID, Base.get());
        BillUtilityActivity screen = Screens.open(BillUtilityActivity.class, Screens.nextStarted(null));
        View root = screen.getWindow().getDecorView();

        MaterialButton inquiry = (MaterialButton) field(screen, "btnInquiry");
        assertTrue(inquiry.isEnabled());
        inquiry.performClick();
        Screens.settle(3000);

        RecyclerView list = find(root, RecyclerView.class);
        // One bill comes back for the water id.
        assertEquals(1, list.getAdapter().getItemCount());
        // the row shows the server's bill (its id beside a label, not only the typed id)
        assertTrue(Screens.texts(list).toString(), Screens.texts(list).stream()
                .anyMatch(t -> t.contains(WATER_BILL_ID) && !t.equals(WATER_BILL_ID)));
    }

    /** A bill id whose check digit is wrong: the server refuses it, its reason is shown, and nothing is listed. */
    @Test
    public void wrongBillIdIsRefused() throws Exception {
        Screens.signIn("09121110001");
        // This id differs from WATER_BILL_ID only in its last digit, 0 in place of 7, so its check
        // fails.
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/billUtility?BILL_TYPE=bill_water&BILL_ID=1234567810",
                Base.get());
        BillUtilityActivity screen = Screens.open(BillUtilityActivity.class, Screens.nextStarted(null));
        View root = screen.getWindow().getDecorView();
        ((MaterialButton) field(screen, "btnInquiry")).performClick();
        // the reason shows for a while (a snackbar): look for it as the answer arrives
        boolean shown = false;
        // Up to 50 steps of 100 are tried, five seconds in all, stopping as soon as the text is
        // seen; one long settle could let the snackbar go before it is read.
        for (int step = 0; step < 50 && !shown; step++) {
            Screens.settle(100);
            shown = Screens.texts(root).toString().contains("Not a water bill id");
        }
        assertTrue(Screens.texts(root).toString(), shown);
        // Nothing is listed for the refused id.
        assertEquals(0, find(root, RecyclerView.class).getAdapter().getItemCount());
    }

    /**
     * Reads a field declared on the screen's own class, private ones included; an inherited field
     * is not found.
     */
    static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * Depth-first search in child order: returns the view itself if it is of the type, otherwise
     * the first match in the earliest subtree, otherwise null.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
