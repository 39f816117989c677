/*
 * Checks the insurance market's first screen for users who have not ordered anything. The showcase
 * must name the third-party and car-body kinds and the my-insurances entry, and opening that entry
 * must show the empty-list message. Both tests share openMarket, which signs a phone in, routes
 * the market link, opens the activity from the intent the router started, and lets it settle
 * before anything is read.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.deeplink.DeepLinkRouter;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.myinsurance.MyInsuranceFragment;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The insurance market: its showcase lists the kinds that the server's config offers, and the user's policies. */
@RunWith(RobolectricTestRunner.class)
public class BimeBazaarActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        // Called once before the tests, so the shared server exists ahead of every sign-in.
        TestServer.get();
    }

    /**
     * Each test signs in a phone that no other test here uses, so orders one test leaves on the
     * server for its user are never seen by the other.
     */
    private static BimeBazaarActivity openMarket(String phone) throws Exception {
        Screens.signIn(phone);
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/bimeBazaar", Base.get());
        BimeBazaarActivity market = Screens.open(BimeBazaarActivity.class, Screens.nextStarted(null));
        // The showcase's kinds come from the server's config, so texts are read only after this
        // settle.
        Screens.settle(1500);
        return market;
    }

    @Test
    public void showcaseListsOfferedKinds() throws Exception {
        BimeBazaarActivity market = openMarket("09125550701");
        List<String> texts = Screens.texts(market.getWindow().getDecorView());
        // The gathered list is the failure message, so a missing kind shows what actually was on
        // screen.
        assertTrue(String.valueOf(texts), texts.contains(market.getString(R.string.third_party_insurance)));
        assertTrue(String.valueOf(texts), texts.contains(market.getString(R.string.car_body_insurance)));
        assertTrue(String.valueOf(texts), texts.contains(market.getString(R.string.my_insurances)));
    }

    @Test
    public void myInsurancesOfNewUserIsEmpty() throws Exception {
        BimeBazaarActivity market = openMarket("09125550702");
        View root = market.getWindow().getDecorView();
        // The entry is found by its resource text in the decor view and clicked, and the settle
        // gives the list time to load.
        Screens.click(Screens.find(root, market.getString(R.string.my_insurances)));
        Screens.settle(1500);
        // Checking the fragment first tells a click that did not switch screens apart from a list
        // that is not empty.
        assertTrue(Screens.shownFragment(market) instanceof MyInsuranceFragment);
        List<String> texts = Screens.texts(market.getWindow().getDecorView());
        assertTrue(String.valueOf(texts), texts.contains(market.getString(R.string.no_insurances)));
    }
}
