/*
 * Tests the my-information page against the test server. Items are stored through the server's
 * HTTP API, then the page is opened by its deep link and its tiles, lists and forms are read from
 * the view tree. signInWith must run first, because it keeps the access token that save sends, and
 * it signs the server store and the app in as the same phone. count and all search views
 * recursively, and the Screens helpers click, settle and find. Each test uses its own phone, so
 * items saved by other tests do not change its counts.
 */
package ir.mimelin.android.ui.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.deeplink.DeepLinkRouter;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.income.tabs.invitees.view.InviteActivityTest;
import ir.mimelin.android.ui.information.fragments.InformationListDetailsFragment;
import ir.mimelin.android.widget.CustomEditText;
import ir.mimelin.android.widget.MyInformationItemImp;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My information: a tile per kind of saved item, each with the count the server holds. */
@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest {
    /**
     * Access token from the last signInWith, sent by save; it is null until a test signs in.
     */
    private String token;

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    /** Signs in and saves the given items (JSON bodies of PUT user/myInformation) at the server. */
    private void signInWith(String phone, String... items) throws Exception {
        // The store's sign-in returns a token map whose access_token authorizes direct HTTP calls.
        // Screens.signIn then signs the app in as the same phone, so the page loads the same
        // items.
        Map<String, Object> tokens = TestServer.get().store().signIn(phone);
        token = (String) tokens.get("access_token");
        Screens.signIn(phone);
        // Items are saved before the page opens, so its first load already counts them.
        for (String item : items) save(item);
    }

    private void save(String json) throws Exception {
        // The path is appended straight to the mimelin.baseUrl property, so that value must end
        // with a slash.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("mimelin.baseUrl") + "user/myInformation").openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + token);
        c.setRequestProperty("Content-Type", "application/json");
        // The body is written and the stream closed by the try block before getResponseCode sends
        // the request.
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the calling test during setup, before the page is
        // checked.
        assertEquals(200, c.getResponseCode());
    }

    private static InformationActivity open() {
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/information", Base.get());
        return Screens.open(InformationActivity.class, Screens.nextStarted(null));
    }

    /** The count shown on the tile whose title is given. */
    private static String count(View view, String title) {
        // A tile matches when it is a MyInformationItemImp that holds a view with the title. Its
        // count is the first of its texts that differs from the title: for a tile with texts title
        // then count, the count is returned.
        if (view instanceof MyInformationItemImp && Screens.find(view, title) != null) {
            for (String text : Screens.texts(view)) {
                if (!text.equals(title)) return text;
            }
        }
        // The first tile found depth-first wins, and null means no tile has that title.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = count(((ViewGroup) view).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Collects views in pre-order, so the fields come out in layout order; the tests rely on index
     * 0 being the number and index 1 the title.
     */
    private static <T extends View> void all(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all(((ViewGroup) view).getChildAt(i), type, out);
        }
    }

    @Test
    public void tilesCountTheSavedItems() throws Exception {
        signInWith("09125550821",
                "{\"type\":\"number\",\"number\":{\"title\":\"Home\",\"number\":\"09121110001\"}}",
                "{\"type\":\"number\",\"number\":{\"title\":\"Work\",\"number\":\"09121110002\"}}",
                "{\"type\":\"address\",\"address\":{\"title\":\"Home\",\"address\":\"Tehran\"}}");
        InformationActivity page = open();
        View root = page.getWindow().getDecorView();
        // Two number items and one address give counts of 2 and 1. A kind with nothing saved still
        // shows its tile, with a count of 0.
        assertEquals("msg plan number 2", count(root, "service and subscription number"));
        assertEquals("msg plan number 1", count(root, "address"));
        assertEquals("msg plan number 0", count(root, "car"));
    }

    /** Pulling the list down reloads it: an item saved meanwhile is counted. */
    @Test
    public void refreshReloadsTheCounts() throws Exception {
        signInWith("09125550822");
        InformationActivity page = open();
        View root = page.getWindow().getDecorView();
        assertEquals("msg plan number 0", count(root, "passenger"));
        // Saved straight at the server after the page has loaded, so only a reload can show it.
        save("{\"type\":\"passenger\",\"passenger\":{\"title\":\"Sara\",\"firstName\":\"Sara\"}}");
        SwipeRefreshLayout refresh = Screens.first(root, SwipeRefreshLayout.class);
        assertNotNull(refresh);
        // The listener is read by reflection from SwipeRefreshLayout's private mListener field and
        // called on the UI thread, which reaches the page's refresh handler without a swipe
        // gesture. A missing field fails the test as an AssertionError.
        page.runOnUiThread(() -> {
            try {
                java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
                f.setAccessible(true);
                ((SwipeRefreshLayout.OnRefreshListener) f.get(refresh)).onRefresh();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        // Waits for the reloaded count; the assertion after it then checks the final value.
        Screens.until(() -> "msg plan number 1".equals(count(root, "passenger")));
        assertEquals("msg plan number 1", count(root, "passenger"));
    }

    /** A tile opens the items of its kind; the row of kinds counts them and shows another kind. */
    @Test
    public void tileOpensTheItemsOfItsKind() throws Exception {
        // Two numbers and one car give the row of kinds the labels "(2)" and "(1)" that the test
        // checks.
        signInWith("09125550823",
                "{\"type\":\"number\",\"number\":{\"title\":\"Home\",\"phone\":\"09121110001\"}}",
                "{\"type\":\"number\",\"number\":{\"title\":\"Work\",\"phone\":\"09121110002\"}}",
                "{\"type\":\"car\",\"car\":{\"title\":\"Family car\",\"type\":\"vehicle\",\"vinNumber\":\"IRFC123456\"}}");
        InformationActivity page = open();
        Screens.click(Screens.find(page.getWindow().getDecorView(), "service and subscription number"));
        // The settle lets the fragment transaction and the load finish before the shown fragment
        // is read and cast.
        Screens.settle(2000);
        InformationListDetailsFragment details = (InformationListDetailsFragment) Screens.shownFragment(page);
        View view = details.requireView();
        assertNotNull(Screens.find(view, "09121110001"));
        assertNotNull(Screens.find(view, "09121110002"));
        assertNotNull(Screens.find(view, "service and subscription number (2)"));
        assertNotNull(Screens.find(view, "car (1)"));

        // Picking the car kind swaps the list in place, within the same fragment view: the number
        // rows go and the car row appears.
        Screens.click(Screens.find(view, "car (1)"));
        assertNull(Screens.find(view, "09121110001"));
        assertNotNull(Screens.find(view, "Family car"));
        assertEquals(View.GONE, view.findViewById(R.id.imgFav).getVisibility()); // adds numbers only
    }

    /**
     * The numbers' add button (numbers picked in the row of kinds of another tile's list) opens the
     * number form: save stays off for a short number; the contacts icon fills in a picked contact;
     * the number is stored at the server and listed, with the numbers, when the form closes.
     */
    @Test
    public void addButtonSavesANumber() throws Exception {
        signInWith("09125550824");
        InformationActivity page = open();
        Screens.click(Screens.find(page.getWindow().getDecorView(), "address"));
        Screens.settle(2000);
        // From the address list the numbers kind is picked in the row, where this new user's count
        // is 0.
        Screens.click(Screens.find(Screens.shownFragment(page).requireView(), "service and subscription number (0)"));
        ViewGroup actions = Screens.shownFragment(page).requireView().findViewById(R.id.imgFav);
        // The first child of the imgFav group is the add button.
        Screens.click(actions.getChildAt(0));
        Screens.settle(1000);
        View form = Screens.shownFragment(page).requireView();
        List<CustomEditText> fields = new ArrayList<>();
        all(form, CustomEditText.class, fields);
        // A ten-digit number keeps save disabled; the contact picked below replaces it.
        fields.get(0).setText("0912111000");
        fields.get(1).setText("Mom");
        assertFalse(Screens.button(form, "save").isEnabled());
        // The PhoneBook provider and the READ_CONTACTS grant are set up before the icon is tapped,
        // so the pick flow can read contacts.
        Robolectric.setupContentProvider(InviteActivityTest.PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(Base.get()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Child 3 of the field's second child is the contacts icon, so a change to the field's
        // layout breaks this index.
        Screens.click(((ViewGroup) fields.get(0).getChildAt(1)).getChildAt(3)); // the contacts icon
        // The pick activity's result is delivered by hand with the phone content URI. The form
        // then reads the contact from the PhoneBook provider, and that contact's number and name
        // are what the list shows at the end.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI));
        Screens.settle(500);
        Screens.click(Screens.button(form, "save"));
        Screens.settle(2000);
        // The form closes 1.5 s after the save (a coroutine delay, counted in real time here).
        Thread.sleep(1600);
        // A settle after the sleep runs the posted close and the list reload.
        Screens.settle(2000);
        View list = Screens.shownFragment(page).requireView();
        assertTrue(Screens.showsText(list, "09127770001"));
        assertNotNull(Screens.find(list, "Sara Ahmadi"));
        assertNotNull(Screens.find(list, "service and subscription number (1)"));
        // Once the list shows numbers, the add button is visible again.
        assertEquals(View.VISIBLE, list.findViewById(R.id.imgFav).getVisibility());
    }

    /** A number row opens its form filled in: an edited name is saved at the server; delete removes the number. */
    @Test
    public void numberRowEditsAndDeletes() throws Exception {
        // One saved number, so its row opens a form filled from that item.
        signInWith("09125550825", "{\"type\":\"number\",\"number\":{\"title\":\"Home\",\"phone\":\"09121110001\"}}");
        InformationActivity page = open();
        Screens.click(Screens.find(page.getWindow().getDecorView(), "service and subscription number"));
        Screens.settle(2000);
        Screens.click(Screens.find(Screens.shownFragment(page).requireView(), "09121110001"));
        View form = Screens.shownFragment(page).requireView();
        List<CustomEditText> fields = new ArrayList<>();
        all(form, CustomEditText.class, fields);
        assertEquals("09121110001", fields.get(0).getText());
        fields.get(1).setText("Home office");
        // Submitting waits out the same delayed close as in the add test before the list is read
        // again.
        Screens.click(Screens.button(form, "complete info add phone"));
        Screens.settle(2000);
        Thread.sleep(1600);
        Screens.settle(2000);
        View list = Screens.shownFragment(page).requireView();
        assertTrue(Screens.showsText(list, "Home office"));

        Screens.click(Screens.find(list, "09121110001"));
        ViewGroup actions = Screens.shownFragment(page).requireView().findViewById(R.id.imgFav);
        // On the number's form, the first child of imgFav opens the delete question, and delete is
        // then tapped in the latest dialog.
        Screens.click(actions.getChildAt(0));
        Screens.click(Screens.button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "delete"));
        Screens.settle(2000);
        // After the delete the count reads 0 and the number is gone from the list, which is looked
        // up again.
        assertTrue(Screens.showsText(page, "service and subscription number (0)"));
        list = Screens.shownFragment(page).requireView();
        assertNull(Screens.find(list, "09121110001"));
        assertNotNull(Screens.find(list, "service and subscription number (0)"));
    }
}
