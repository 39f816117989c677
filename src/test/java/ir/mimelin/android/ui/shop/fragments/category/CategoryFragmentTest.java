/*
 * Drives the shop's category and store screens end to end under Robolectric. Each test signs in,
 * routes a shop link through the app's deep-link router and opens the ShopActivity from the intent
 * that routing started. It then lets the screen settle and checks which fragment is shown and
 * which product and store titles appear. A category link carries t=c and the category id in i,
 * while the bare shop link lists the stores. The assertions rest on the test server's catalogue:
 * which products belong to which category, sub category and store.
 */
package ir.mimelin.android.ui.shop.fragments.category;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import app.deeplink.DeepLinkRouter;

import ir.mimelin.android.Base;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.shop.fragments.store.StoreFragment;
import ir.mimelin.android.ui.shop.self.ShopActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Browsing the shop: a shop link opens a category with its stores and products. */
@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Fetched before any test runs so the server is up when the first screen asks it for data.
        TestServer.get();
    }

    private static ShopActivity openCategory(String id) throws Exception {
        Screens.signIn("09120000031");
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/shop?t=c&i=" + id, Base.get());
        // Null as the starting activity, because the link was routed from the application context,
        // not from a screen.
        Intent intent = Screens.nextStarted(null);
        ShopActivity shop = Screens.open(ShopActivity.class, intent);
        // Gives the category's loads time to answer and draw before the caller asserts on the
        // texts.
        Screens.settle(2000);
        return shop;
    }

    @Test
    public void categoryListsItsStoreAndProducts() throws Exception {
        ShopActivity shop = openCategory("books");

        assertTrue(Screens.shownFragment(shop) instanceof CategoryFragment);
        assertTrue(shop.getTitle().toString(), "کتاب".contentEquals(shop.getTitle()));
        assertTrue(Screens.showsText(shop, "کتاب شازده کوچولو"));
        assertTrue(Screens.showsText(shop, "دفتر ۱۰۰ برگ"));
        // another category's products are not listed
        assertFalse(Screens.showsText(shop, "شارژر ۲۰ وات"));
    }

    @Test
    public void subCategoryChipNarrowsTheProducts() throws Exception {
        ShopActivity shop = openCategory("books");

        // the chip row: "all" and the category's sub categories; a chip checks itself when tapped
        TextView novels = Screens.find(shop.findViewById(android.R.id.content), "رمان");
        assertNotNull(novels);
        // Settling after the tap lets the narrowed list replace the full one before it is read.
        novels.performClick();
        Screens.settle(2000);

        assertTrue(Screens.showsText(shop, "کتاب شازده کوچولو"));
        // Both products were listed for the whole category, so keeping one and losing the other
        // shows the chip filtered the list.
        assertFalse(Screens.showsText(shop, "دفتر ۱۰۰ برگ"));
    }

    @Test
    public void theShopLinkListsTheStoresAndAStoreCardOpensItsStore() throws Exception {
        Screens.signIn("09125552301");
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/shop", Base.get());
        ShopActivity shop = Screens.open(ShopActivity.class, Screens.nextStarted(null));
        Screens.settle(2000);
        // the shop's stores (shop/stores), two a row
        assertTrue(Screens.texts(shop.getWindow().getDecorView()).toString(), Screens.showsText(shop, "کتاب‌سرا"));
        assertTrue(Screens.showsText(shop, "سبزی‌بار"));

        Screens.click(Screens.find(shop.findViewById(android.R.id.content), "دیجی‌خانه"));
        Screens.settle(2000);
        // The shown fragment is the failure message, so a wrong screen names itself.
        assertTrue(String.valueOf(Screens.shownFragment(shop)), Screens.shownFragment(shop) instanceof StoreFragment);
        assertTrue(Screens.texts(shop.getWindow().getDecorView()).toString(), Screens.showsText(shop, "شارژر ۲۰ وات"));
        assertFalse(Screens.showsText(shop, "کتاب شازده کوچولو"));
    }

    @Test
    public void unknownCategoryShowsNoProducts() throws Exception {
        // An id the server has no category for still opens the category screen, with none of the
        // known products in it.
        ShopActivity shop = openCategory("toys");

        assertTrue(Screens.shownFragment(shop) instanceof CategoryFragment);
        assertFalse(Screens.showsText(shop, "کتاب شازده کوچولو"));
        assertFalse(Screens.showsText(shop, "شارژر ۲۰ وات"));
    }
}
