/*
 * Robolectric tests of a store's page, reached two ways: by tapping the store's name on a product
 * page, and by routing a shop link with t=s and the store's id through DeepLinkRouter. Each test
 * checks that a product of that store shows and a product of another store does not. The first
 * also opens the toolbar's terms sheet and looks for a term in it; the second climbs from a
 * product title to its card and checks that the card names the store.
 */
package ir.mimelin.android.ui.shop.fragments.store;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.fragment.app.Fragment;

import app.deeplink.DeepLinkRouter;
import ir.mimelin.android.Base;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.shop.fragments.TermOfServiceBottomSheet;
import ir.mimelin.android.ui.shop.fragments.product.ProductFragment;
import ir.mimelin.android.ui.shop.fragments.product.ProductFragmentTest;
import ir.mimelin.android.ui.shop.self.ShopActivity;
import ir.mimelin.android.widget.ShopProductsItemView;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A store's page, opened from a product's page by the store's name: the store's products, and no other store's; its terms. */
@RunWith(RobolectricTestRunner.class)
public class StoreFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    @Test
    public void productsStoreOpensTheStoresProducts() throws Exception {
        ShopActivity shop = ProductFragmentTest.openProduct("09120000046", "کتاب شازده کوچولو");
        // Precondition: openProduct left the product page in view.
        assertTrue(Screens.shownFragment(shop) instanceof ProductFragment);

        Screens.click(Screens.find(shop.findViewById(android.R.id.content), "کتاب‌سرا"));
        Screens.settle(2000);
        // String.valueOf of the shown fragment is the message, naming what is shown when the check
        // fails.
        assertTrue(String.valueOf(Screens.shownFragment(shop)), Screens.shownFragment(shop) instanceof StoreFragment);
        assertTrue(Screens.texts(shop.getWindow().getDecorView()).toString(), Screens.showsText(shop, "دفتر ۱۰۰ برگ"));
        // A product of another store must not appear on this store's page.
        assertFalse(Screens.showsText(shop, "شارژر ۲۰ وات"));

        // the toolbar's terms button (the store has terms of service): the sheet lists them
        Screens.click(shop.mToolbar.getBottomBar().getChildAt(1));
        Screens.settle(1000);
        // The sheet is looked up by its tag in the activity's own fragment manager.
        Fragment sheet = shop.getSupportFragmentManager().findFragmentByTag("TermOfServiceBottomSheet");
        assertTrue(String.valueOf(sheet), sheet instanceof TermOfServiceBottomSheet);
        assertTrue(Screens.texts(sheet.requireView()).toString(), Screens.texts(sheet.requireView()).contains("مرجوعی"));
    }

    @Test
    public void aStoreCardOfTheShopHomeOpensItsStore() throws Exception {
        Screens.signIn("09125552302");
        // t = s and the store's id, as the shop showcase's store cards start the shop
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/shop?t=s&i=sabzi", Base.get());
        // nextStarted(null) reads the intent the router started from the application context it
        // was given, not from an activity.
        ShopActivity shop = Screens.open(ShopActivity.class, Screens.nextStarted(null));
        Screens.settle(2000);
        assertTrue(String.valueOf(Screens.shownFragment(shop)), Screens.shownFragment(shop) instanceof StoreFragment);
        assertTrue(Screens.texts(shop.getWindow().getDecorView()).toString(), Screens.showsText(shop, "زعفران یک مثقال"));
        // The notebook belongs to another store, so it must not be listed here.
        assertFalse(Screens.showsText(shop, "دفتر ۱۰۰ برگ"));
        // the product's card names its store
        View card = Screens.find(shop.findViewById(android.R.id.content), "زعفران یک مثقال");
        while (!(card instanceof ShopProductsItemView)) card = (View) card.getParent();
        // The climb from the title's view up its parents to the ShopProductsItemView makes texts
        // cover the whole card, not just the title.
        assertTrue(Screens.texts(card).toString(), Screens.texts(card).contains("سبزی‌بار"));
    }
}
