/*
 * Checks the path from sign-in to the home-screen widget. The test registers a user with one paid
 * shortcut in the stub store, places a widget through ShadowAppWidgetManager, and signs in on the
 * password screen. It then picks the WidgetQuickAccessUpdateService intent out of the services
 * that the auth activity started and runs that service itself, because Robolectric only records
 * started services. Finally it reads the widget's list adapter and looks for the shortcut's title.
 */
package ir.mimelin.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.ListView;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.auth.enter_password.view.EnterPasswordFragment;
import ir.mimelin.android.ui.auth.self.view.AuthActivity;
import ir.mimelin.android.ui.widgets.WidgetQuickAccessProvider;
import ir.mimelin.android.widget.CustomEditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** Signing in starts WidgetQuickAccessUpdateService, which fills the placed quick-access widget with the user's shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class WidgetQuickAccessUpdateServiceTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    @Test
    public void signingInFillsThePlacedWidgetWithTheUsersShortcuts() throws Exception {
        String phone = "09121110080";
        TestServer.get().store().register(phone, "secret123");
        // The shortcut's title is the text that the last assertion looks for in the widget row.
        TestServer.get().store().addPaidShortcut(phone, 150_000, "mobileTopUp", "Top-up 09121110080");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(Base.get()));
        // The returned id is used later to fetch the widget's current view.
        int widgetId = widgets.createWidget(WidgetQuickAccessProvider.class, R.layout.widget_quick_access);
        // The host's part: it shows the widget's views in its AppWidgetHostView.
        new AppWidgetHostView(Base.get()).addView(widgets.getViewFor(widgetId));

        AuthActivity auth = Screens.open(AuthActivity.class, new Intent(Base.get(), AuthActivity.class));
        EnterPasswordFragment password = Screens.sendPhone(auth, phone, false, EnterPasswordFragment.class);
        ((CustomEditText) password.requireView().findViewById(R.id.edtPassword)).setText("secret123");
        Screens.click(password.requireView().findViewById(R.id.btnSubmit));
        Screens.settle(1500);

        // The loop overwrites update on every match, so the last matching intent wins;
        // getNextStartedService removes each intent as it is read.
        Intent update = null;
        for (Intent started; (started = shadowOf(auth).getNextStartedService()) != null; ) {
            // An intent with no component is skipped before its class name is compared.
            if (started.getComponent() != null
                    && WidgetQuickAccessUpdateService.class.getName().equals(started.getComponent().getClassName())) {
                update = started;
            }
        }
        assertNotNull("the widget update was not started", update);
        // Runs onStartCommand with the captured intent, flags 0 and start id 1.
        Robolectric.buildService(WidgetQuickAccessUpdateService.class, update).create().startCommand(0, 1);
        Screens.settle(200);

        ListView list = widgets.getViewFor(widgetId).findViewById(R.id.widget_quick_access_list);
        // One row, matching the single shortcut added to the store.
        assertEquals(1, list.getAdapter().getCount());
        // The row is built with no recycled view, and its texts are joined into a string that also
        // serves as the failure message.
        String row = Screens.texts(list.getAdapter().getView(0, null, list)).toString();
        assertTrue(row, row.contains("Top-up 09121110080"));
    }
}
