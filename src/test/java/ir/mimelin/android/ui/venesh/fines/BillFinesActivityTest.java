/*
 * Checks the traffic-fines screen's two tabs against the test server. openFines signs in and
 * starts the activity with a "page" extra and a barcode, and inquiryTab and payTab find each tab's
 * view among the activity's fragments, throwing an AssertionError if it is absent. The inquiry
 * tests check a good barcode's three-line result and a refused barcode's server message; the pay
 * test checks that the purchase uses the ids that were inquired, not the ones typed afterwards.
 */
package ir.mimelin.android.ui.venesh.fines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.venesh.fines.fines_inquiry.BillFinesInquiryFragment;
import ir.mimelin.android.ui.venesh.fines.pay_fines.BillPayFinesFragment;
import ir.mimelin.android.widget.CustomEditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Traffic fines: the inquiry tab asks the server for a car's fines by its card's barcode; the pay tab pays one by its ids. */
@RunWith(RobolectricTestRunner.class)
public class BillFinesActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    /** Opened as the saved items screen opens it ("page" on the inquiry tab), with a barcode. */
    private static BillFinesActivity openFines(String phone, String barcode) throws Exception {
        Screens.signIn(phone);
        Intent intent = new Intent(Base.get(), BillFinesActivity.class).putExtra("page", "1")
                .putExtra("param_barcode", barcode);
        // The barcode travels only as the "param_barcode" extra; the inquiry tests press inquire
        // without typing one.
        return Screens.open(BillFinesActivity.class, intent);
    }

    @Test
    public void inquiryShowsTheCarsFines() throws Exception {
        BillFinesActivity fines = openFines("09120000041", "4512345678");
        View screen = fines.getWindow().getDecorView();
        Screens.click(Screens.find(inquiryTab(fines), fines.getString(R.string.inquiry)));
        Screens.settle(2000);
        // The result lists the server's answer: the car's plate, the number of fines, their total.
        String result = Screens.texts(screen).stream().filter(t -> t.contains(" ب ")).findFirst().orElse("");
        String[] lines = result.split("\n");
        // Three lines: plate, number of fines and total; for example, a lines[1] of "2" parses to
        // 2 > 0, and lines[2] must end with the rial label.
        assertEquals(3, lines.length);
        assertTrue(Integer.parseInt(lines[1]) > 0);
        assertTrue(lines[2].endsWith(fines.getString(R.string.rial)));
    }

    @Test
    public void badBarcodeIsRefused() throws Exception {
        BillFinesActivity fines = openFines("09120000042", "12-3");
        View screen = fines.getWindow().getDecorView();
        Screens.click(Screens.find(inquiryTab(fines), fines.getString(R.string.inquiry)));
        Screens.settle(2000);
        // The server refuses it, and its message is shown.
        assertTrue(Screens.texts(screen).contains("Not a car barcode"));
        // No text carrying the rial label shows that no result was listed for the refused barcode.
        assertFalse(Screens.texts(screen).stream().anyMatch(t -> t.contains(fines.getString(R.string.rial))));
    }

    /** Paying after the pay id was changed but not inquired again pays the inquired bill. */
    @Test
    public void payingUsesTheInquiredIds() throws Exception {
        Screens.signIn("09120000943");
        BillFinesActivity fines = Screens.open(BillFinesActivity.class,
                new Intent(Base.get(), BillFinesActivity.class).putExtra("page", 0));
        View pay = payTab(fines);
        ((CustomEditText) pay.findViewById(R.id.etBillId)).setText("1234567890990");
        ((CustomEditText) pay.findViewById(R.id.etPayId)).setText("50050355");
        pay.findViewById(R.id.btnInquiry).performClick();
        Screens.settle(2000);
        // The inquired bill is listed with its amount as "50,000" before anything is paid.
        assertTrue(Screens.texts(pay).toString(), Screens.texts(pay).contains("50,000"));

        // another valid pay id is typed, and the listed bill's buy is taken without a new inquiry
        ((CustomEditText) pay.findViewById(R.id.etPayId)).setText("150050334");
        Screens.click(Screens.find(pay, fines.getString(R.string.pay_bill)));
        Screens.settle(2000);

        // the server's purchase is the inquired bill of 50,000 toman
        String purchases = Screens.read("09120000943", "transaction?bill=true");
        assertTrue(purchases, purchases.contains("50050355"));
        assertFalse(purchases, purchases.contains("150050334"));
    }

    /** The view of the pay tab. */
    private static View payTab(BillFinesActivity fines) {
        for (Fragment f : fines.getSupportFragmentManager().getFragments()) {
            // The first pay fragment in the manager's list is used; requireView throws if it has
            // no view yet.
            if (f instanceof BillPayFinesFragment) return f.requireView();
        }
        throw new AssertionError("no pay tab");
    }

    /** The view of the inquiry tab. */
    private static View inquiryTab(BillFinesActivity fines) {
        for (Fragment f : fines.getSupportFragmentManager().getFragments()) {
            // The first inquiry fragment in the manager's list is used; requireView throws if it
            // has no view yet.
            if (f instanceof BillFinesInquiryFragment) return f.requireView();
        }
        throw new AssertionError("no inquiry tab");
    }
}
