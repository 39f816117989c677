/*
 * Checks the "my bills" list against the shared test server. Each test signs in its own phone
 * number so that the server's bill lists never mix. Each test first inquires three bills over
 * plain HTTP with inquire, which the server then keeps for that account, and then reaches the list
 * through the bills home's link and toolbar in showMyBills. The tests read the listed titles, the
 * edit button's intent, the kind filter chips, a delete made in the edit screen, and whether an
 * edited title survives a new inquiry. showMyBills can be called again after an edit, so the list
 * is read afresh.
 */
package ir.mimelin.android.ui.vitrin.bill.myBills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.deeplink.DeepLinkRouter;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.vitrin.bill.add_bill.view.AddBillActivity;
import ir.mimelin.android.ui.vitrin.bill.add_bill.view.AddBillActivityTest;
import ir.mimelin.android.ui.vitrin.bill.inquiry.utility.BillUtilityActivity;
import ir.mimelin.android.ui.vitrin.bill.self.view.BillActivity;
import ir.mimelin.android.widget.CustomEditText;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My bills, opened from the bills home's toolbar: the bills the user inquired, by kind. */
@RunWith(RobolectricTestRunner.class)
public class MyBillsFragmentTest {
    /**
     * Titles as the list shows them. Each ends with the bill id used in openMyBills' inquiry
     * paths, so a constant and its path must change together.
     */
    private static final String WATER = "قبض آب 1234567817";
    private static final String LANDLINE = "قبض تلفن ثابت 02188776655";
    private static final String GAS = "قبض گاز 4455667788";

    /**
     * Calls TestServer.get once before any test, so every sign-in and inquiry below uses the same
     * server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    /** Inquires at the server as the inquiry screens do; the server keeps the bill among the user's bills. */
    static void inquire(String phone, String path) throws Exception {
        // Signs in at the server's store directly and takes the access token from the returned
        // map, apart from the app's own session set up by Screens.signIn.
        String token = (String) TestServer.get().store().signIn(phone).get("access_token");
        // The path is appended to the mimelin.baseUrl property as it stands, so the paths passed
        // in carry no leading slash.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("mimelin.baseUrl") + path).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + token);
        // getResponseCode sends the GET. A status other than 200 fails here, rather than later as
        // a bill missing from the list.
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    /**
     * Signing the app in comes first so that its session and the inquired bills belong to the same
     * phone. The gas path has an extra trailing customerId segment, unlike the water and landline
     * paths.
     */
    static MyBillsFragment openMyBills(String phone) throws Exception {
        Screens.signIn(phone);
        inquire(phone, "services/bill/v2/inquiry/water/1234567817");
        inquire(phone, "services/bill/v2/inquiry/phone/02188776655");
        inquire(phone, "services/bill/v2/inquiry/gas/4455667788/customerId");
        return showMyBills();
    }

    /** The bills home, and its toolbar's "my bills". */
    static MyBillsFragment showMyBills() throws Exception {
        // Routing the bills link starts the bills home; nextStarted(null) takes the intent that
        // routing started.
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/bill", Base.get());
        BillActivity screen = Screens.open(BillActivity.class, Screens.nextStarted(null));
        Screens.click(Screens.find(screen.getWindow().getDecorView(), screen.getString(R.string.my_bills)));
        // Waits for the list to load from the server before the shown fragment is read.
        Screens.settle(2000);
        Fragment shown = Screens.shownFragment(screen);
        // String.valueOf puts the fragment actually shown, or null, into the failure message.
        assertTrue(String.valueOf(shown), shown instanceof MyBillsFragment);
        return (MyBillsFragment) shown;
    }

    @Test
    public void listsTheSavedBillsAndOpensOneToEdit() throws Exception {
        MyBillsFragment bills = openMyBills("09121110101");
        List<String> texts = Screens.texts(bills.requireView());
        assertTrue(texts.toString(), texts.contains(WATER) && texts.contains(LANDLINE) && texts.contains(GAS));

        // the row's edit button opens the bill in the add-bill screen, to edit or delete it
        ViewGroup row = (ViewGroup) Screens.find(bills.requireView(), LANDLINE).getParent().getParent();
        // The title's text view sits two parents below the row, and the row's third child is the
        // edit button. A change in the row layout moves both.
        row.getChildAt(2).performClick();
        Intent edit = Screens.nextStarted(bills.requireActivity());
        assertEquals(AddBillActivity.class.getName(), edit.getComponent().getClassName());
        // The add-bill screen opens in its edit state, and the bill number is passed both as
        // billId and as id.
        assertEquals("edit", edit.getStringExtra("status"));
        assertEquals("landline", edit.getStringExtra("type"));
        assertEquals("02188776655", edit.getStringExtra("billId"));
        assertEquals("02188776655", edit.getStringExtra("id"));

        // tapping a bill opens its inquiry on that bill, ready to ask for its latest amount
        Screens.click(Screens.find(bills.requireView(), WATER));
        BillUtilityActivity inquiry = Screens.open(BillUtilityActivity.class, Screens.nextStarted(bills.requireActivity()));
        // An enabled next button, together with the bill id among the texts, shows that the
        // inquiry came prefilled with the tapped bill.
        assertTrue(Screens.button(inquiry.getWindow().getDecorView(), inquiry.getString(R.string.btn_next)).isEnabled());
        assertTrue(Screens.texts(inquiry.getWindow().getDecorView()).contains("1234567817"));
    }

    @Test
    public void chipsFilterByKindAndGasCoversBothGasKinds() throws Exception {
        MyBillsFragment bills = openMyBills("09121110102");
        View root = bills.requireView();

        // Each chip is found by its visible title. The settle after each tap lets the list
        // refilter before its texts are read.
        chip(bills, R.string.water).performClick();
        Screens.settle(500);
        List<String> texts = Screens.texts(root);
        assertTrue(texts.toString(), texts.contains(WATER));
        assertFalse(texts.toString(), texts.contains(LANDLINE) || texts.contains(GAS));

        // the gas chip's tag is "gas"; the saved bill's kind is gasSubscriptionCode
        chip(bills, R.string.gas).performClick();
        Screens.settle(500);
        texts = Screens.texts(root);
        assertTrue(texts.toString(), texts.contains(GAS));
        assertFalse(texts.toString(), texts.contains(WATER));

        // no mobile bill: the kind's own empty message
        chip(bills, R.string.mobile_phone).performClick();
        Screens.settle(500);
        // The empty message is the placeholder formatted with the kind's name (the mobile string),
        // not with the chip's own title.
        String empty = bills.getString(R.string.placeholder_no_items, bills.getString(R.string.mobile));
        assertTrue(Screens.texts(root).toString(), Screens.texts(root).contains(empty));
    }

    /** The row's edit button: the bill in the add-bill screen, in its edit state. */
    private static AddBillActivity edit(MyBillsFragment bills, String title) throws Exception {
        // Same row lookup and edit-button index as in the first test; returns the add-bill screen
        // the button started.
        ViewGroup row = (ViewGroup) Screens.find(bills.requireView(), title).getParent().getParent();
        row.getChildAt(2).performClick();
        return Screens.open(AddBillActivity.class, Screens.nextStarted(bills.requireActivity()));
    }

    @Test
    public void aBillDeletedInItsEditScreenLeavesMyBills() throws Exception {
        AddBillActivity edit = edit(openMyBills("09121110103"), LANDLINE);
        // the toolbar's trash icon asks first; the sheet's delete removes the bill at the server
        java.lang.reflect.Field toolbar = AddBillActivity.class.getDeclaredField("mToolbar");
        // mToolbar is private, so reflection opens it to reach the bottom bar whose first child is
        // the trash icon.
        toolbar.setAccessible(true);
        ((app.ui.ScreenView) toolbar.get(edit)).getBottomBar().getChildAt(0).performClick();
        // The confirmation sheet is the latest dialog shown after the trash tap.
        Dialog confirm = ShadowDialog.getLatestDialog();
        Screens.click(Screens.find(confirm.getWindow().getDecorView(), edit.getString(R.string.delete)));
        Screens.settle(3000);
        // The edit screen finishing after the server's reply shows that the delete went through.
        assertTrue(edit.isFinishing());

        // showMyBills opens the list again through the link, so it reflects the server after the
        // delete.
        List<String> texts = Screens.texts(showMyBills().requireView());
        assertTrue(texts.toString(), texts.contains(WATER) && texts.contains(GAS));
        assertFalse(texts.toString(), texts.contains(LANDLINE));
    }

    @Test
    public void anEditedTitleStaysWhenTheBillIsInquiredAgain() throws Exception {
        AddBillActivity edit = edit(openMyBills("09121110104"), WATER);
        // AddBillActivityTest.field reads the screen's private field by name.
        CustomEditText title = (CustomEditText) AddBillActivityTest.field(edit, "etInputBillTitle");
        title.setText("خانه");
        ((View) AddBillActivityTest.field(edit, "btnSubmit")).performClick();
        Screens.settle(3000);
        assertTrue(edit.isFinishing());

        // Inquiring the same water bill again must keep the edited title. The list then shows the
        // new title and no longer the default water title.
        inquire("09121110104", "services/bill/v2/inquiry/water/1234567817");
        List<String> texts = Screens.texts(showMyBills().requireView());
        assertTrue(texts.toString(), texts.contains("خانه") && texts.contains(LANDLINE));
        assertFalse(texts.toString(), texts.contains(WATER));
    }

    /**
     * A missing chip fails here, with its title as the message, instead of as a
     * NullPointerException at the click.
     */
    private static TextView chip(MyBillsFragment bills, int title) {
        TextView chip = Screens.find(bills.requireView(), bills.getString(title));
        assertTrue(bills.getString(title), chip != null);
        return chip;
    }
}
