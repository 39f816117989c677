/*
 * Checks that a product page lists only the first eight specifications and that its specifications
 * button opens a ProductSpecificationFragment with all of them. The electronics category is opened
 * by link and the product is tapped. The ninth specification's text then marks whether the full
 * list is shown. The button is found as a clickable sibling of the section's title. The full list
 * is scrolled to its end because a RecyclerView only draws the rows in view.
 */
package ir.mimelin.android.ui.shop.fragments.product;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import app.deeplink.DeepLinkRouter;
import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.shop.self.ShopActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A product with more than eight specifications: its page lists eight, its specifications button all of them. */
@RunWith(RobolectricTestRunner.class)
public class ProductSpecificationFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    @Test
    public void specificationsButtonListsThemAll() throws Exception {
        Screens.signIn("09120000047");
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/shop?t=c&i=electronics", Base.get());
        ShopActivity shop = Screens.open(ShopActivity.class, Screens.nextStarted(null));
        Screens.settle(2000);
        Screens.click(Screens.find(shop.findViewById(android.R.id.content), "هندزفری بلوتوث"));
        Screens.settle(1500);
        assertTrue(Screens.shownFragment(shop) instanceof ProductFragment);
        // the page lists the first eight: not the ninth, the guarantee
        assertFalse(Screens.texts(shop.getWindow().getDecorView()).toString().contains("گارانتی"));

        // the button beside the section's title
        TextView header = Screens.find(shop.findViewById(android.R.id.content), shop.getString(R.string.product_specification));
        assertNotNull(header);
        // The title and its button share a parent view, so the button is looked for among the
        // title's siblings.
        ViewGroup section = (ViewGroup) header.getParent();
        View button = null;
        for (int i = 0; i < section.getChildCount(); i++) {
            // The last child with a click listener is kept; with none, button stays null and the
            // click fails.
            if (section.getChildAt(i).hasOnClickListeners()) button = section.getChildAt(i);
        }
        Screens.click(button);
        Screens.settle(1000);
        assertTrue(String.valueOf(Screens.shownFragment(shop)), Screens.shownFragment(shop) instanceof ProductSpecificationFragment);
        // the list under the shop's toolbar: its last rows come into view as it scrolls
        RecyclerView list = (RecyclerView) Screens.shownFragment(shop).requireView();
        // The fragment's root view is the list itself, so it is cast directly; scrolling to the
        // last position brings the guarantee row and its term into view.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.settle(500);
        String shown = Screens.texts(shop.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("گارانتی") && shown.contains("۱۸ ماه"));
    }
}
