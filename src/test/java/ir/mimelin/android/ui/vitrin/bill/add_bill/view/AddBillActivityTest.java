/*
 * Tests saving a utility bill end to end. A bill inquiry screen is opened from its deep link, and
 * a click on its id field's left icon starts AddBillActivity; the add screen's fields are then
 * filled and submitted against the shared test server. Private views are reached by reflection
 * through field. A test passes when the add screen finishes with RESULT_OK, and the gas test also
 * reads the user's bills back from the server.
 */
package ir.mimelin.android.ui.vitrin.bill.add_bill.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.deeplink.DeepLinkRouter;

import ir.mimelin.android.Base;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.vitrin.bill.inquiry.utility.BillUtilityActivity;
import ir.mimelin.android.widget.CustomEditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Saving a bill: the water inquiry's add button opens AddBillActivity, which saves it at the server. */
@RunWith(RobolectricTestRunner.class)
public class AddBillActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    /**
     * Reads a field declared on the object's own runtime class, private ones included. A field
     * inherited from a superclass is not found, and getDeclaredField throws NoSuchFieldException.
     */
    public static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void savesAWaterBillAndReportsSuccess() throws Exception {
        save("09121110006", "bill_water", "water", "1234567817");
    }

    /** A gas bill saved by its subscription code is kept at the server under that code. */
    @Test
    public void savesAGasBillBySubscriptionCode() throws Exception {
        // The gas type here is the subscription code one; the add screen must receive it as
        // gasSubscriptionCode.
        save("09121110008", "bill_gas_subscription", "gasSubscriptionCode", "8800123456");
        String bills = Screens.read("09121110008", "user/bills");
        // Spaces are stripped so the match holds whatever spacing the server's JSON uses; the type
        // and identifier must still sit next to each other in this order.
        assertTrue(bills, bills.replace(" ", "").contains("\"billType\":\"gasSubscriptionCode\",\"identifier\":\"8800123456\""));
    }

    /**
     * Opens the inquiry of this bill type from its link, goes on to add a bill of the given type
     * with this id, and checks the add screen saved it and closed.
     */
    private static void save(String phone, String billType, String type, String billId) throws Exception {
        Screens.signIn(phone);
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/billUtility?BILL_TYPE=" + billType, Base.get());
        BillUtilityActivity inquiry = Screens.open(BillUtilityActivity.class, Screens.nextStarted(null));
        ((View) field(field(inquiry, "etInputBillId"), "leftIcon")).performClick();

        // The left icon's click starts the add screen, whose intent must carry the bill type as
        // the type extra.
        Intent next = Screens.nextStarted(inquiry);
        assertEquals(type, next.getStringExtra("type"));
        AddBillActivity add = Screens.open(AddBillActivity.class, next);
        ((CustomEditText) field(add, "etBillId")).setText(billId);
        ((CustomEditText) field(add, "etInputBillTitle")).setText("home");
        ((View) field(add, "btnSubmit")).performClick();
        // The settle gives the save request time to finish before the screen's finishing state is
        // read.
        Screens.settle(4000);

        // The add screen reports the saved bill to its caller by finishing with RESULT_OK.
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }
}
