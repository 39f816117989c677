/*
 * Drives the edit-profile form end to end against the local test server. Each test opens the
 * profile tab as a fresh number, taps the profile card's edit button and opens the form from the
 * intent that tap started. It then types into the three text fields, submits, and checks both the
 * five-slot field list the server stored for that number and what the screen shows. openAs must
 * finish before fill, because the form only enables submit once the profile load has returned.
 */
package ir.mimelin.android.ui.profile.tabs.others.edituser.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.main.sections.profile.ProfileFragment;
import ir.mimelin.android.ui.main.sections.profile.ProfileFragmentTest;
import ir.mimelin.android.widget.CustomEditText;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Editing the user's information, from the profile card's edit button. */
@RunWith(RobolectricTestRunner.class)
public class EditUserInfoActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Gets the test server before any test runs, so the screens' requests have a server to
        // reach.
        TestServer.get();
    }

    private static EditUserInfoActivity openAs(String phone) throws Exception {
        ProfileFragment profile = ProfileFragmentTest.openProfileTab(phone);
        // The edit button is found by its visible label, so the lookup follows that string
        // resource.
        Screens.click(Screens.find(profile.requireView(), profile.getString(R.string.str_change_profile)));
        // The form is built from the intent the profile screen just started, not launched
        // directly, so any extras that screen set travel along.
        EditUserInfoActivity screen = Screens.open(EditUserInfoActivity.class, Screens.nextStarted(profile.requireActivity()));
        // the form takes its typing listeners (which enable submit) only once the profile has come back:
        // give the server's answer real time too (settle's own steps are mostly looper time)
        for (int i = 0; i < 30; i++) {
            // Thirty rounds of 100 ms looper time plus 100 ms real sleep give the profile request
            // about three seconds of wall clock to answer.
            Screens.settle(100);
            Thread.sleep(100);
        }
        return screen;
    }

    /**
     * thirdEditText takes the first name, secondEditText the last name and firstEditText the
     * e-mail.
     */
    private static void fill(EditUserInfoActivity screen, String name, String lastName, String email) {
        ((CustomEditText) screen.findViewById(R.id.thirdEditText)).setText(name);
        ((CustomEditText) screen.findViewById(R.id.secondEditText)).setText(lastName);
        ((CustomEditText) screen.findViewById(R.id.firstEditText)).setText(email);
        View submit = screen.findViewById(R.id.submitButton);
        submit.performClick();
        // Two seconds of looper time let validation, the save request and the reload after it
        // finish before the caller asserts.
        Screens.settle(2000);
    }

    @Test
    public void savedFieldsAreKeptAtTheServerAndShownBack() throws Exception {
        EditUserInfoActivity screen = openAs("09125550721");
        fill(screen, "Sara", "Ahmadi", "sara@example.com");
        // The stored list runs first name, last name, e-mail, then two slots this form leaves
        // null; slot 3 is the gender, as the gender test reads it.
        assertEquals(Arrays.asList("Sara", "Ahmadi", "sara@example.com", null, null),
                TestServer.get().store().user("09125550721").profileFields());
        // the screen reloads the profile from the server
        assertEquals("Sara", ((CustomEditText) screen.findViewById(R.id.thirdEditText)).getText());
        assertEquals("sara@example.com", ((CustomEditText) screen.findViewById(R.id.firstEditText)).getText());
    }

    /** An empty name and a malformed e-mail are refused with the app's messages; nothing is saved. */
    @Test
    public void emptyNameAndBadEmailAreRefused() throws Exception {
        EditUserInfoActivity screen = openAs("09125550722");
        // First round: an empty name with an empty e-mail brings up the name message.
        fill(screen, "", "Ahmadi", "");
        assertTrue(Screens.showsText(screen, screen.getString(R.string.insert_name)));
        // Second round fills the name but gives an e-mail with nothing after the at sign, which
        // brings up the format message.
        fill(screen, "Sara", "", "sara@");
        assertTrue(Screens.showsText(screen, screen.getString(R.string.invalid_email_format)));
        // All five slots still null shows that neither refused submit reached the server.
        assertEquals(Arrays.asList(null, null, null, null, null),
                TestServer.get().store().user("09125550722").profileFields());
    }

    /** The gender field opens the selection sheet; the chosen item comes back to the form and is saved. */
    @Test
    public void genderIsChosenInTheSheetAndSaved() throws Exception {
        EditUserInfoActivity screen = openAs("09125550723");
        View genderField = screen.findViewById(R.id.firstContainer);
        // The tap target is the view inside firstContainer carrying the cart_check string.
        Screens.click(Screens.find(genderField, screen.getString(R.string.cart_check)));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The sheet's items are looked up in the dialog's own window, since a dialog's views sit
        // outside the activity's view tree.
        Screens.click(Screens.find(sheet.getWindow().getDecorView(), screen.getString(R.string.female_fa)));
        // Choosing an item closes the sheet by itself.
        assertFalse(sheet.isShowing());
        assertTrue(Screens.texts(genderField).contains(screen.getString(R.string.female_fa)));

        // Saving with only a first name is enough to send the gender: the form shows female_fa,
        // but slot 3 at the server holds female_en.
        fill(screen, "Sara", "", "");
        assertEquals(screen.getString(R.string.female_en),
                TestServer.get().store().user("09125550723").profileFields().get(3));
    }
}
