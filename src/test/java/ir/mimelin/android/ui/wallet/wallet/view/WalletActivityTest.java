/*
 * Robolectric tests drive the wallet screen against a local test server. Each test signs in its
 * own phone number through Screens, sets up server state with direct HTTP calls or through the
 * app's data manager, then opens WalletActivity and inspects its view tree. The server's base URL
 * comes from the mimelin.baseUrl system property. The buttons helper walks a view tree to reach
 * the add-credit button and the credit sheet's buttons.
 */
package ir.mimelin.android.ui.wallet.wallet.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;

import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The wallet screen shows the account that the server's user/info gives. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {
    /**
     * Runs once before any test in the class, so the shared TestServer is obtained before any
     * sign-in or request to the base URL.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    @Test
    public void walletShowsServerAccount() throws Exception {
        String phone = "09120000012";
        Screens.signIn(phone);
        // the account's name is set at the server, as the profile screen would
        String token = (String) TestServer.get().store().signIn(phone).get("access_token");
        URL url = new URL(System.getProperty("mimelin.baseUrl") + "user/info?name="
                + URLEncoder.encode("Mina", StandardCharsets.UTF_8));
        HttpURLConnection put = (HttpURLConnection) url.openConnection();
        put.setRequestMethod("PUT");
        put.setRequestProperty("Authorization", "Bearer " + token);
        // getResponseCode sends the PUT and waits for it, so the name is stored at the server
        // before the screen is opened below.
        assertEquals(200, put.getResponseCode());

        // The screen is opened only after the PUT, so the account it loads already carries the
        // name.
        WalletActivity screen = Screens.open(WalletActivity.class, new Intent(Base.get(), WalletActivity.class));
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).toString(),
                Screens.texts(screen.getWindow().getDecorView()).contains("Mina"));
        // the card shows the account's number in groups of four
        screen.getUi().showCardInfo("6037991234567890", "Mina", "0");
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).toString(),
                Screens.texts(screen.getWindow().getDecorView()).contains("6037 9912 3456 7890"));

        // the top-up: the increase button opens the credit sheet (100,000 filled in); paying asks
        // transaction/credit/add, and the purchase sheet's gateway opens the server's payment page
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        // Registers a browser activity with a VIEW filter for http and https, so the payment-page
        // intent has an activity to resolve to in the shadow package manager.
        shadowOf(Base.get().getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addCategory(Intent.CATEGORY_BROWSABLE);
        web.addDataScheme("http");
        web.addDataScheme("https");
        shadowOf(Base.get().getPackageManager()).addIntentFilterForActivity(browser, web);
        buttons(screen.getWindow().getDecorView(), screen.getString(R.string.add_credit)).get(0).performClick();
        Screens.settle(300);
        Dialog sheet = ShadowDialog.getLatestDialog();
        List<Button> pay = buttons(sheet.getWindow().getDecorView(), null);
        // Takes the last enabled, visible button in the sheet's depth-first order as the pay
        // button, so adding a button after it in the layout would change which one is clicked.
        pay.get(pay.size() - 1).performClick();
        // The longer wait leaves time for the transaction/credit/add request to return before the
        // gateway is chosen.
        Screens.settle(3000);
        Screens.pay(Screens.GATEWAY);
        // The started intent must be a VIEW intent whose URL points at the loopback test server.
        Intent page = Screens.nextStarted(screen);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().startsWith("http://127.0.0.1:"));
    }

    /** Two top-ups paid at the server's payment page: the wallet's history lists both. */
    @Test
    public void walletListsThePaidTopUps() throws Exception {
        Screens.signIn("09120000713");
        for (String toman : new String[] {"30000", "40000"}) {
            // blockingGet waits for each addCredit call, so each top-up has a payment URL before
            // the page is read.
            String page = Base.get().dataManager.addCredit(toman).blockingGet().getData().getPaymentUrl();
            // Reading the payment page to its end is what the test relies on to mark each top-up
            // as paid.
            try (InputStream paid = new URL(page).openStream()) {
                paid.readAllBytes();
            }
        }
        WalletActivity screen = Screens.open(WalletActivity.class, new Intent(Base.get(), WalletActivity.class));
        RecyclerView history = Screens.first(screen.getWindow().getDecorView(), RecyclerView.class);
        // Exactly one history row per paid top-up is expected.
        assertEquals(2, history.getAdapter().getItemCount());
        assertTrue(Screens.texts(history).toString(), Screens.texts(history).contains("افزایش اعتبار 40000 تومان"));
    }

    /** A ten-digit amount, as the credit sheet's field takes, is payable. */
    @Test
    public void creditSheetTakesATenDigitAmount() throws Exception {
        Screens.signIn("09120000714");
        WalletActivity screen = Screens.open(WalletActivity.class, new Intent(Base.get(), WalletActivity.class));
        buttons(screen.getWindow().getDecorView(), screen.getString(R.string.add_credit)).get(0).performClick();
        Screens.settle(300);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Ten digits, the most the field takes, must still leave the pay button enabled.
        Screens.first(sheet, EditText.class).setText("5000000000");
        assertTrue(Screens.button(sheet, screen.getString(R.string.pay)).isEnabled());
    }

    /**
     * Collects buttons depth-first, parent before children, keeping only those that are enabled
     * and themselves visible; a null text matches every button, and otherwise contentEquals
     * compares the label text.
     */
    static List<Button> buttons(View view, String text) {
        List<Button> out = new ArrayList<>();
        if (view instanceof Button && view.isEnabled() && view.getVisibility() == View.VISIBLE
                && (text == null || text.contentEquals(((Button) view).getText()))) {
            out.add((Button) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(buttons(((ViewGroup) view).getChildAt(i), text));
            }
        }
        return out;
    }
}
