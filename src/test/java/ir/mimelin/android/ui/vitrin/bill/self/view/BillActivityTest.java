/*
 * Opens the bills home as the app does, by routing the bills link and starting the activity from
 * the intent that routing produced. It checks the home's first fragment and its water tile, that a
 * rebuild keeps "my bills" shown, and that an outside link goes to a browser task. withText is a
 * depth-first search by visible text, used where a tile's text view is not itself the clickable
 * view.
 */
package ir.mimelin.android.ui.vitrin.bill.self.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.deeplink.DeepLinkRouter;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.vitrin.bill.inquiry.SelnoRelFragment;
import ir.mimelin.android.ui.vitrin.bill.inquiry.utility.BillUtilityActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The bills home, opened by a link as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class BillActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    @Test
    public void opensTheBillPaymentHome() throws Exception {
        // Each test signs in its own phone number.
        Screens.signIn("09121110005");
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/bill", Base.get());
        BillActivity screen = Screens.open(BillActivity.class, Screens.nextStarted(null));
        Fragment shown = Screens.shownFragment(screen);
        // The home's first fragment is SelnoRelFragment; the failure message names whatever
        // fragment was shown instead.
        assertTrue(String.valueOf(shown), shown instanceof SelnoRelFragment);
        // the home offers the bills; tapping the water bill opens its inquiry
        List<String> texts = Screens.texts(shown.requireView());
        assertTrue(texts.toString(), texts.contains(screen.getString(R.string.water_bill)));
        View item = withText(shown.requireView(), screen.getString(R.string.water_bill));
        // The tile's text view may have no click listener of its own, so the loop climbs parents
        // until one has a listener.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        Intent next = Screens.nextStarted(screen);
        assertEquals(BillUtilityActivity.class.getName(), next.getComponent().getClassName());
        // The inquiry screen learns the bill kind from the BILL_TYPE extra.
        assertEquals("BILL_WATER", next.getStringExtra("BILL_TYPE"));
    }

    /** Turning the device on "my bills" rebuilds the screen on "my bills", not on the home. */
    @Test
    public void myBillsStayShownWhenTheScreenIsRebuilt() throws Exception {
        Screens.signIn("09121110007");
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/bill", Base.get());
        ActivityController<BillActivity> controller =
                Robolectric.buildActivity(BillActivity.class, Screens.nextStarted(null)).setup();
        Screens.settle(2000);
        BillActivity screen = controller.get();
        Screens.click(Screens.find(screen.getWindow().getDecorView(), screen.getString(R.string.my_bills)));
        Screens.settle(2000);
        // recreate destroys the activity and builds a new one from its saved state, as a rotation
        // does.
        controller.recreate();
        Screens.settle(2000);
        List<String> texts = Screens.texts(controller.get().getWindow().getDecorView());
        // The new-bill button text appears only on "my bills" and the water tile only on the home,
        // so together they show which screen was restored.
        assertTrue(texts.toString(), texts.contains(screen.getString(R.string.new_bill_button_text)));
        assertFalse(texts.toString(), texts.contains(screen.getString(R.string.water_bill)));
    }

    /** A link to a page outside the app, routed from the application, opens in a browser as a new task. */
    @Test
    public void outsidePageLinkOpensInABrowserTask() throws Exception {
        Screens.signIn("09121110009");
        // Routed with the application context, so there is no activity task to join and the
        // started intent must ask for a new task.
        DeepLinkRouter.INSTANCE.routeLink("https://help.example/page", Base.get());
        Intent next = Screens.nextStarted(null);
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://help.example/page", next.getDataString());
        // The flags are a bit field; masking tests that the NEW_TASK bit is set whatever other
        // flags are present.
        assertTrue("no new task", (next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /**
     * Pre-order depth-first search that returns the first view whose text equals the given text,
     * or null. contentEquals compares against any CharSequence, so styled text matches too.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
