/*
 * Opens card to card from its link and works with its source bank tab. The tab fills from the
 * server, and its last row is the mobile gateway; the tab also opens the transfer form or the
 * bank's own page. continueFromMobileGatewayRow is shared with the gateway transfer test and
 * leaves the screen just after the continue tap. fragment, find and continueButton locate a
 * fragment or view by type or text, because the screens expose no ids the tests use.
 */
package ir.mimelin.android.ui.vitrin.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.deeplink.DeepLinkRouter;

import ir.mimelin.android.Base;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.data.model.api.transaction.Transaction;
import ir.mimelin.android.ui.vitrin.moneytransfer.source_bank.SelectSourceBankFragment;
import ir.mimelin.android.ui.vitrin.moneytransfer.view.MoneyTransferActivity;
import ir.mimelin.android.ui.vitrin.myItems.view.MyItemsFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import parsian.mpl.MplActivity;

/**
 * The card-to-card link opens the transfer screen on its source bank tab, filled from the server; its
 * Parsian row transfers on the bank's page.
 */
@RunWith(RobolectricTestRunner.class)
public class CardToCardActivityTest {
    /**
     * Calls TestServer.get once before any test, so the server exists before any sign-in.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    @Test
    public void linkOpensSourceBanksFromServer() throws Exception {
        // Each test signs in its own phone number, so the server's offers and saved cards stay per
        // test.
        Screens.signIn("09120000011");
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/cardToCard", Base.get());
        CardToCardActivity screen = Screens.open(CardToCardActivity.class, Screens.nextStarted(null));

        SelectSourceBankFragment banks = fragment(screen, SelectSourceBankFragment.class);
        // find returns the first RecyclerView met in a depth-first search of the tab.
        RecyclerView grid = find(banks.requireView(), RecyclerView.class);
        // the 20 loading rows are replaced by the 12 banks that services/getAllBanksListWithStatus lists,
        // and Parsian's mobile gateway (an account not offered Iran Kish's)
        assertEquals(13, grid.getAdapter().getItemCount());

        // picking the app's own (internal) bank and continuing opens the transfer form
        grid.getChildAt(0).performClick();
        // Lets the selection settle before the continue button is looked up and tapped.
        Screens.settle(300);
        continueButton(banks.requireView(), screen.getString(ir.mimelin.android.R.string.continue_text)).performClick();
        Screens.settle(300);
        // Continuing with the first row starts the money transfer screen.
        assertEquals(MoneyTransferActivity.class.getName(),
                Screens.nextStarted(screen).getComponent().getClassName());
    }

    /**
     * The Parsian row (its mobile gateway, MPL) of an account not offered Iran Kish: the transfer is made
     * on the bank's page, its result shows, and the items tab lists it with its cards.
     */
    @Test
    public void parsianRowTransfersOnTheBanksPage() throws Exception {
        Screens.signIn("09120000016");
        CardToCardActivity screen = continueFromMobileGatewayRow();
        // The lambda fills the bank's page. Its fields are found as the first EditText's parent's
        // children 1 to 3, so the page's child order matters.
        Screens.answer(screen, MplActivity.class, bank -> {
            // the page's source card, destination card and amount
            ViewGroup page = (ViewGroup) find(bank.getWindow().getDecorView(), EditText.class).getParent();
            ((EditText) page.getChildAt(1)).setText("6037991234567893");
            ((EditText) page.getChildAt(2)).setText("6104339876543210");
            ((EditText) page.getChildAt(3)).setText("250000");
            // Submits the transfer with the page's button, found by its label.
            Screens.click(Screens.find(page, "انتقال"));
        });

        // The result screen receives the transfer as a serializable Transaction in the transaction
        // extra, with the amount in rial as a string.
        Transaction made = (Transaction) Screens.nextStarted(screen).getSerializableExtra("transaction");
        assertEquals("250000", made.getPriceRial());
        assertTrue(made.getPaymentDetails().isPayed());
        // Routing the link again opens a fresh card-to-card screen whose items tab should list the
        // new transfer.
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/cardToCard", Base.get());
        screen = Screens.open(CardToCardActivity.class, Screens.nextStarted(null));
        View items = fragment(screen, MyItemsFragment.class).requireView();
        // Each card is checked by its first six and last four digits, as the list shows card
        // numbers masked.
        assertTrue(Screens.until(() -> Screens.texts(items).stream().anyMatch(t -> t.contains("7893") && t.contains("603799"))
                && Screens.texts(items).stream().anyMatch(t -> t.contains("3210") && t.contains("610433"))));
    }

    /**
     * Card to card opened from its link for the signed-in account, its last source bank (the mobile
     * gateway that the server offers the account, after the 12 banks) picked and continued; returns it.
     */
    static CardToCardActivity continueFromMobileGatewayRow() {
        // Routes the link and takes the new screen from the started intent, as the link tests do.
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/cardToCard", Base.get());
        CardToCardActivity screen = Screens.open(CardToCardActivity.class, Screens.nextStarted(null));
        View banks = fragment(screen, SelectSourceBankFragment.class).requireView();
        RecyclerView grid = find(banks, RecyclerView.class);
        // The count of 13 is the 12 banks plus the gateway row, so the row at index 12 is the
        // gateway.
        assertEquals(13, grid.getAdapter().getItemCount());
        // Scrolling first binds the last row, because findViewHolderForAdapterPosition returns
        // null for a position that has no bound view.
        grid.scrollToPosition(12);
        Screens.settle(300);
        grid.findViewHolderForAdapterPosition(12).itemView.performClick();
        Screens.settle(300);
        continueButton(banks, screen.getString(ir.mimelin.android.R.string.continue_text)).performClick();
        // The longer settle covers the server call made on continue, before the caller reads the
        // next started intent.
        Screens.settle(3000);
        return screen;
    }

    /**
     * Searches only the activity's own fragment manager, not child fragments, and returns the
     * first fragment of the type. A missing one throws AssertionError, so it reads as a test
     * failure.
     */
    static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Same depth-first text search as withText in BillActivityTest, but it matches only Button
     * views, so a label with the same text is skipped.
     */
    static View continueButton(View view, String text) {
        if (view instanceof android.widget.Button && text.contentEquals(((android.widget.Button) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = continueButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first, pre-order: returns the given view itself when it already has the type,
     * otherwise the first match among its descendants, or null.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
