package ir.mimelin.android.ui.vitrin.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.deeplink.DeepLinkRouter;

import ir.mimelin.android.Base;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.vitrin.moneytransfer.source_bank.SelectSourceBankFragment;
import ir.mimelin.android.ui.vitrin.moneytransfer.view.MoneyTransferActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The card-to-card link opens the transfer screen on its source bank tab, filled from the server. */
@RunWith(RobolectricTestRunner.class)
public class CardToCardActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    @Test
    public void linkOpensSourceBanksFromServer() throws Exception {
        Screens.signIn("09120000011");
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/cardToCard", Base.get());
        CardToCardActivity screen = Screens.open(CardToCardActivity.class, Screens.nextStarted(null));

        SelectSourceBankFragment banks = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof SelectSourceBankFragment) {
                banks = (SelectSourceBankFragment) f;
            }
        }
        assertNotNull(banks);
        RecyclerView grid = find(banks.requireView(), RecyclerView.class);
        // the 20 loading rows are replaced by the 12 banks that services/getAllBanksListWithStatus lists
        assertEquals(12, grid.getAdapter().getItemCount());

        // picking the app's own (internal) bank and continuing opens the transfer form
        grid.getChildAt(0).performClick();
        Screens.settle(300);
        continueButton(banks.requireView(), screen.getString(ir.mimelin.android.R.string.continue_text)).performClick();
        Screens.settle(300);
        assertEquals(MoneyTransferActivity.class.getName(),
                Screens.nextStarted(screen).getComponent().getClassName());
    }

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
