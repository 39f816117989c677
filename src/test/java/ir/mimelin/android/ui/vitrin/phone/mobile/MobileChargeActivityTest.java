package ir.mimelin.android.ui.vitrin.phone.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import app.deeplink.DeepLinkRouter;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Mobile top-up, opened by a link as the app opens it: the server's amounts, then a purchase. */
@RunWith(RobolectricTestRunner.class)
public class MobileChargeActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    /** A browser on the device, so a payment page can be opened. */
    public static void installBrowser() {
        ComponentName browser = new ComponentName("test.browser", "test.browser.Browser");
        shadowOf(Base.get().getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        try {
            shadowOf(Base.get().getPackageManager()).addIntentFilterForActivity(browser, filter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void topUpShowsTheServersAmountsAndOpensThePayment() throws Exception {
        installBrowser();
        Screens.signIn("09121110003");
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/mobileCharge", Base.get());
        MobileChargeActivity screen = Screens.open(MobileChargeActivity.class, Screens.nextStarted(null));
        ViewGroup form = (ViewGroup) screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).requireView();

        RadioGroup amounts = (RadioGroup) form.getChildAt(2);
        assertEquals(7, amounts.getChildCount());
        amounts.check(amounts.getChildAt(1).getId());
        form.getChildAt(3).performClick();
        Screens.settle(3000);
        Screens.pay(Screens.GATEWAY);

        Intent payment = Screens.nextStarted(screen);
        assertEquals(Intent.ACTION_VIEW, payment.getAction());
        assertTrue(payment.getDataString(), payment.getDataString().contains("/pay/gateway/"));
    }
}
