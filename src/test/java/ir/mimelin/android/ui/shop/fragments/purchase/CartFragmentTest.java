/*
 * Checks the shop's cart three ways: filled by tapping add on a product page, filled at the server
 * before the main screen's cart button opens it, and emptied by deleting a store's package. Every
 * tap is followed by a wait so the server's answer is drawn before texts are read. Each test uses
 * its own phone, so the carts do not mix.
 */
package ir.mimelin.android.ui.shop.fragments.purchase;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;


import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.main.sections.ShowcaseFragment;
import ir.mimelin.android.ui.main.view.MainActivity;
import ir.mimelin.android.ui.shop.fragments.product.ProductFragmentTest;
import ir.mimelin.android.ui.shop.self.ShopActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cart: a product added on its page shows in its store's cart, and a count change is recomputed at the server. */
@RunWith(RobolectricTestRunner.class)
public class CartFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    @Test
    public void cartShowsTheStoresItemsAndTheServerRecomputesTheTotal() throws Exception {
        // the product's page adds it to the cart and goes on to the cart
        ShopActivity shop = ProductFragmentTest.openProduct("09120000041", "کتاب شازده کوچولو");
        // The same steps as the product test: add, wait for the server, then go on to the cart.
        Screens.click(Screens.find(shop.findViewById(android.R.id.content), "add to cart lower"));
        Screens.settle(3000);
        Screens.click(Screens.find(shop.findViewById(android.R.id.content), "checkout lower"));
        Screens.settle(1500);

        assertTrue(Screens.shownFragment(shop) instanceof CartFragment);
        assertTrue(Screens.showsText(shop, "کتاب‌سرا"));
        assertTrue(Screens.showsText(shop, "کتاب شازده کوچولو"));
        // 1,200,000 rial less 10 %, plus 350,000 rial shipping: 143,000 toman
        assertTrue(Screens.texts(shop.getWindow().getDecorView()).toString(), Screens.showsText(shop, "total: 143,000 toman"));

        // one more of it: the server answers with the cart recomputed
        TextView plus = Screens.find(shop.findViewById(android.R.id.content), "+");
        // Two copies come to 2,400,000 rial less 10 %, which is 2,160,000. Adding the same 350,000
        // shipping once gives 2,510,000 rial, or 251,000 toman.
        Screens.click(plus);
        Screens.settle(1500);
        assertTrue(Screens.texts(shop.getWindow().getDecorView()).toString(), Screens.showsText(shop, "total: 251,000 toman"));
    }

    @Test
    public void theShopHomesCartButtonShowsTheCart() throws Exception {
        String phone = "09125552303";
        Screens.signIn(phone);
        // The product is put in the cart at the server, not through the app, so what the cart
        // shows must come from the server's cart.
        TestServer.get().store().addToCart(phone, "p-dig-2");
        // Opened as a shortcut with the showcase turned to its second page, where the cart button
        // is then found.
        MainActivity main = Screens.open(MainActivity.class,
                new Intent(Base.get(), MainActivity.class).setAction("action_shortcut_click"));
        ((ShowcaseFragment) Screens.shownFragment(main)).scrollToSecondPage();
        Screens.settle(2000);

        // the shop home's cart button (t = IdType.Cart)
        Screens.click(main.findViewById(R.id.fab_go_to_checkout));
        // The cart button starts the shop from the main activity, so the started intent is read
        // there.
        ShopActivity shop = Screens.open(ShopActivity.class, Screens.nextStarted(main));
        assertTrue(String.valueOf(Screens.shownFragment(shop)), Screens.shownFragment(shop) instanceof CartFragment);
        assertTrue(Screens.texts(shop.getWindow().getDecorView()).toString(), Screens.showsText(shop, "شارژر ۲۰ وات"));
    }

    @Test
    public void aStoresCartIsClearedAtTheServer() throws Exception {
        ShopActivity shop = ProductFragmentTest.openProduct("09120000049", "کتاب شازده کوچولو");
        Screens.click(Screens.find(shop.findViewById(android.R.id.content), "add to cart lower"));
        Screens.settle(3000);
        Screens.click(Screens.find(shop.findViewById(android.R.id.content), "checkout lower"));
        Screens.settle(1500);
        assertTrue(Screens.showsText(shop, "کتاب شازده کوچولو"));

        // The delete control is found by its label from the app's strings.
        Screens.click(Screens.button(shop.findViewById(android.R.id.content), shop.getString(R.string.delete_shop_package)));
        Screens.settle(2000);
        // the server's answer: no cart left, so the store's row is gone
        assertFalse(Screens.texts(shop.getWindow().getDecorView()).toString(),
                Screens.texts(shop.getWindow().getDecorView()).contains("کتاب شازده کوچولو"));
    }
}
