/*
 * Checks the quick-access screen against the home-screen widget. A paid shortcut is seeded at the
 * test server, and the screen's list and the widget's row factory each show it. Deleting it from
 * the row's options sheet then empties both. widgetRows builds a fresh factory on every call, so
 * each count reflects the app's data manager at that moment.
 */
package ir.mimelin.android.ui.profile.tabs.others.shortcuts.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.QuickAccessRemoteViewsFactory;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.main.sections.profile.ProfileFragment;
import ir.mimelin.android.ui.main.sections.profile.ProfileFragmentTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The profile tab's quick-access row: the user's shortcuts, and one removed from them and from the widget. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutsActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    private static int widgetRows() {
        // A new factory over the app's data manager; onCreate has to run before getCount, as the
        // widget host would call it.
        QuickAccessRemoteViewsFactory rows = new QuickAccessRemoteViewsFactory(Base.get(), Base.get().dataManager);
        rows.onCreate();
        return rows.getCount();
    }

    @Test
    public void listsTheShortcutsAndRemovesOne() throws Exception {
        String phone = "09125550811";
        // Seeds exactly one shortcut for this number at the server, so the screen and the widget
        // each count one.
        TestServer.get().store().addPaidShortcut(phone, 200_000, "mobileTopUp", "Top-up " + phone);
        ProfileFragment profile = ProfileFragmentTest.openProfileTab(phone);
        ProfileFragmentTest.clickRow(profile, R.string.quick_access);
        ShortcutsActivity shortcuts = Screens.open(ShortcutsActivity.class, Screens.nextStarted(profile.requireActivity()));
        RecyclerView list = shortcuts.findViewById(R.id.rv);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, widgetRows());

        // a tap on the row opens its options; "delete from list" removes the shortcut
        View row = list.getChildAt(0);
        // The centre of the first row, in the list's coordinates, because a child's left and top
        // are measured from its parent.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap, which opens the row's options
        // sheet.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Screens.settle(500);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screens.click(Screens.find(sheet, shortcuts.getString(R.string.button_delete_from_list)));
        Screens.settle(1000);
        // Both counts drop to zero: the deletion reaches the screen's adapter and the data the
        // widget reads.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, widgetRows());
    }
}
