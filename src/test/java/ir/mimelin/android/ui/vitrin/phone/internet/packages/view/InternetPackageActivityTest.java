/*
 * Routes the internet-package link through DeepLinkRouter, opens the intent it started as
 * InternetPackageActivity and buys a package from TestServer's list. The payment page must then
 * open as the next ACTION_VIEW intent.
 */
package ir.mimelin.android.ui.vitrin.phone.internet.packages.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import app.deeplink.DeepLinkRouter;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.vitrin.phone.mobile.MobileChargeActivityTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Internet packages, opened by a link as the app opens it: the server's packages, then a purchase. */
@RunWith(RobolectricTestRunner.class)
public class InternetPackageActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    @Test
    public void packagesOfTheUsersNumberAndAPurchase() throws Exception {
        // Registers a handler for http and https so the payment page's ACTION_VIEW intent can
        // resolve.
        MobileChargeActivityTest.installBrowser();
        Screens.signIn("09351110004");
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/internetPackage", Base.get());
        InternetPackageActivity screen = Screens.open(InternetPackageActivity.class, Screens.nextStarted(null));
        // The form is the fragment in R.id.fragmentContainer, and its package list is the first
        // child of its third child.
        ViewGroup form = (ViewGroup) screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).requireView();
        ViewGroup packages = (ViewGroup) ((ViewGroup) form.getChildAt(2)).getChildAt(0);

        // four periods, twelve packages in all
        assertEquals(16, packages.getChildCount());
        // Child 1 is clicked, and settle(3000) lets the server answer before the sheet is paid
        // through the gateway.
        packages.getChildAt(1).performClick();
        Screens.settle(3000);
        Screens.pay(Screens.GATEWAY);

        Intent payment = Screens.nextStarted(screen);
        assertEquals(Intent.ACTION_VIEW, payment.getAction());
        assertTrue(payment.getDataString(), payment.getDataString().contains("/pay/gateway/"));
    }
}
