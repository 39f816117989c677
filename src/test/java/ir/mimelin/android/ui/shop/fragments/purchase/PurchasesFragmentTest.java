/*
 * Covers the purchases screens: paid orders listed by state, a state opening a MyPurchasesActivity
 * of its orders, and an order opening PurchaseOrderDetailsActivity. Each test seeds the server for
 * its own phone with a paid order or a wish-list entry before routing a t=t shop link. The screens
 * should therefore only show what that test put there. openPurchases signs in, routes and opens
 * the shop, and openState taps a state and opens what it starts. allTexts gathers every row's
 * texts from a list that only draws what is in view.
 */
package ir.mimelin.android.ui.shop.fragments.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.deeplink.DeepLinkRouter;

import ir.mimelin.android.Base;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.shop.activity.MyPurchasesActivity;
import ir.mimelin.android.ui.shop.activity.PurchaseOrderDetailsActivity;
import ir.mimelin.android.ui.shop.self.ShopActivity;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My purchases: the shop opened on the purchases lists the paid orders by state, and an order's details. */
@RunWith(RobolectricTestRunner.class)
public class PurchasesFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    /** The shop on its purchases, as the main screen's app bar opens it (t = IdType.Transaction). */
    private static ShopActivity openPurchases(String phone) throws Exception {
        return openPurchases(phone, "https://links.example/shop?t=t");
    }

    private static ShopActivity openPurchases(String phone, String link) throws Exception {
        Screens.signIn(phone);
        DeepLinkRouter.INSTANCE.routeLink(link, Base.get());
        ShopActivity shop = Screens.open(ShopActivity.class, Screens.nextStarted(null));
        Screens.settle(2000);
        // Fails right here, naming the fragment shown, when the link opens anything but the
        // purchases.
        assertTrue(String.valueOf(Screens.shownFragment(shop)), Screens.shownFragment(shop) instanceof PurchasesFragment);
        return shop;
    }

    private static MyPurchasesActivity openState(ShopActivity shop, String state) {
        // The state must be shown before it is tapped, so a missing state fails as an assertion
        // rather than as a null click.
        assertTrue(Screens.showsText(shop, state));
        Screens.click(Screens.find(shop.getWindow().getDecorView(), state));
        // A state's orders open in their own activity, started by the shop.
        return Screens.open(MyPurchasesActivity.class, Screens.nextStarted(shop));
    }

    /** The texts of every row of the screen's list, scrolled through row by row. */
    public static Set<String> allTexts(View screen) {
        RecyclerView list = findList(screen);
        // The LinkedHashSet drops texts seen again at later scroll positions and keeps first-seen
        // order. It starts with what is on screen before any scrolling.
        Set<String> seen = new LinkedHashSet<>(Screens.texts(screen));
        // Needs a RecyclerView in the screen, since findList returns null otherwise.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is scrolled to in turn, so rows recycled out of view earlier are still
            // counted.
            list.scrollToPosition(i);
            Screens.settle(100);
            seen.addAll(Screens.texts(screen));
        }
        return seen;
    }

    /**
     * Depth-first with children in order: the first RecyclerView found, or null.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aPaidOrderIsListedUnderItsStateWithItsDetails() throws Exception {
        String phone = "09125550901";
        // One paid order holding two copies of p-book-1, seeded straight into the server for this
        // phone.
        TestServer.get().store().addPaidShopOrder(phone, Map.of("p-book-1", 2));
        ShopActivity shop = openPurchases(phone);

        MyPurchasesActivity orders = openState(shop, "در حال آماده‌سازی");
        assertTrue(Screens.showsText(orders, "کتاب‌سرا"));

        Screens.click(Screens.find(orders.getWindow().getDecorView(), "کتاب‌سرا"));
        Intent details = Screens.nextStarted(orders);
        // The cart id ends in the store's key, so the row tapped opened that store's order.
        assertTrue(details.getStringExtra("cartId"), details.getStringExtra("cartId").endsWith("-ketabsara"));
        PurchaseOrderDetailsActivity order = Screens.open(PurchaseOrderDetailsActivity.class, details);
        Screens.settle(2000);
        // Read through allTexts, so rows out of view at first are included too.
        Set<String> texts = allTexts(order.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("کتاب شازده کوچولو"));
        assertTrue(texts.toString(), texts.contains(order.getString(ir.mimelin.android.R.string.payment_status_success)));
    }

    @Test
    public void aStateWithoutOrdersSaysSo() throws Exception {
        String phone = "09125550902";
        TestServer.get().store().addPaidShopOrder(phone, Map.of("p-dig-2", 1));
        ShopActivity shop = openPurchases(phone);

        // sent: none yet (an order is sent a day after it is paid)
        MyPurchasesActivity orders = openState(shop, "ارسال شده");
        // The empty message is the app's string with the state's name put into it.
        assertTrue(Screens.showsText(orders, orders.getString(ir.mimelin.android.R.string.empty_deliver_msg, "ارسال شده")));
        assertFalse(Screens.showsText(orders, "دیجی‌خانه"));
    }

    @Test
    public void theWishListTabListsTheMarkedProducts() throws Exception {
        String phone = "09125550903";
        TestServer.get().store().addToWishlist(phone, "p-dig-1");
        // page 1: the wish list tab, as the shop showcase opens it
        ShopActivity shop = openPurchases(phone, "https://links.example/shop?t=t&page=1");

        // page=1 makes the pager open on its second tab, the wish list.
        assertEquals(1, findPager(shop.getWindow().getDecorView()).getCurrentItem());
        assertTrue(Screens.showsText(shop, "هندزفری بلوتوث"));
        // Only the marked product is listed, not one the phone never marked.
        assertFalse(Screens.showsText(shop, "شارژر ۲۰ وات"));
    }

    /**
     * Same depth-first walk as findList, for the first ViewPager2.
     */
    private static ViewPager2 findPager(View view) {
        if (view instanceof ViewPager2) {
            return (ViewPager2) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager2 found = findPager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
