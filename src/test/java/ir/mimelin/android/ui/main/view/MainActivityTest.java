/*
 * Robolectric tests of the signed-in main screen, each talking to the shared TestServer started
 * once for the class. Most tests sign in, open MainActivity with the shortcut action, and use
 * child() to reach fragments nested under the shown ShowcaseFragment. From there they check the
 * home carousel's slides, the intents started by the wallet item and the tiles, and the shop rows
 * on the showcase's second page. The attach-hook test instead builds the activity without running
 * its lifecycle and only checks how BaseViewModel hands itself the navigator.
 */
package ir.mimelin.android.ui.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.holders.SectionItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.data.model.api.element.Element;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.main.sections.ShowcaseFragment;
import ir.mimelin.android.ui.main.sections.showcase.main.MainShowcaseFragment;
import ir.mimelin.android.ui.main.sections.showcase.shopshowcase.view.ShopShowcaseFragment;
import ir.mimelin.android.ui.vitrin.flight.self.PlaneTicketActivity;
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity;
import ir.mimelin.android.ui.wallet.wallet.view.WalletActivity;

import ui.base.viewmodel.BaseViewModel;
import ui.main.MainView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen of a signed-in user: home with the server's slides, the wallet item, its tiles, the shop page. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs once before any test of the class, so every test uses the same server instance; the
     * returned value is not kept.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    /**
     * Searches only the direct children of the parent's child fragment manager and returns the
     * first that is an instance of the type, subclasses included. It never returns null: with no
     * match the test fails.
     */
    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // The failure message lists the fragments that were there, to show what the parent held
        // instead.
        throw new AssertionError("no " + type.getSimpleName() + " in " + parent.getChildFragmentManager().getFragments());
    }

    /** A view model's attach hook already finds the screen that attaches itself as the navigator. */
    @Test
    public void attachHookFindsTheNavigator() {
        // get() without create() leaves the activity's lifecycle unrun; the test only needs an
        // object to attach as the navigator.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        // A one-element array lets the anonymous subclass record a value from inside its callback,
        // since captured locals must be effectively final.
        MainView[] seen = new MainView[1];
        new BaseViewModel<MainView>(Base.get().dataManager) {
            @Override
            public void onNavigatorAttached() {
                // Reading getNavigator inside the hook proves the navigator is already set when
                // onNavigatorAttached runs, not only after attachNavigator returns.
                seen[0] = getNavigator();
            }
        }.attachNavigator(main);
        assertSame(main, seen[0]);
    }

    @Test
    public void homeShowsServerBannerWalletAndShop() throws Exception {
        Screens.signIn("09120000002");
        MainActivity main = Screens.open(MainActivity.class,
                new Intent(Base.get(), MainActivity.class).setAction("action_shortcut_click"));

        BottomNavigationView bottom = main.findViewById(android.R.id.content).findViewWithTag("bottomNavigationView");
        assertNotNull(bottom);
        assertEquals(R.id.home, bottom.getSelectedItemId());
        // Fails with a ClassCastException if the shortcut action leaves any fragment other than
        // the showcase in view.
        ShowcaseFragment showcase = (ShowcaseFragment) Screens.shownFragment(main);

        // home: the carousel of the server's showcase slides (one per category that earns)
        MainShowcaseFragment home = child(showcase, MainShowcaseFragment.class);
        // If the adapter holds more than one CarouselItem, the loop keeps the last one.
        SectionItem.CarouselItem carousel = null;
        for (SectionItem item : home.mAdapter.getItems()) {
            if (item instanceof SectionItem.CarouselItem) {
                carousel = (SectionItem.CarouselItem) item;
            }
        }
        assertNotNull("items: " + home.mAdapter.getItems(), carousel);
        assertTrue(carousel.getElements().size() > 0);
        for (Element slide : carousel.getElements()) {
            // The title doubles as the assertion message, so a failing slide names itself.
            assertTrue(slide.getTitle(), slide.getTitle().contains("% back on "));
        }

        // the wallet item opens the wallet
        home.walletItemUi.getRoot().performClick();
        // Only the started intent is checked; the wallet screen itself is never created.
        Intent wallet = Screens.nextStarted(main);
        assertEquals(WalletActivity.class.getName(), wallet.getComponent().getClassName());

        // the second page: the shop showcase with the server's rows
        showcase.scrollToSecondPage();
        Screens.settle(2000);
        // Pages count from 0, so 1 is the shop page that scrollToSecondPage should reach.
        assertEquals(1, showcase.getCurrentPage());
        ShopShowcaseFragment shop = child(showcase, ShopShowcaseFragment.class);
        RecyclerView rows = findRecycler(shop.requireView());
        assertNotNull(rows);
        assertTrue(rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
    }

    @Test
    public void insuranceAndFlightTilesOpenTheirScreens() throws Exception {
        Screens.signIn("09120000002");
        MainActivity main = Screens.open(MainActivity.class,
                new Intent(Base.get(), MainActivity.class).setAction("action_shortcut_click"));
        // No cast is needed here because child() accepts any Fragment as its parent.
        MainShowcaseFragment home = child(Screens.shownFragment(main), MainShowcaseFragment.class);

        // Each tile's intent is checked right after its click, so each nextStarted call is matched
        // to the tile just clicked.
        Screens.click(Screens.find(home.requireView(), main.getString(R.string.showcase_insurance)));
        assertEquals(BimeBazaarActivity.class.getName(), Screens.nextStarted(main).getComponent().getClassName());
        Screens.click(Screens.find(home.requireView(), main.getString(R.string.showcase_flight)));
        assertEquals(PlaneTicketActivity.class.getName(), Screens.nextStarted(main).getComponent().getClassName());
    }

    /**
     * Depth-first search in child order that returns the first RecyclerView it finds and does not
     * look inside it. It returns null when there is none, which the assertNotNull after the call
     * turns into a failure.
     */
    private static RecyclerView findRecycler(android.view.View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
