/*
 * Walks the saved-numbers screen reached from the profile tab. The list opens already showing the
 * user's own number. The add button opens AddNumberActivity, whose result has to be handed back to
 * the list by hand. Each row's options sheet leads to editing or removal. Server state and the
 * list's visible texts are checked after each step, and a number that is too short is refused on
 * the add screen without reaching the server.
 */
package ir.mimelin.android.ui.profile.tabs.others.numbers.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.main.sections.profile.ProfileFragment;
import ir.mimelin.android.ui.main.sections.profile.ProfileFragmentTest;
import ir.mimelin.android.ui.profile.tabs.others.numbers.add.view.AddNumberActivity;
import ir.mimelin.android.widget.CustomEditText;
import ir.mimelin.android.widget.ListItemView;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The profile tab's "numbers" row: the saved numbers, adding one (a bad one refused), editing and removing one. */
@RunWith(RobolectricTestRunner.class)
public class NumbersActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    private static NumbersActivity openNumbers(String phone) throws Exception {
        ProfileFragment profile = ProfileFragmentTest.openProfileTab(phone);
        ProfileFragmentTest.clickRow(profile, R.string.numbers);
        return Screens.open(NumbersActivity.class, Screens.nextStarted(profile.requireActivity()));
    }

    private static void type(Activity screen, int field, String text) {
        ((CustomEditText) screen.findViewById(field)).setText(text);
    }

    /** Taps the options icon of the row with this number, then the option with this title. */
    private static void option(Activity screen, View list, String number, int title) {
        // Climbs from the text view that shows the number to the enclosing ListItemView, the row
        // that owns the options icon.
        ViewGroup row = (ViewGroup) Screens.find(list, number).getParent();
        while (!(row instanceof ListItemView)) {
            row = (ViewGroup) row.getParent();
        }
        // The options icon is told apart from other images in the row by having a click listener;
        // every such image is tapped.
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof ImageView && row.getChildAt(i).hasOnClickListeners()) {
                Screens.click(row.getChildAt(i));
            }
        }
        // The options open in a dialog, so the option's title is looked up in the latest dialog's
        // window.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screens.click(Screens.find(sheet, screen.getString(title)));
    }

    @Test
    public void addsANumberThatIsListedEditedAndRemoved() throws Exception {
        String phone = "09125550801";
        NumbersActivity numbers = openNumbers(phone);
        View saved = numbers.findViewById(R.id.rvSaved);
        // A fresh account's list already holds the account's own number; on failure the list's
        // texts are printed.
        assertTrue(Screens.texts(saved).toString(), Screens.texts(saved).contains(phone));

        Screens.click(numbers.findViewById(R.id.fab));
        // The started intent is kept, because the add screen's result is delivered against it
        // later.
        Intent addIntent = Screens.nextStarted(numbers);
        AddNumberActivity add = Screens.open(AddNumberActivity.class, addIntent);
        type(add, R.id.etPhone, "09121234567");
        type(add, R.id.etName, "Ali");
        Screens.click(add.findViewById(R.id.btnSubmit));
        // Two and a half seconds let the save request finish and the add screen close.
        Screens.settle(2500);
        assertTrue(add.isFinishing());
        assertEquals(List.of("09121234567"), TestServer.get().store().user(phone).favoritePhones());

        // Robolectric doesn't return the add screen's result to its caller by itself;
        // receiveResult hands the result intent to the list, which then shows the new number.
        shadowOf(numbers).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        Screens.settle(500);
        assertTrue(Screens.texts(saved).toString(), Screens.texts(saved).contains("09121234567"));

        // "edit details" changes the nickname, and the row shows it in place
        option(numbers, saved, "09121234567", R.string.button_edit_details);
        // Edit opens the same AddNumberActivity, and only the name field is retyped.
        Intent editIntent = Screens.nextStarted(numbers);
        AddNumberActivity edit = Screens.open(AddNumberActivity.class, editIntent);
        type(edit, R.id.etName, "Reza");
        Screens.click(edit.findViewById(R.id.btnSubmit));
        Screens.settle(2500);
        // The edit's result is handed back the same way, and the row then shows the new name.
        shadowOf(numbers).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        Screens.settle(500);
        assertTrue(Screens.texts(saved).toString(), Screens.texts(saved).contains("Reza"));

        // Delete acts straight from the sheet with no further screen; the store and the list both
        // lose the number.
        option(numbers, saved, "09121234567", R.string.button_delete_from_list);
        Screens.settle(1000);
        assertTrue(TestServer.get().store().user(phone).favoritePhones().isEmpty());
        assertFalse(Screens.texts(saved).contains("09121234567"));
    }

    @Test
    public void aShortNumberIsRefused() throws Exception {
        String phone = "09125550802";
        NumbersActivity numbers = openNumbers(phone);
        Screens.click(numbers.findViewById(R.id.fab));
        AddNumberActivity add = Screens.open(AddNumberActivity.class, Screens.nextStarted(numbers));
        // Four digits fail the phone check on the add screen.
        type(add, R.id.etPhone, "0912");
        Screens.click(add.findViewById(R.id.btnSubmit));
        assertTrue(Screens.showsText(add, add.getString(R.string.invalid_phone_number)));
        // The refused form stays open and nothing reaches the server.
        assertFalse(add.isFinishing());
        assertTrue(TestServer.get().store().user(phone).favoritePhones().isEmpty());
    }
}
