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

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Traffic fines: the inquiry tab asks the server for a car's fines by its card's barcode. */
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
        assertFalse(Screens.texts(screen).stream().anyMatch(t -> t.contains(fines.getString(R.string.rial))));
    }

    /** The view of the inquiry tab. */
    private static View inquiryTab(BillFinesActivity fines) {
        for (Fragment f : fines.getSupportFragmentManager().getFragments()) {
            if (f instanceof BillFinesInquiryFragment) return f.requireView();
        }
        throw new AssertionError("no inquiry tab");
    }
}
