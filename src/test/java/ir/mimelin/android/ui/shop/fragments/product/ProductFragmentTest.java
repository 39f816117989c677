/*
 * Exercises the product page: its details, adding to the cart, sharing its link and marking it for
 * the wish list. A product is reached either by tapping its title in the books category, as
 * openProduct does for other test classes too, or straight from a t=p link. Each test signs in
 * with its own phone number, and the server keeps wish lists and carts per phone, so one test's
 * additions do not show up in another's checks.
 */
package ir.mimelin.android.ui.shop.fragments.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.cart.state.CartStateHolder;
import app.deeplink.DeepLinkRouter;

import ir.mimelin.android.Base;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.shop.fragments.purchase.CartFragment;
import ir.mimelin.android.ui.main.view.MainActivity;
import ir.mimelin.android.ui.shop.self.ShopActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A product's page: its details from the category's row, and its add-to-cart button. */
@RunWith(RobolectricTestRunner.class)
public class ProductFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    /** Signs in, opens the books category by its link as the app does, and taps the product of that title. */
    public static ShopActivity openProduct(String phone, String title) throws Exception {
        // Signs in, routes the books link, opens the started shop and settles so the products are
        // drawn, then taps the matching title and settles again. The caller still checks which
        // fragment ended up shown.
        Screens.signIn(phone);
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/shop?t=c&i=books", Base.get());
        ShopActivity shop = Screens.open(ShopActivity.class, Screens.nextStarted(null));
        Screens.settle(2000);
        Screens.click(Screens.find(shop.findViewById(android.R.id.content), title));
        Screens.settle(1500);
        return shop;
    }

    /** The app keeps the last cart it was told of for the whole process: another test's user's cart is not this one's. */
    @Before
    public void forgetTheLastCart() {
        CartStateHolder.INSTANCE.getFlow().setValue(null);
    }

    @Test
    public void productShowsItsDetailsAndAddsToTheCart() throws Exception {
        ShopActivity shop = openProduct("09120000042", "کتاب شازده کوچولو");
        assertTrue(Screens.shownFragment(shop) instanceof ProductFragment);
        assertTrue(Screens.showsText(shop, "کتاب شازده کوچولو"));
        assertTrue(Screens.showsText(shop, "کتاب‌سرا"));

        Screens.click(Screens.find(shop.findViewById(android.R.id.content), "add to cart lower"));
        // The longer wait covers the server's answer before the bar can show the way on to the
        // cart.
        Screens.settle(3000);
        // the server's cart now holds one: the bar shows the count and the way on to the cart
        assertTrue(Screens.texts(shop.getWindow().getDecorView()).toString(), Screens.showsText(shop, "checkout lower"));
        Screens.click(Screens.find(shop.findViewById(android.R.id.content), "checkout lower"));
        Screens.settle(1500);
        // The same product listed in the cart shows the add reached it.
        assertTrue(Screens.shownFragment(shop) instanceof CartFragment);
        assertTrue(Screens.showsText(shop, "کتاب شازده کوچولو"));
    }

    @Test
    public void productPageSharesTheProductsLink() throws Exception {
        Screens.signIn("09120000043");
        // the main screen loads the user's profile (the base of the links the app shares)
        Screens.open(MainActivity.class, new Intent(Base.get(), MainActivity.class));
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/shop?t=c&i=books", Base.get());
        ShopActivity shop = Screens.open(ShopActivity.class, Screens.nextStarted(null));
        Screens.click(Screens.find(shop.findViewById(android.R.id.content), "کتاب شازده کوچولو"));
        Screens.settle(1500);

        // The first bottom-bar button shares: it starts a chooser wrapping the send intent, read
        // back from Robolectric's record of started activities.
        Screens.click(shop.mToolbar.getBottomBar().getChildAt(0));
        Intent chooser = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The text opens with the product's title and carries a link built from its id, p-book-1.
        assertTrue(text, text.startsWith("کتاب شازده کوچولو"));
        assertTrue(text, text.contains("https://links.example/shop/p/p-book-1"));
    }

    @Test
    public void aProductLinkOpensItsPageWithItsShareAndWishListButtons() throws Exception {
        Screens.signIn("09120000044");
        Screens.open(MainActivity.class, new Intent(Base.get(), MainActivity.class));
        // t = p, as the shop showcase's product cards start the shop
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/shop?t=p&i=p-book-3", Base.get());
        ShopActivity shop = Screens.open(ShopActivity.class, Screens.nextStarted(null));
        Screens.settle(1500);
        assertTrue(String.valueOf(Screens.shownFragment(shop)), Screens.shownFragment(shop) instanceof ProductFragment);
        assertTrue(Screens.showsText(shop, "مداد رنگی ۲۴ رنگ"));

        Screens.click(shop.mToolbar.getBottomBar().getChildAt(0));
        // The same first button, checked here only for the link with this product's id, p-book-3.
        Intent send = shadowOf(shop).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains("https://links.example/shop/p/p-book-3"));
        Screens.click(shop.mToolbar.getBottomBar().getChildAt(1));
        Screens.settle(1500);
        // An exact list: the phone's wish list must hold this product alone, which relies on no
        // other test marking products for this phone.
        assertEquals(java.util.List.of("p-book-3"), TestServer.get().store().wishlistOf("09120000044"));
    }

    @Test
    public void productPageAddsItToTheWishList() throws Exception {
        ShopActivity shop = openProduct("09120000045", "کتاب شازده کوچولو");

        // the toolbar's second button: the wish list
        Screens.click(shop.mToolbar.getBottomBar().getChildAt(1));
        Screens.settle(1500);
        assertEquals(java.util.List.of("p-book-1"), TestServer.get().store().wishlistOf("09120000045"));
        // Besides the server's list, the product held by the activity's view model must now be
        // marked favourite, so the page's own state follows the server's answer.
        assertTrue(shop.getViewModel().getProduct().getValue().isFavorite());
    }
}
