/*
 * Runs the cart's checkout through the app against the test server. openCheckout saves one address
 * at the server, signs the app in and goes from a product through its cover-name field and the
 * cart to DeliverMethodInfoFragment. confirmDelivery then chooses that address and fills the
 * receiver. From there the tests pay at the gateway or from wallet credit, or edit the address.
 * call gives each direct server request a fresh token. The process-wide cart is cleared around
 * every test, so no test starts with another test's cart.
 */
package ir.mimelin.android.ui.shop.cart.deliver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import app.cart.state.CartStateHolder;
import app.deeplink.DeepLinkRouter;

import ir.mimelin.android.Base;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.shop.activity.MyPurchasesActivity;
import ir.mimelin.android.ui.shop.activity.PurchaseOrderDetailsActivity;
import ir.mimelin.android.ui.shop.cart.address.self.AddressActivity;
import ir.mimelin.android.ui.shop.fragments.purchase.PaymentFragment;
import ir.mimelin.android.ui.shop.fragments.purchase.PurchasesFragmentTest;
import ir.mimelin.android.ui.shop.self.ShopActivity;
import ir.mimelin.android.ui.transactions.transactionResult.TransactionResultActivity;
import ir.mimelin.android.ui.vitrin.phone.mobile.MobileChargeActivityTest;
import ir.mimelin.android.widget.CustomEditText;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cart's checkout: the delivery form (addresses, name and phone), then the payment at the gateway. */
@RunWith(RobolectricTestRunner.class)
public class DeliverMethodInfoFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    /** The app's last cart (CartStateHolder) is process-wide: a fresh start, and the tests after these, have none. */
    @Before
    @After
    public void forgetTheLastCart() {
        // Setting the flow's value to null is how the holder is emptied, and the two annotations
        // run this before and after each test.
        CartStateHolder.INSTANCE.getFlow().setValue(null);
    }

    private static HttpURLConnection call(String phone, String method, String path) throws Exception {
        // Each call signs the number in at the server again for a new bearer token, so calls share
        // no token state.
        String token = (String) TestServer.get().store().signIn(phone).get("access_token");
        // Absolute URLs, such as the gateway's payment link, are used as given; others are joined
        // to the base URL from the system property.
        HttpURLConnection c = (HttpURLConnection) new URL(path.startsWith("http") ? path
                : System.getProperty("mimelin.baseUrl") + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Bearer " + token);
        return c;
    }

    /** Signs in with one saved address, puts a notebook with its cover's name in the cart and goes from the cart to the checkout. */
    private static ShopActivity openCheckout(String phone) throws Exception {
        Screens.signIn(phone);
        // The single saved address means the delivery form lists exactly one address, reached
        // through its first radio button.
        HttpURLConnection post = call(phone, "POST", "user/addresses");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = post.getOutputStream()) {
            out.write(("{\"title\":\"خانه\",\"province\":{\"nameFa\":\"تهران\",\"name\":\"Tehran\"},"
                    + "\"city\":{\"nameFa\":\"تهران\",\"name\":\"Tehran\"},\"postalAddress\":\"خیابان آزادی، پلاک ۱۰\","
                    + "\"postalCode\":\"1234567890\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, post.getResponseCode());

        // Opens the shop on its books category through the deep-link router.
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/shop?t=c&i=books", Base.get());
        ShopActivity shop = Screens.open(ShopActivity.class, Screens.nextStarted(null));
        Screens.settle(2000);
        View content = shop.findViewById(android.R.id.content);
        // The product and every button after it are found by their visible labels.
        Screens.click(Screens.find(content, "دفتر ۱۰۰ برگ"));
        Screens.settle(1500);
        // the notebook's special field (the name on its cover), sent with it to the cart
        Screens.click(Screens.find(content, "not enough"));
        Screens.settle(1500);
        // The first EditText under the content is the field for the cover's name.
        Screens.first(content, EditText.class).setText("سارا");
        Screens.click(Screens.find(content, "send"));
        Screens.settle(2000);
        Screens.click(Screens.find(content, "continue buying"));
        Screens.settle(2000);
        // The checkout step is whatever fragment the shop shows now; its value is printed on
        // failure.
        assertTrue(String.valueOf(Screens.shownFragment(shop)), Screens.shownFragment(shop) instanceof DeliverMethodInfoFragment);
        return shop;
    }

    /**
     * Depth-first with parents before children, so the list follows the view tree's order; the
     * caller passes in the list to fill.
     */
    private static <T extends View> List<T> all(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all(((ViewGroup) view).getChildAt(i), type, out);
        }
        return out;
    }

    /** Chooses the address, types the receiver's name and phone and confirms. */
    private static void confirmDelivery(View form, String phone) {
        View confirm = Screens.find(form, "confirm and complete checkout");
        // Confirm starts disabled, and after the address and both inputs are set it is enabled.
        assertFalse(confirm.isEnabled());
        // The first radio button is the only saved address.
        all(form, RadioButton.class, new ArrayList<>()).get(0).performClick();
        Screens.settle(500);
        // In view order, input 0 is the receiver's name and input 1 the receiver's phone.
        List<CustomEditText> inputs = all(form, CustomEditText.class, new ArrayList<>());
        inputs.get(0).setText("مینا رضایی");
        inputs.get(1).setText(phone);
        assertTrue(confirm.isEnabled());
        Screens.click(confirm);
        Screens.settle(2000);
    }

    @Test
    public void theCheckoutTakesTheAddressAndPaysAtTheGateway() throws Exception {
        // Installs a browser first, so the gateway's view intent can be started.
        MobileChargeActivityTest.installBrowser();
        String phone = "09125550911";
        ShopActivity shop = openCheckout(phone);
        View form = Screens.shownFragment(shop).requireView();
        // The saved address's title must show on the delivery form.
        assertTrue(Screens.texts(form).toString(), Screens.showsText(shop, "خانه"));

        confirmDelivery(form, phone);

        // the payment: 450,000 rial, plus 350,000 shipping, is 80,000 toman, paid at the gateway
        assertTrue(String.valueOf(Screens.shownFragment(shop)), Screens.shownFragment(shop) instanceof PaymentFragment);
        // The total is matched as shown, in toman with a thousands separator.
        assertTrue(Screens.texts(shop.getWindow().getDecorView()).toString(), Screens.showsText(shop, "80,000"));
        // the delivery line: the order is sent to the address chosen
        List<String> payment = Screens.texts(Screens.shownFragment(shop).requireView());
        assertTrue(payment.toString(), payment.stream().anyMatch(t -> t.contains("خیابان آزادی، پلاک ۱۰")));
        // Pay opens the choice of payment; Screens.pay picks the gateway, and the app then starts
        // a view intent for the bank page.
        Screens.click(Screens.find(shop.getWindow().getDecorView(), "pay"));
        Screens.settle(2000);
        Screens.pay(Screens.GATEWAY);
        Intent gateway = Screens.nextStarted(shop);
        assertEquals(Intent.ACTION_VIEW, gateway.getAction());
        // The intent's data is the gateway link at the test server.
        assertTrue(gateway.getDataString(), gateway.getDataString().contains("/pay/gateway/"));

        // the bank's page pays it: the order is among the purchases, being prepared
        assertEquals(200, call(phone, "GET", gateway.getDataString()).getResponseCode());
        // Opening the gateway link as the user is what marks the order paid; the shop link with
        // t=t then opens the purchases list.
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/shop?t=t", Base.get());
        ShopActivity purchases = Screens.open(ShopActivity.class, Screens.nextStarted(null));
        assertTrue(Screens.showsText(purchases, "در حال آماده‌سازی"));
        Screens.click(Screens.find(purchases.getWindow().getDecorView(), "در حال آماده‌سازی"));
        // The preparing status opens the orders under it, where the seller shows by name.
        MyPurchasesActivity orders = Screens.open(MyPurchasesActivity.class, Screens.nextStarted(purchases));
        assertTrue(Screens.texts(orders.getWindow().getDecorView()).toString(), Screens.showsText(orders, "کتاب‌سرا"));

        // its details: the receiver, the address and the cover's name given at checkout
        Screens.click(Screens.find(orders.getWindow().getDecorView(), "کتاب‌سرا"));
        PurchaseOrderDetailsActivity order = Screens.open(PurchaseOrderDetailsActivity.class, Screens.nextStarted(orders));
        // The details are gathered as a set of texts so their order on screen does not matter.
        java.util.Set<String> texts = PurchasesFragmentTest.allTexts(order.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("مینا رضایی", "خیابان آزادی، پلاک ۱۰", "نام روی جلد: سارا")));
    }

    @Test
    public void enoughCreditPaysFromTheWallet() throws Exception {
        String phone = "09125550913";
        // 200,000 toman of credit, bought at the gateway
        HttpURLConnection buy = call(phone, "POST", "transaction/credit/add?amountToman=200000");
        String options = new String(buy.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The payment link is taken from the JSON reply by a regex, which takes the first
        // paymentUrl string value.
        Matcher url = Pattern.compile("\"paymentUrl\"\\s*:\\s*\"([^\"]+)\"").matcher(options);
        assertTrue(options, url.find());
        // Opening the link as the user pays it at the test server, so the credit is there before
        // checkout.
        assertEquals(200, call(phone, "GET", url.group(1)).getResponseCode());

        ShopActivity shop = openCheckout(phone);
        confirmDelivery(Screens.shownFragment(shop).requireView(), phone);
        Screens.click(Screens.find(shop.getWindow().getDecorView(), "pay"));
        Screens.settle(3000);
        // Three seconds let the payment options load before the wallet is chosen.
        Screens.pay(Screens.WALLET);

        // no gateway page: the wallet paid the 800,000 rial, and its receipt shows
        assertEquals(TransactionResultActivity.class.getName(), Screens.nextStarted(shop).getComponent().getClassName());
        // 2,000,000 rial of credit less the 800,000 rial order leaves 1,200,000.
        assertEquals(2_000_000L - 800_000L, TestServer.get().store().user(phone).credit());
    }

    @Test
    public void anAddressWithoutItsPostalCodeIsRefused() throws Exception {
        String phone = "09125550912";
        ShopActivity shop = openCheckout(phone);

        // the address row's edit button opens the address screen on it
        Screens.click(Screens.find(Screens.shownFragment(shop).requireView(), "edit"));
        // The address screen is built from the intent the edit button started, and it opens on the
        // saved address.
        AddressActivity address = Screens.open(AddressActivity.class, Screens.nextStarted(shop));
        View screen = address.getWindow().getDecorView();
        List<CustomEditText> fields = all(screen, CustomEditText.class, new ArrayList<>());
        // The postal code is the last text field, and it starts with the saved value.
        CustomEditText postalCode = fields.get(fields.size() - 1);
        assertEquals("1234567890", postalCode.getText());

        postalCode.setText("");
        View submit = Screens.find(screen, "address submit");
        // An empty postal code leaves submit disabled, and the click still brings up the postal
        // code message.
        assertFalse(submit.isEnabled());
        Screens.click(submit);
        assertTrue(Screens.texts(screen).toString(), Screens.showsText(address, "enter the postal code error"));

        // with the postal code the address is saved at the server
        postalCode.setText("1111122222");
        // With a ten-digit code the save goes through and the screen closes.
        Screens.click(submit);
        Screens.settle(2000);
        assertTrue(address.isFinishing());
        // The server's address list is read back directly to show the new code was stored there.
        HttpURLConnection saved = call(phone, "GET", "user/addresses");
        String body = new String(saved.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(body, body.contains("1111122222"));
    }
}
