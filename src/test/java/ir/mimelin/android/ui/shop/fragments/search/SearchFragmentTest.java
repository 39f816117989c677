/*
 * Drives the shop's search screen under Robolectric against the shared test server and reaches it
 * two ways. The first test goes through the main screen's showcase and the shop page's first
 * bottom-bar button; the second starts ShopActivity directly with the "isSearch" extra. The first
 * test checks that an empty query lists nothing, that a query lists the matching store and
 * products but not an unrelated product, and that tapping a product opens its page. The second
 * checks that a past query, listed once the bar is cleared, fills the bar again when tapped.
 */
package ir.mimelin.android.ui.shop.fragments.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.main.sections.ShowcaseFragment;
import ir.mimelin.android.ui.main.sections.showcase.shopshowcase.view.ShopShowcaseFragment;
import ir.mimelin.android.ui.main.view.MainActivity;
import ir.mimelin.android.ui.shop.fragments.product.ProductFragment;
import ir.mimelin.android.ui.shop.self.ShopActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shop's search, opened by the showcase's search icon: the query typed in the toolbar lists what matches. */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    /**
     * Runs once before any test, so the server is up before the first sign-in; the instance
     * returned here is not kept.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    @Test
    public void aQueryListsMatchingProductsAndAnEmptyOneNothing() throws Exception {
        Screens.signIn("09120000045");
        MainActivity main = Screens.open(MainActivity.class,
                new Intent(Base.get(), MainActivity.class).setAction("action_shortcut_click"));
        ShowcaseFragment showcase = (ShowcaseFragment) Screens.shownFragment(main);
        // The loop below looks for the shop showcase among the showcase's child fragments, so the
        // pager is moved to its second page and given two seconds first; if no
        // ShopShowcaseFragment is found, assertNotNull fails the test.
        showcase.scrollToSecondPage();
        Screens.settle(2000);
        ShopShowcaseFragment shop = null;
        for (Fragment f : showcase.getChildFragmentManager().getFragments()) {
            if (f instanceof ShopShowcaseFragment) shop = (ShopShowcaseFragment) f;
        }
        assertNotNull(shop);
        // The click starts ShopActivity from main, and Screens.nextStarted picks up that intent so
        // Screens.open can launch it.
        shop.appBarUi.getBottomBar().getChildAt(0).performClick();
        ShopActivity search = Screens.open(ShopActivity.class, Screens.nextStarted(main));
        SearchFragment screen = (SearchFragment) Screens.shownFragment(search);

        // nothing typed: nothing listed, only the invitation to search
        assertTrue(Screens.showsText(search, search.getString(R.string.search_in_product)));
        // "Nothing listed" is checked by the adapter's item count of zero, not by the texts on
        // screen.
        assertEquals(0, screen.mAdapter.getItemCount());

        ((SearchView) search.findViewById(R.id.search_bar)).setQuery("کتاب", true);
        Screens.settle(3000);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        // the store that matches, as a suggestion, then the matching products
        assertNotNull(Screens.texts(list).toString(), Screens.find(list, "کتاب‌سرا"));
        // The list's visible texts are the failure message, so a failed check shows what was
        // actually listed.
        assertTrue(Screens.texts(list).toString(), !Screens.texts(list).contains("هندزفری بلوتوث"));
        // The product may lie below the bound rows, so the list is scrolled one position at a time
        // until a row showing it exists; the loop stops after the adapter's last position.
        for (int i = 0; Screens.find(list, "کتاب شازده کوچولو") == null && i < screen.mAdapter.getItemCount(); i++) {
            list.scrollToPosition(i);
            Screens.settle(300);
        }
        Screens.click(Screens.find(list, "کتاب شازده کوچولو"));
        Screens.settle(1500);
        // The tap replaces the search fragment inside the same activity with the product page.
        assertTrue(Screens.shownFragment(search) instanceof ProductFragment);
    }

    @Test
    public void aLatestSearchTappedIsPutInTheSearchBar() throws Exception {
        Screens.signIn("09120000048");
        // the showcase's search icon starts the shop so (nav_graph's shopFilter)
        ShopActivity search = Screens.open(ShopActivity.class,
                new Intent(Base.get(), ShopActivity.class).putExtra("isSearch", true));
        SearchView bar = search.findViewById(R.id.search_bar);
        // The query is submitted once so that it becomes a latest search, then cleared without
        // submitting; with the bar empty, the same recycler view lists the latest searches, and
        // the row with that text is tapped.
        bar.setQuery("کتاب", true);
        Screens.settle(2000);
        bar.setQuery("", false);
        Screens.settle(2000);

        RecyclerView list = search.findViewById(R.id.recyclerView);
        Screens.click(Screens.find(list, "کتاب"));
        Screens.settle(2000);
        // getQuery returns a CharSequence, so it is turned into a String before comparing.
        assertEquals("کتاب", bar.getQuery().toString());
    }
}
