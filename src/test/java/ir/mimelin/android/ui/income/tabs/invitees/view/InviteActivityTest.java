package ir.mimelin.android.ui.income.tabs.invitees.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.deeplink.DeepLinkRouter;

import ir.mimelin.android.Base;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.widget.EditTextBoldCursor;
import ir.mimelin.android.widget.InviteUserCell;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Inviting from the phone book: the invite page opens the contact picker, picked contacts are sent
 * to the server, and the result page lists who was invited and who was not.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {

    /** The phone's contacts: {id, lookup key, display name, number}. */
    private static final Object[][] CONTACTS = {
            {1, "k1", "Sara Ahmadi", "0912 777 0001"},
            {2, "k2", "Reza Karimi", "+98 912 777 0002"},
            {3, "k3", "Ali Bahrami", "09127770003"},
    };

    /** The contacts provider of the phone, holding {@link #CONTACTS}. */
    public static final class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns are exactly those requested, in the caller's order. Every query
            // returns all three contacts whatever the uri, selection or sort order, so any
            // filtering is the picker's own.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] c : CONTACTS) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Each requested column is filled from CONTACTS by name. Any other column gets
                    // null; for example, a projection of just an id column gives three rows of
                    // null.
                    switch (projection[i]) {
                        case ContactsContract.CommonDataKinds.Phone.CONTACT_ID: row[i] = c[0]; break;
                        case ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY: row[i] = c[1]; break;
                        case ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME: row[i] = c[2]; break;
                        case ContactsContract.CommonDataKinds.Phone.NUMBER: row[i] = c[3]; break;
                        default: row[i] = null;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is given. insert, delete and update change nothing and return null or
            // 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    @Before
    public void setUp() throws Exception {
        // The provider is registered before every test, so each test reads the same three
        // contacts.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        // The permission is granted on the application, so the picker can read the provider
        // without a prompt.
        shadowOf(Base.get()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    /** Signs in, opens the invite page (contacts mode) as a link does, and taps accept. */
    private static ContactActivity openPicker(String phone) throws Exception {
        Screens.signIn(phone);
        // The link's query turns sendSmsChecked off. The started activity is read back by the next
        // line.
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/invite?sendSmsChecked=false", Base.get());
        InviteActivity invite = Screens.open(InviteActivity.class, Screens.nextStarted(null));
        SendInvitationFragment form = null;
        // If several SendInvitationFragment instances exist, the last one listed is used.
        for (Fragment f : invite.getSupportFragmentManager().getFragments()) {
            if (f instanceof SendInvitationFragment) form = (SendInvitationFragment) f;
        }
        assertNotNull(form);
        // the user's refer id comes from the server and enables accept
        assertTrue(form.getLayout().getBtnAccept().isEnabled());
        Screens.click(form.getLayout().getBtnAccept());
        Intent next = Screens.nextStarted(invite);
        // The picker must receive the form's selected contact id under the "ID" extra.
        assertEquals(form.getSelectedContactId(), next.getStringExtra("ID"));
        return Screens.open(ContactActivity.class, next);
    }

    private static void cells(View view, List<InviteUserCell> out) {
        // A matching cell is still searched if it is a ViewGroup, so nested cells would be counted
        // too.
        if (view instanceof InviteUserCell) out.add((InviteUserCell) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) cells(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * Built fresh on each call, because rows change after a search or a pick.
     */
    private static List<InviteUserCell> rows(ContactActivity picker) {
        List<InviteUserCell> out = new ArrayList<>();
        cells(picker.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * Returns the first row that contains the name. The error names the missing row.
     */
    private static InviteUserCell row(ContactActivity picker, String name) {
        for (InviteUserCell cell : rows(picker)) {
            if (Screens.find(cell, name) != null) return cell;
        }
        throw new AssertionError("no row " + name);
    }

    private static View counter(ContactActivity picker, String text) {
        View found = Screens.find(picker.getWindow().getDecorView(), text);
        assertNotNull("no counter " + text, found);
        return found;
    }

    @Test
    public void invitedContactsAreRecordedAtTheServer() throws Exception {
        ContactActivity picker = openPicker("09125550811");
        // All three provider contacts are listed before any search.
        assertEquals(3, rows(picker).size());
        Screens.click(row(picker, "Sara Ahmadi"));
        // the server's quota for a new user: 10 invitations
        Screens.click(counter(picker, "1 / 10"));
        ContactResultActivity result = Screens.open(ContactResultActivity.class, Screens.nextStarted(picker));
        // The number stored as "0912 777 0001" must show as 09127770001, with its spaces gone.
        assertTrue(Screens.texts(result.getWindow().getDecorView()).contains("09127770001"));
    }

    /** The picker searches on a timer thread, 200 ms after the last key. */
    private static void waitForSearch() throws InterruptedException {
        // 400 ms of real time covers the 200 ms timer twice. settle then advances the Robolectric
        // clock so the results reach the list.
        Thread.sleep(400);
        Screens.settle(500);
    }

    /** The search keeps the contacts whose name has a word starting with the text, or whose number holds it. */
    @Test
    public void searchFiltersByNameAndNumber() throws Exception {
        ContactActivity picker = openPicker("09125550812");
        EditTextBoldCursor search = null;
        List<View> all = new ArrayList<>();
        all.add(picker.getWindow().getDecorView());
        // Breadth-first walk over a list that grows as children are appended. The last
        // EditTextBoldCursor found wins.
        for (int i = 0; i < all.size(); i++) {
            View v = all.get(i);
            if (v instanceof EditTextBoldCursor) search = (EditTextBoldCursor) v;
            if (v instanceof ViewGroup) for (int j = 0; j < ((ViewGroup) v).getChildCount(); j++) all.add(((ViewGroup) v).getChildAt(j));
        }
        assertNotNull(search);
        // "kar" is meant to match only the start of the second contact's surname, so exactly one
        // row is expected.
        search.setText("kar");
        waitForSearch();
        assertEquals(1, rows(picker).size());
        assertNotNull(Screens.find(rows(picker).get(0), "Reza Karimi"));
        // "0003" appears only in the third contact's number, so again a single row remains.
        search.setText("0003");
        waitForSearch();
        assertEquals(1, rows(picker).size());
        assertNotNull(Screens.find(rows(picker).get(0), "Ali Bahrami"));
    }

    /** A number that already has an account is not invited: the result page says why. */
    @Test
    public void aMemberIsNotInvited() throws Exception {
        // Signing this number into the server store makes the third contact an existing member
        // before the picker opens.
        TestServer.get().store().signIn("09127770003");
        ContactActivity picker = openPicker("09125550813");
        Screens.click(row(picker, "Ali Bahrami"));
        Screens.click(counter(picker, "1 / 10"));
        ContactResultActivity result = Screens.open(ContactResultActivity.class, Screens.nextStarted(picker));
        List<String> texts = Screens.texts(result.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("09127770003"));
        // The result page must show this reason text beside the member's number.
        assertTrue(texts.toString(), texts.contains("این شماره عضو است"));
    }

    /** Past the quota that the server leaves, no contact can be picked: the picker says so. */
    @Test
    public void noMoreThanTheQuota() throws Exception {
        // nine of the user's ten invitations are used already
        StringBuilder numbers = new StringBuilder();
        // Builds nine quoted numbers separated by commas; i = 1 gives "09126660001". This uses
        // nine of the ten invitations.
        for (int i = 1; i <= 9; i++) numbers.append(i > 1 ? "," : "").append("\"0912666000").append(i).append("\"");
        assertEquals(200, Screens.call("09125550814", "POST", "user/preregisterFriends",
                "{\"sendSMS\":false,\"friendNumbers\":[" + numbers + "]}"));

        ContactActivity picker = openPicker("09125550814");
        Screens.click(row(picker, "Sara Ahmadi"));
        // One pick out of the one invitation left.
        assertNotNull(counter(picker, "1 / 1"));
        Screens.click(row(picker, "Reza Karimi"));
        // A second pick past the quota must show this warning text on the picker.
        assertTrue(Screens.showsText(picker, "بیشتر از حد مجاز نمی توانید از مخاطبین خود دعوت کنید"));
    }
}
