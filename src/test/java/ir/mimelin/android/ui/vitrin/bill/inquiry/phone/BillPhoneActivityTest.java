package ir.mimelin.android.ui.vitrin.bill.inquiry.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.deeplink.DeepLinkRouter;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The phone bill inquiry, opened by a link as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class BillPhoneActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    static BillPhoneActivity openWith(String phone) throws Exception {
        Screens.signIn("09121110002");
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/billPhone?section=telephone&phone=" + phone, Base.get());
        return Screens.open(BillPhoneActivity.class, Screens.nextStarted(null));
    }

    static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** A landline number: the server answers with its mid-term and final bills. */
    @Test
    public void landlineInquiryListsTheServersBills() throws Exception {
        BillPhoneActivity screen = openWith("02188776655");
        ((View) field(screen, "btnInquiry")).performClick();
        Screens.settle(3000);
        assertEquals(2, ((RecyclerView) field(screen, "rv")).getAdapter().getItemCount());
    }

    /** A number that is no landline is refused on the screen, and nothing is asked. */
    @Test
    public void shortLandlineIsRefused() throws Exception {
        BillPhoneActivity screen = openWith("0218877");
        ((View) field(screen, "btnInquiry")).performClick();
        Screens.settle(2000);
        assertEquals(0, ((RecyclerView) field(screen, "rv")).getAdapter().getItemCount());
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains(screen.getString(R.string.invalidPhoneNumbering)));
    }
}
