/*
 * Robolectric tests of a product's special-field form, reached by opening the notebook product
 * through ProductFragmentTest.openProduct and tapping its "not enough" button. The first test
 * sends the form empty, expects the refusal message with the form still shown, then fills the
 * first EditText and expects the cart with the product. The second test builds a chip-group field
 * by hand, binds it with ChipGroupFieldHolder into a new ChipGroup placed inside the shown form,
 * and checks the chips' labels and the chosen result.
 */
package ir.mimelin.android.ui.shop.fragments.specialField;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.shop.holder.ChipGroupFieldHolder;
import com.google.android.material.chip.ChipGroup;
import ir.mimelin.android.data.model.api.shop.Product;
import java.util.List;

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
        // openProduct signs in with the given phone and returns the shop with that product's page
        // shown.
        ShopActivity shop = ProductFragmentTest.openProduct("09120000043", "دفتر ۱۰۰ برگ");

        // the notebook wants the name printed on its cover before it goes to the cart: its buy
        // button leads to the special fields
        Screens.click(Screens.find(shop.findViewById(android.R.id.content), "not enough"));
        Screens.settle(1500);
        assertTrue(Screens.shownFragment(shop) instanceof SpecialFieldFragment);
        // Sent with the required field still empty.
        Screens.click(Screens.find(shop.findViewById(android.R.id.content), "send"));
        assertTrue(Screens.showsText(shop, "correct fill required data"));
        // The refusal keeps the form in view rather than moving on.
        assertTrue(Screens.shownFragment(shop) instanceof SpecialFieldFragment);

        // The first EditText found depth-first is taken as the required field.
        EditText field = firstEditText(shop.findViewById(android.R.id.content));
        assertNotNull(field);
        field.setText("سارا");
        Screens.click(Screens.find(shop.findViewById(android.R.id.content), "send"));
        Screens.settle(2000);
        assertTrue(Screens.shownFragment(shop) instanceof CartFragment);
        assertTrue(Screens.showsText(shop, "دفتر ۱۰۰ برگ"));
        // After a valid send the refusal message must no longer be shown anywhere on screen.
        assertFalse(Screens.showsText(shop, "correct fill required data"));
    }

    @Test
    public void aChipGroupFieldShowsItsEntriesAndTakesTheChosenOne() throws Exception {
        ShopActivity shop = ProductFragmentTest.openProduct("09120005201", "دفتر ۱۰۰ برگ");
        Screens.click(Screens.find(shop.findViewById(android.R.id.content), "not enough"));
        Screens.settle(1500);

        // a field of two chips, as the server may send among the special fields, in the form
        Product.RequiredField colour = new Product.RequiredField();
        // The view type chipGroup selects the chip layout; each ListItem here carries a label, a
        // null second value and false.
        colour.setViewType("chipGroup");
        colour.setList(List.of(new Product.ListItem("آبی", null, false), new Product.ListItem("قرمز", null, false)));
        ChipGroup chips = new ChipGroup(shop);
        // The field is bound at position 0 into a ChipGroup created by the test, not into one
        // produced by the form's own adapter.
        new ChipGroupFieldHolder(chips).bind(colour, 0);
        ((ViewGroup) ((ViewGroup) Screens.shownFragment(shop).requireView()).getChildAt(0)).addView(chips, 0);
        Screens.settle(500);
        assertEquals(List.of("آبی", "قرمز"), Screens.texts(chips));

        Screens.find(chips, "قرمز").performClick();
        // Clicking the second chip leaves only its label in the result, as a one-item list.
        assertEquals(List.of("قرمز"), colour.getResult());
    }

    /**
     * Depth-first search in child order; returns the view itself when it is an EditText, null when
     * there is none.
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
