/*
 * Follows the shop showcase's "show all" into the tag's full list and checks the server-side sort.
 * The main screen is opened as a shortcut and its showcase turned to the second page, and the
 * nested shop showcase is found among the showcase's child fragments. Its row list is scrolled
 * until the header with "show all" is bound, and tapping it starts a ShopActivity on a
 * MoreShopItemsFragment. Picking a sort in the bottom sheet reloads the list, and the first row's
 * first text is compared before and after.
 */
package ir.mimelin.android.ui.shop.fragments.moreIShopItems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.main.sections.ShowcaseFragment;
import ir.mimelin.android.ui.main.sections.showcase.shopshowcase.view.ShopShowcaseFragment;
import ir.mimelin.android.ui.main.view.MainActivity;
import ir.mimelin.android.ui.shop.self.ShopActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A tag's "more" list, opened by the shop showcase's "show all": the tag's products, sorted at the server. */
@RunWith(RobolectricTestRunner.class)
public class MoreShopItemsFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    @Test
    public void showAllListsTheTagsProductsAndSortsThem() throws Exception {
        Screens.signIn("09120000044");
        MainActivity main = Screens.open(MainActivity.class,
                new Intent(Base.get(), MainActivity.class).setAction("action_shortcut_click"));
        ShowcaseFragment showcase = (ShowcaseFragment) Screens.shownFragment(main);
        showcase.scrollToSecondPage();
        Screens.settle(2000);
        ShopShowcaseFragment shop = null;
        // The last ShopShowcaseFragment among the children is kept; with none, shop stays null and
        // the next assertion fails.
        for (Fragment f : showcase.getChildFragmentManager().getFragments()) {
            if (f instanceof ShopShowcaseFragment) shop = (ShopShowcaseFragment) f;
        }
        assertNotNull(shop);
        // the showcase's row of all products ("new" tag): its header's "show all"
        RecyclerView rows = firstRecycler(shop.requireView());
        TextView header = null;
        // Rows are bound only when scrolled into view, so each position is brought on screen
        // before searching. The loop stops at the first header found; if none is found, the click
        // below gets null.
        for (int i = 0; header == null && i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            Screens.settle(300);
            header = Screens.find(rows, "همه کالاها");
        }
        Screens.click(header);
        // The main activity starts the shop here, so the started intent is read from it.
        ShopActivity more = Screens.open(ShopActivity.class, Screens.nextStarted(main));
        Screens.settle(2000);
        assertTrue(Screens.shownFragment(more) instanceof MoreShopItemsFragment);
        RecyclerView list = more.findViewById(R.id.recycler_view);
        // the newest first
        assertEquals("خرما مضافتی", Screens.texts(list.findViewHolderForAdapterPosition(0).itemView).get(0));

        // sort by the cheapest: the server answers again, sorted
        Screens.click(Screens.find(more.findViewById(android.R.id.content), more.getString(R.string.sort_by_common)));
        // The sort choices open in a dialog, taken as the latest one Robolectric recorded.
        Dialog sheet = ShadowDialog.getLatestDialog();
        Screens.click(Screens.find(sheet.getWindow().getDecorView(), "ارزان‌ترین"));
        Screens.settle(2000);
        // Scrolled back to the top so the first row is laid out and has a view holder to read.
        list.scrollToPosition(0);
        Screens.settle(500);
        assertEquals("دفتر ۱۰۰ برگ", Screens.texts(list.findViewHolderForAdapterPosition(0).itemView).get(0));
    }

    /**
     * Walks depth-first with children in order, so the outer row list is met before any list
     * nested in a row; returns null when the tree holds no RecyclerView.
     */
    private static RecyclerView firstRecycler(android.view.View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = firstRecycler(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
