/*
 * Sets up, changes and stops a recurrent donation through SolraViaFragment, which the profit
 * page's recurrent card opens. It calls the server's API directly over HTTP to buy wallet credit,
 * to fetch the user's profile and to read back the stored recurrent payment after each step.
 * Private fields of ProfitDonationFragment and SolraViaFragment are reached by reflection to get
 * their card and form views. After the server accepts the form, the form closes by itself, so
 * backOnProfitPage polls until the profit page is shown again. Later steps must use the fragment
 * that method returns.
 */
package ir.mimelin.android.ui.vitrin.charities.recurrent.solraVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.cart2.PriceSelectorView;
import app.cart2.ShopCartView;
import app.model.base.UserInfoResponse;

import com.google.gson.Gson;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.vitrin.charities.profitDonation.ProfitDonationFragment;
import ir.mimelin.android.ui.vitrin.charities.profitDonation.ProfitDonationFragmentTest;

import java.lang.reflect.Field;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

/** A recurrent donation, set up and stopped from the recurrent card of a charity's profit donation page. */
@RunWith(RobolectricTestRunner.class)
public class SolraViaFragmentTest {
    /**
     * One client is shared by both helpers and both tests, and is created once when the class
     * loads.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    /**
     * Sends the method to the base URL plus path with a bearer token. A null json sends no body,
     * which OkHttp requires for GET. Every call asserts status 200 and returns the whole body, and
     * the response is closed by try-with-resources.
     */
    private static String call(String token, String method, String path, String json) throws Exception {
        Request.Builder request = new Request.Builder().url(System.getProperty("mimelin.baseUrl") + path)
                .header("Authorization", "Bearer " + token);
        request.method(method, json == null ? null : RequestBody.create(MediaType.parse("application/json"), json));
        try (Response answer = HTTP.newCall(request.build()).execute()) {
            assertEquals(200, answer.code());
            return answer.body().string();
        }
    }

    /** Buys wallet credit at the server's gateway page, as the wallet's top-up does. */
    private static void topUp(String phone, long toman) throws Exception {
        // The token comes from the server's store, independent of the app's own session.
        String token = (String) TestServer.get().store().signIn(phone).get("access_token");
        String options = call(token, "POST", "transaction/credit/add", "{\"amountToman\":" + toman + "}");
        // The pattern takes the first gateway path in the JSON answer, up to the closing quote.
        Matcher gateway = Pattern.compile("/api/pay/gateway/[^\"]+").matcher(options);
        assertTrue(options, gateway.find());
        try (Response paid = HTTP.newCall(new Request.Builder()
                .url(System.getProperty("mimelin.baseUrl").replace("/api/", "") + gateway.group()).build()).execute()) {
            assertEquals(200, paid.code());
        }
    }

    private static SolraViaFragment openForm(ProfitDonationFragment profit) throws Exception {
        // The cart-items card of the profit page opens the form. The helper fails if anything
        // other than SolraViaFragment is then shown.
        Screens.click(cards(profit).getCartItems().getContainer());
        Screens.settle(2000);
        Fragment shown = Screens.shownFragment(profit.requireActivity());
        assertTrue(String.valueOf(shown), shown instanceof SolraViaFragment);
        return (SolraViaFragment) shown;
    }

    private static ShopCartView cards(ProfitDonationFragment profit) throws Exception {
        Field layout = ProfitDonationFragment.class.getDeclaredField("layout");
        layout.setAccessible(true);
        return (ShopCartView) layout.get(profit);
    }

    private static PriceSelectorView form(SolraViaFragment form) throws Exception {
        // Same reflection as cards(), but on the form's own "layout" field, cast to
        // PriceSelectorView.
        Field layout = SolraViaFragment.class.getDeclaredField("layout");
        layout.setAccessible(true);
        return (PriceSelectorView) layout.get(form);
    }

    /** Once the server has taken the form, the form closes itself (after two seconds) onto the profit page. */
    private static ProfitDonationFragment backOnProfitPage(SolraViaFragment form) {
        FragmentActivity screen = form.requireActivity();
        Fragment shown = null;
        // The loop settles for at most 40 × 500 ms = 20 seconds and stops as soon as a
        // ProfitDonationFragment is shown.
        for (int i = 0; i < 40 && !(shown instanceof ProfitDonationFragment); i++) {
            Screens.settle(500);
            shown = Screens.shownFragment(screen);
        }
        assertTrue(String.valueOf(shown), shown instanceof ProfitDonationFragment);
        // One more second lets the profit page draw its cards from the server's answer before the
        // caller reads them.
        Screens.settle(1000);
        return (ProfitDonationFragment) shown;
    }


    @Test
    public void setsUpAMonthlyDonationChangesAndStopsIt() throws Exception {
        String phone = "09125550521";
        // 100,000 toman of credit is ten times the 10,000 toman that the monthly donation asks
        // for.
        topUp(phone, 100_000);
        ProfitDonationFragment profit = ProfitDonationFragmentTest.open(phone);
        // the signed-in user's profile, as the app keeps it from user/info: the wallet's credit
        String token = (String) TestServer.get().store().signIn(phone).get("access_token");
        // Stores the profile returned by user/info as the app's saved user. The second test, with
        // neither a top-up nor a saved profile, finds activate disabled.
        Base.get().dataManager.saveUser(new Gson().fromJson(call(token, "GET", "user/info", null),
                UserInfoResponse.class).getUser());
        assertFalse(cards(profit).getCartItems().isChecked());

        // 10,000 toman every month, paid from the wallet
        SolraViaFragment setUp = openForm(profit);
        PriceSelectorView form = form(setUp);
        form.getPriceInput().setText("10000");
        Screens.find(setUp.requireView(), setUp.getString(R.string.monthly)).performClick();
        Screens.settle(500);
        View activate = Screens.find(setUp.requireView(), setUp.getString(R.string.activate));
        assertTrue(activate.isEnabled());
        Screens.click(activate);

        // back on the profit page, the recurrent card is on, from what the server now holds
        profit = backOnProfitPage(setUp);
        ShopCartView page = cards(profit);
        // Screens.until polls, because the card's state is drawn only after the server has
        // answered.
        assertTrue(Screens.until(() -> page.getCartItems().isChecked()));
        String recurrent = call(token, "GET", "schedule/payment/recurrent", null);
        // 10,000 toman is stored as 100,000 rials, and monthly is stored as a period of 30.
        assertTrue(recurrent, recurrent.contains("\"priceRial\":100000") && recurrent.contains("\"period\":30"));

        // the card opens the form on that donation: it becomes weekly
        SolraViaFragment edit = openForm(profit);
        Screens.find(edit.requireView(), edit.getString(R.string.weekly)).performClick();
        Screens.settle(500);
        // Only the period changes, so the stored price stays at 100,000 rials while the period
        // becomes 7.
        Screens.click(Screens.button(edit.requireView(), edit.getString(R.string.edit)));
        profit = backOnProfitPage(edit);
        recurrent = call(token, "GET", "schedule/payment/recurrent", null);
        assertTrue(recurrent, recurrent.contains("\"priceRial\":100000") && recurrent.contains("\"period\":7"));

        // and once more: deactivate asks first, then stops it
        SolraViaFragment stop = openForm(profit);
        Screens.click(Screens.find(stop.requireView(), stop.getString(R.string.deactivate)));
        // Deactivate opens a confirmation dialog rather than stopping the donation at once. That
        // dialog's own deactivate button is what confirms.
        Dialog confirm = ShadowDialog.getLatestDialog();
        List<String> asked = Screens.texts(confirm.getWindow().getDecorView());
        assertTrue(asked.toString(), asked.contains(stop.getString(R.string.deactivate)));
        Screens.click(Screens.button(confirm.getWindow().getDecorView(), stop.getString(R.string.deactivate)));
        backOnProfitPage(stop);
        // An exact comparison of the body, so any recurrent payment left at the server fails the
        // test.
        assertEquals("{\"success\":true,\"data\":[]}", call(token, "GET", "schedule/payment/recurrent", null));
    }

    @Test
    public void withoutEnoughCreditTheDonationCanNotStart() throws Exception {
        SolraViaFragment setUp = openForm(ProfitDonationFragmentTest.open("09125550522"));
        form(setUp).getPriceInput().setText("10000");
        Screens.find(setUp.requireView(), setUp.getString(R.string.monthly)).performClick();
        Screens.settle(500);
        // This phone was never topped up, so the form shows the not-enough-credit message and
        // keeps activate disabled.
        assertTrue(Screens.texts(setUp.requireView()).toString(), Screens.texts(setUp.requireView()).contains("اعتبار کافی نیست"));
        assertFalse(Screens.find(setUp.requireView(), setUp.getString(R.string.activate)).isEnabled());
    }
}
