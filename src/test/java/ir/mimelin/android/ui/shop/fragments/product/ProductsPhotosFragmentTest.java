/*
 * Opens a product page through ProductFragmentTest.openProduct, taps the first photo thumbnail on
 * it and checks that a ProductsPhotosFragment takes the screen with its page counter.
 */
package ir.mimelin.android.ui.shop.fragments.product;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;


import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.shop.self.ShopActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A product's photos: a thumbnail of the product page opens them full screen. */
@RunWith(RobolectricTestRunner.class)
public class ProductsPhotosFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    @Test
    public void thumbnailOpensThePhotos() throws Exception {
        // Its own phone number keeps its server state apart from the product tests' state.
        ShopActivity shop = ProductFragmentTest.openProduct("09120000046", "کتاب شازده کوچولو");

        Screens.click(thumbnail(shop.findViewById(android.R.id.content)));
        Screens.settle(1000);
        // The counter below is matched with its surrounding spaces, so its exact format is part of
        // the check.
        assertTrue(String.valueOf(Screens.shownFragment(shop)), Screens.shownFragment(shop) instanceof ProductsPhotosFragment);
        // the page counter: one photo, the first shown
        assertTrue(Screens.texts(shop.getWindow().getDecorView()).toString(), Screens.showsText(shop, " 1 / 1 "));
    }

    /**
     * Depth-first search for the first ImagesItemView in child order, or null when the tree has
     * none, which makes the click fail.
     */
    private static View thumbnail(View view) {
        if (view instanceof ImagesItemView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = thumbnail(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
