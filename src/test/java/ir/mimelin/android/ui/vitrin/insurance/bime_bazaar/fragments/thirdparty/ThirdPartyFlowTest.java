package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.deeplink.DeepLinkRouter;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Third-party insurance, from the insurance showcase. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyFlowTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    private static BimeBazaarActivity openThirdParty(String phone) throws Exception {
        Screens.signIn(phone);
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/bimeBazaar", Base.get());
        BimeBazaarActivity market = Screens.open(BimeBazaarActivity.class, Screens.nextStarted(null));
        Screens.settle(1500);
        Screens.click(Screens.find(market.getWindow().getDecorView(), market.getString(R.string.third_party_insurance)));
        Screens.settle(1000);
        return market;
    }

    /** The usage step offers only the usages that the server's config sells. */
    @Test
    public void usageStepOffersActiveUsagesOnly() throws Exception {
        BimeBazaarActivity market = openThirdParty("09125550711");
        assertTrue(Screens.shownFragment(market) instanceof CarUsageFragment);
        List<String> texts = Screens.texts(market.getWindow().getDecorView());
        assertTrue(String.valueOf(texts), texts.contains("شخصی"));
        assertTrue(String.valueOf(texts), texts.contains("تاکسی"));
        assertFalse(String.valueOf(texts), texts.contains("آموزشی"));
    }
}
