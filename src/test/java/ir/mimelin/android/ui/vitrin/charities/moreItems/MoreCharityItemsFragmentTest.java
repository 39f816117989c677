/*
 * Opens the charity showcase from its link, then reaches the list of charities either through a
 * category or through "view all". The list fragment is then checked by the texts drawn in it. In
 * the category test the same list view is read again after another chip is chosen, and a row tap
 * must replace the list with that charity's CharityStoreFragment in the same activity.
 */
package ir.mimelin.android.ui.vitrin.charities.moreItems;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import app.deeplink.DeepLinkRouter;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.vitrin.charities.baseActivity.BaseCharityActivity;
import ir.mimelin.android.ui.vitrin.charities.charityStore.CharityStoreFragment;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The charity showcase's category opens the list of its charities (paged from the server, a chip a category); a row opens its page. */
@RunWith(RobolectricTestRunner.class)
public class MoreCharityItemsFragmentTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    /** Signs the phone in and opens the charities from their link, as the showcase does. */
    private static BaseCharityActivity openCharities(String phone) throws Exception {
        Screens.signIn(phone);
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/baseCharity", Base.get());
        BaseCharityActivity charity = Screens.open(BaseCharityActivity.class, Screens.nextStarted(null));
        // The settle lets the showcase's categories and charities be drawn before a test looks for
        // them by text.
        Screens.settle(2000);
        return charity;
    }

    @Test
    public void aCategoryListsItsCharities() throws Exception {
        BaseCharityActivity charity = openCharities("09125550521");
        // The category is found by its visible name. The longer settle gives the paged list time
        // to arrive from the server.
        Screens.click(Screens.find(charity.getWindow().getDecorView(), "سلامت"));
        Screens.settle(3000);
        Fragment list = Screens.shownFragment(charity);
        assertTrue(String.valueOf(list), list instanceof MoreCharityItemsFragment);
        List<String> texts = Screens.texts(list.requireView());
        // The list must hold both charities of this category and none from outside it.
        assertTrue(texts.toString(), texts.contains("محک") && texts.contains("بهنام دهش‌پور"));
        assertFalse(texts.toString(), texts.contains("کهریزک"));

        // another category's chip lists that category's charities instead
        Screens.find(list.requireView(), "کودکان").performClick();
        // The list view is read again from the same fragment, so the chip must change the rows in
        // place rather than open another screen.
        Screens.settle(3000);
        texts = Screens.texts(list.requireView());
        assertTrue(texts.toString(), texts.contains("سایه"));
        assertFalse(texts.toString(), texts.contains("محک"));

        // A row tap goes through Screens.click, and the page that opens must be a
        // CharityStoreFragment shown in the showcase activity.
        Screens.click(Screens.find(list.requireView(), "سایه"));
        Screens.settle(2000);
        Fragment page = Screens.shownFragment(charity);
        assertTrue(String.valueOf(page), page instanceof CharityStoreFragment);
        assertTrue(Screens.texts(page.requireView()).stream().anyMatch(t -> t.startsWith("سرپرستی کودکان بی‌سرپرست")));
    }

    /** The charities' "view all" opens the list under its "all" chip: every charity is listed. */
    @Test
    public void viewAllListsEveryCharity() throws Exception {
        BaseCharityActivity charity = openCharities("09125550523");
        // The button is found by the view_all string, so the lookup follows the app's language.
        Screens.click(Screens.find(charity.getWindow().getDecorView(), charity.getString(R.string.view_all)));
        Screens.settle(3000);
        Fragment list = Screens.shownFragment(charity);
        assertTrue(String.valueOf(list), list instanceof MoreCharityItemsFragment);
        List<String> texts = Screens.texts(list.requireView());
        // "Every charity" is checked through two charities that the single category above never
        // listed together.
        assertTrue(texts.toString(), texts.contains("محک") && texts.contains("کهریزک"));
    }
}
