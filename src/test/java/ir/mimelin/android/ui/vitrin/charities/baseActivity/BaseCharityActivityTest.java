/*
 * Signs a user in, routes the charity showcase link and builds the activity from the intent that
 * routing started, then reads every text drawn in its window. The second test keeps the activity's
 * controller so it can rebuild the activity after a charity's page is opened, and then checks
 * which screen comes back. Both tests talk to the one test server that the class starts before any
 * test runs.
 */
package ir.mimelin.android.ui.vitrin.charities.baseActivity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.deeplink.DeepLinkRouter;

import ir.mimelin.android.Base;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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
        // nextStarted(null) returns the intent that routeLink started, so the activity is built
        // from what the router produced rather than from a hand-made intent.
        BaseCharityActivity charity = Screens.open(BaseCharityActivity.class, Screens.nextStarted(null));
        Screens.settle(2000);
        List<String> texts = Screens.texts(charity.getWindow().getDecorView());
        assertTrue(String.valueOf(texts), texts.stream().anyMatch(t -> t.contains("محک")));
    }

    /** Turning the device on a charity's page rebuilds the screen on that page, not on the list. */
    @Test
    public void aCharitysPageStaysShownWhenTheScreenIsRebuilt() throws Exception {
        Screens.signIn("09125550402");
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/baseCharity", Base.get());
        ActivityController<BaseCharityActivity> controller =
                Robolectric.buildActivity(BaseCharityActivity.class, Screens.nextStarted(null)).setup();
        Screens.settle(2000);
        Screens.click(Screens.find(controller.get().getWindow().getDecorView(), "محک"));
        Screens.settle(2000);
        // recreate() destroys the activity and builds a new instance, as turning the device does;
        // controller.get() afterwards returns the new instance, which is why the window is read
        // through the controller again.
        controller.recreate();
        Screens.settle(2000);
        List<String> texts = Screens.texts(controller.get().getWindow().getDecorView());
        assertTrue(String.valueOf(texts), texts.contains("حداقل مبلغ دویست تومان می باشد"));
        // A charity that only the list shows must be absent, which proves the list was not drawn
        // back over the page.
        assertFalse(String.valueOf(texts), texts.contains("کهریزک"));
    }
}
