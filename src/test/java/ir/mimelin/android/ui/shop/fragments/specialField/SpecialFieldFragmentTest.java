/*
 * Opens a product page through ProductFragmentTest.openProduct and follows its buy button to the
 * special-field form. Sending the form with its required field empty must keep the form and show
 * the app's message; after the first text field is filled, sending must reach the cart with the
 * product listed. A recursive helper finds that field in depth-first order.
 */
package ir.mimelin.android.ui.shop.fragments.specialField;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;


import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.shop.fragments.purchase.CartFragment;
import ir.mimelin.android.ui.shop.fragments.product.ProductFragmentTest;
import ir.mimelin.android.ui.shop.self.ShopActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A product's special fields: the form refuses an empty required field with the app's message. */
@RunWith(RobolectricTestRunner.class)
public class SpecialFieldFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    @Test
    public void aRequiredSpecialFieldLeftEmptyIsRefused() throws Exception {
        ShopActivity shop = ProductFragmentTest.openProduct("09120000043", "دفتر ۱۰۰ برگ");

        // the notebook wants the name printed on its cover before it goes to the cart: its buy
        // button leads to the special fields
        Screens.click(Screens.find(shop.findViewById(android.R.id.content), "not enough"));
        // Waits for the navigation to finish, so the shown fragment checked next is the form and
        // not the product page.
        Screens.settle(1500);
        assertTrue(Screens.shownFragment(shop) instanceof SpecialFieldFragment);
        // There is no settle after this send: the refusal is checked at once, and the form must
        // still be the shown fragment.
        Screens.click(Screens.find(shop.findViewById(android.R.id.content), "send"));
        assertTrue(Screens.showsText(shop, "correct fill required data"));
        assertTrue(Screens.shownFragment(shop) instanceof SpecialFieldFragment);

        // The field is taken as the first EditText under the content view rather than by an id; if
        // the form has none, assertNotNull fails the test.
        EditText field = firstEditText(shop.findViewById(android.R.id.content));
        assertNotNull(field);
        field.setText("سارا");
        Screens.click(Screens.find(shop.findViewById(android.R.id.content), "send"));
        Screens.settle(2000);
        // After a filled send the message must be gone and the cart must list the product, so a
        // send that only clears the error does not pass.
        assertTrue(Screens.shownFragment(shop) instanceof CartFragment);
        assertTrue(Screens.showsText(shop, "دفتر ۱۰۰ برگ"));
        assertFalse(Screens.showsText(shop, "correct fill required data"));
    }

    /**
     * Depth-first, children in index order: the view itself if it is an EditText, otherwise the
     * first match in its subtree; a leaf of another type or an empty group gives null.
     */
    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
