package ir.mimelin.android.ui.vitrin.charities.baseActivity;

import static org.junit.Assert.assertTrue;

import app.deeplink.DeepLinkRouter;

import ir.mimelin.android.Base;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The charity showcase lists the server's charities. */
@RunWith(RobolectricTestRunner.class)
public class BaseCharityActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    @Test
    public void charitiesShow() throws Exception {
        Screens.signIn("09125550401");
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/baseCharity", Base.get());
        BaseCharityActivity charity = Screens.open(BaseCharityActivity.class, Screens.nextStarted(null));
        Screens.settle(2000);
        List<String> texts = Screens.texts(charity.getWindow().getDecorView());
        assertTrue(String.valueOf(texts), texts.stream().anyMatch(t -> t.contains("محک")));
    }
}
