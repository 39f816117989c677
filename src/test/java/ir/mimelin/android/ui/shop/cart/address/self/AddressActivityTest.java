/*
 * Checks that an address saved in the user's information opens the address screen with its fields
 * filled in. The address is put to the server with a direct authorized call. The information page
 * is opened through the deep-link router, its address row is expanded and the address entry is
 * tapped. The postal code is then read from the last text field on the new screen.
 */
package ir.mimelin.android.ui.shop.cart.address.self;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import app.deeplink.DeepLinkRouter;

import ir.mimelin.android.Base;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.information.InformationActivity;
import ir.mimelin.android.widget.CustomEditText;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The address screen opened from an address row of "my information". */
@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    /**
     * A depth-first walk that keeps overwriting found, so it returns the last CustomEditText in
     * view order, or the value passed in when there is none.
     */
    private static CustomEditText last(View view, CustomEditText found) {
        if (view instanceof CustomEditText) found = (CustomEditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found = last(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    @Test
    public void anAddressRowOfMyInformationOpensTheAddressScreenOnIt() throws Exception {
        String phone = "09125550921";
        // The server's sign-in returns the bearer token used for the direct call; Screens.signIn
        // signs the app itself in as the same number.
        String token = (String) TestServer.get().store().signIn(phone).get("access_token");
        Screens.signIn(phone);
        // The server's base URL is read from a system property.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("mimelin.baseUrl") + "user/myInformation").openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + token);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            // One entry of type address, with a title, a postal address and a postal code.
            out.write("{\"type\":\"address\",\"address\":{\"title\":\"Home\",\"postalAddress\":\"Tehran\",\"postalCode\":\"1234567890\"}}"
                    .getBytes(StandardCharsets.UTF_8));
        }
        // The direct save must succeed before the app reads the information back.
        assertEquals(200, c.getResponseCode());

        DeepLinkRouter.INSTANCE.routeLink("https://links.example/information", Base.get());
        InformationActivity page = Screens.open(InformationActivity.class, Screens.nextStarted(null));
        // Tapping the address row loads its entries, and two seconds let them arrive.
        Screens.click(Screens.find(page.getWindow().getDecorView(), "address"));
        Screens.settle(2000);
        // The entry shows its postal code in a line of text, which the next tap finds.
        assertTrue(Screens.showsText(page, "postal code 1234567890"));
        Screens.click(Screens.find(page.getWindow().getDecorView(), "postal code 1234567890"));

        AddressActivity address = Screens.open(AddressActivity.class, Screens.nextStarted(page));
        // The postal code is the last text field on the address screen, so last() reaches it
        // without an id.
        assertEquals("1234567890", last(address.getWindow().getDecorView(), null).getText());
    }
}
