/*
 * Opens MobileNetAndChargeActivity through DeepLinkRouter with a page parameter and buys from each
 * tab against TestServer. Each test signs in its own number, routes the link and opens the intent
 * the router started. It then finds the form by fragment and child position, fills it, waits with
 * settle for the server's answers and pays through the gateway way. The payment page must be the
 * next started intent, which resolves only because installBrowser registered an http handler.
 */
package ir.mimelin.android.ui.vitrin.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import app.deeplink.DeepLinkRouter;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.vitrin.phone.internet.view.InternetFragment;
import ir.mimelin.android.ui.vitrin.phone.mobile.MobileChargeActivityTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The top-up and internet screen, opened by a link: a package of the internet tab, a charge code of the top-up tab. */
@RunWith(RobolectricTestRunner.class)
public class MobileNetAndChargeActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    @Test
    public void internetTabBuysAPackageOfTheUsersNumber() throws Exception {
        MobileChargeActivityTest.installBrowser();
        Screens.signIn("09351110021");
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/mobileNetAndCharge?page=1", Base.get());
        MobileNetAndChargeActivity screen = Screens.open(MobileNetAndChargeActivity.class, Screens.nextStarted(null));
        // page=1 in the link leaves the pager on its second item, the internet tab.
        assertEquals(1, screen.ui.getViewPager().getCurrentItem());
        InternetFragment tab = null;
        // The loop keeps the last InternetFragment among the attached fragments.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof InternetFragment) tab = (InternetFragment) f;
        }
        ViewGroup form = (ViewGroup) tab.requireView();
        EditText number = (EditText) form.getChildAt(0);
        assertEquals("09351110021", number.getText().toString());
        // a number too short gets the form's message
        number.setText("0935111");
        Screens.click(Screens.button(form, screen.getString(R.string.btn_next)));
        assertTrue(Screens.showsText(screen, screen.getString(R.string.invalidMobileNumber)));
        // The full number is restored before the second click so the form goes on to load
        // packages; settle(2000) gives that request time to answer.
        number.setText("09351110021");
        Screens.click(Screens.button(form, screen.getString(R.string.btn_next)));
        Screens.settle(2000);
        // The package list is the first child of the form's third child.
        ViewGroup packages = (ViewGroup) ((ViewGroup) form.getChildAt(2)).getChildAt(0);

        // four periods, twelve packages in all
        assertEquals(16, packages.getChildCount());
        // settle(3000) lets the click's server call answer before the purchase sheet is paid
        // through the gateway.
        Screens.click(packages.getChildAt(1));
        Screens.settle(3000);
        Screens.pay(Screens.GATEWAY);

        Intent payment = Screens.nextStarted(screen);
        assertEquals(Intent.ACTION_VIEW, payment.getAction());
        // The data string is also the failure message, so a wrong URL shows in the test report.
        assertTrue(payment.getDataString(), payment.getDataString().contains("/pay/gateway/"));
    }

    @Test
    public void topUpTabBuysAChargeCode() throws Exception {
        MobileChargeActivityTest.installBrowser();
        Screens.signIn("09121110022");
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/mobileNetAndCharge?page=0", Base.get());
        MobileNetAndChargeActivity screen = Screens.open(MobileNetAndChargeActivity.class, Screens.nextStarted(null));
        // Clicking the view that shows the charging_code string switches to the charge-code form,
        // which is found below by its fragment tag after settling.
        Screens.click(Screens.find(screen.ui.getRoot(), screen.getString(R.string.charging_code)));
        Screens.settle(2000);
        ViewGroup form = (ViewGroup) screen.getSupportFragmentManager().findFragmentByTag("chargeCodeFragment").requireView();

        // the first operator is chosen, with its five code amounts
        RadioGroup amounts = (RadioGroup) form.getChildAt(1);
        assertEquals(5, amounts.getChildCount());
        // The third of the five amounts is checked, and the form's third child is clicked to buy
        // it.
        amounts.check(amounts.getChildAt(2).getId());
        Screens.click(form.getChildAt(2));
        Screens.settle(3000);
        Screens.pay(Screens.GATEWAY);

        Intent payment = Screens.nextStarted(screen);
        assertTrue(payment.getDataString(), payment.getDataString().contains("/pay/gateway/"));
    }
}
