/*
 * Checks adding a saved number whose operator the app can't tell from the number. The profile
 * tab's numbers row opens the list, its add button opens the add screen, and submitting the number
 * brings up a sheet of operators instead of saving. Only after an operator is tapped is the number
 * stored at the test server, with that operator recorded for it.
 */
package ir.mimelin.android.ui.profile.tabs.others.numbers.add.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.main.sections.profile.ProfileFragment;
import ir.mimelin.android.ui.main.sections.profile.ProfileFragmentTest;
import ir.mimelin.android.ui.profile.tabs.others.numbers.view.NumbersActivity;
import ir.mimelin.android.widget.CustomEditText;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A number of an operator the app doesn't know: the operator sheet (ContactPicker) asks, and the number is saved with the one chosen. */
@RunWith(RobolectricTestRunner.class)
public class ContactPickerTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    @Test
    public void theChosenOperatorIsSavedWithTheNumber() throws Exception {
        String phone = "09125550811";
        ProfileFragment profile = ProfileFragmentTest.openProfileTab(phone);
        ProfileFragmentTest.clickRow(profile, R.string.numbers);
        NumbersActivity numbers = Screens.open(NumbersActivity.class, Screens.nextStarted(profile.requireActivity()));
        Screens.click(numbers.findViewById(R.id.fab));
        AddNumberActivity add = Screens.open(AddNumberActivity.class, Screens.nextStarted(numbers));
        ((CustomEditText) add.findViewById(R.id.etPhone)).setText("09991234567");
        ((CustomEditText) add.findViewById(R.id.etName)).setText("Sara");
        Screens.click(add.findViewById(R.id.btnSubmit));
        // Half a second lets the sheet open.
        Screens.settle(500);
        // Nothing is stored yet: the submit stops at the operator sheet, and the save waits for
        // the choice.
        assertTrue(TestServer.get().store().user(phone).favoritePhones().isEmpty());

        // The latest dialog is the operator sheet just shown, and its items are found by their
        // labels in the sheet's own window.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screens.click(Screens.find(sheet, add.getString(R.string.rightel)));
        Screens.settle(2500);
        // The add screen closes itself once the save succeeds.
        assertTrue(add.isFinishing());
        assertEquals(List.of("09991234567"), TestServer.get().store().user(phone).favoritePhones());
        // The operator is stored under a plain key, not the label the sheet showed.
        assertEquals("rightel", TestServer.get().store().user(phone).favoriteProvider("09991234567"));
    }
}
