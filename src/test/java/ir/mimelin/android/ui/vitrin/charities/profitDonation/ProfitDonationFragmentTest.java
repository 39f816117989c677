/*
 * Reaches the profit donation page through CharityStoreFragmentTest.openMahak and the charity
 * page's secondary button. It then works the page's cards, taken from the fragment's private
 * layout field, and judges each card by its checked state after the server has answered. The first
 * test toggles one card on and off again. The second test first sets the user's special giveaway
 * to another charity directly over HTTP, and then expects a confirmation dialog before the card
 * turns on.
 */
package ir.mimelin.android.ui.vitrin.charities.profitDonation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.fragment.app.Fragment;

import app.cart2.ShopCartView;

import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.vitrin.charities.charityStore.CharityStoreFragment;
import ir.mimelin.android.ui.vitrin.charities.charityStore.CharityStoreFragmentTest;

import java.lang.reflect.Field;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A charity's "donate from profit", opened from the charity's page: the user's profit goes to it. */
@RunWith(RobolectricTestRunner.class)
public class ProfitDonationFragmentTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    /**
     * Public and static so SolraViaFragmentTest can start from the profit page. It fails the
     * caller if the secondary button shows anything but ProfitDonationFragment.
     */
    public static ProfitDonationFragment open(String phone) throws Exception {
        CharityStoreFragment store = CharityStoreFragmentTest.openMahak(phone);
        Screens.click(CharityStoreFragmentTest.page(store).getSecondaryButton());
        Screens.settle(2000);
        Fragment shown = Screens.shownFragment(store.requireActivity());
        assertTrue(String.valueOf(shown), shown instanceof ProfitDonationFragment);
        return (ProfitDonationFragment) shown;
    }

    private static ShopCartView cards(ProfitDonationFragment profit) throws Exception {
        // Reads the private field "layout" by reflection. The cast requires the field to hold a
        // ShopCartView, and SolraViaFragmentTest has its own copy of this reader.
        Field layout = ProfitDonationFragment.class.getDeclaredField("layout");
        layout.setAccessible(true);
        return (ShopCartView) layout.get(profit);
    }

    @Test
    public void theCashbackGoesToTheCharity() throws Exception {
        ProfitDonationFragment profit = open("09125550511");
        List<String> texts = Screens.texts(profit.requireView());
        assertTrue(texts.toString(), texts.contains("محک")
                && texts.contains(profit.getString(R.string.charity_donation_from_profit_result_title))
                && texts.contains(profit.getString(R.string.charity_donation_from_income)));
        ShopCartView cards = cards(profit);
        // The card starts unchecked for a phone that has given nothing yet.
        assertFalse(cards.getCartSummary().isChecked());

        // the card asks the server, and is drawn again from what the server then holds
        Screens.click(cards.getCartSummary().getContainer());
        Screens.settle(3000);
        assertTrue(cards.getCartSummary().isChecked());
        // Turning this card on must leave the payment-state card off.
        assertFalse(cards.getPaymentState().isChecked());

        // a second tap takes it back
        Screens.click(cards.getCartSummary().getContainer());
        Screens.settle(3000);
        // The unchecked state is polled through Screens.until, because it is drawn only after the
        // server has answered.
        assertTrue(Screens.until(() -> !cards.getCartSummary().isChecked()));
    }

    @Test
    public void profitGivenToAnotherCharityAsksFirst() throws Exception {
        String phone = "09125550512";
        // The token comes straight from the server's store, so the PATCH is made as this user
        // before the app opens anything.
        String token = (String) TestServer.get().store().signIn(phone).get("access_token");
        // the referral profit already goes to another charity
        Request give = new Request.Builder().url(System.getProperty("mimelin.baseUrl") + "user/giveaway")
                .header("Authorization", "Bearer " + token)
                .patch(RequestBody.create(MediaType.parse("application/json"),
                        "{\"special\":{\"charityId\":\"behnam\",\"notify\":true}}"))
                .build();
        // try-with-resources closes the response. A status other than 200 fails the test here,
        // before any screen is opened.
        try (Response answer = new OkHttpClient().newCall(give).execute()) {
            assertEquals(200, answer.code());
        }

        ProfitDonationFragment profit = open(phone);
        ShopCartView cards = cards(profit);
        Screens.click(cards.getPaymentState().getContainer());
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Tapping the payment-state card must open a dialog first, and the newest dialog must be
        // showing.
        assertTrue(confirm != null && confirm.isShowing());
        assertTrue(Screens.texts(confirm.getWindow().getDecorView()).contains(profit.getString(R.string.title_income_donation)));
        // While the dialog waits, the card stays off.
        assertFalse(cards.getPaymentState().isChecked());

        Screens.click(Screens.find(confirm.getWindow().getDecorView(), profit.getString(R.string.yes)));
        Screens.settle(3000);
        // The card turns on only after "yes" is chosen and the server has answered.
        assertTrue(cards.getPaymentState().isChecked());
    }
}
