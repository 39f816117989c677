/*
 * Robolectric tests of the quick-access widget. The first test signs in, adds one paid shortcut to
 * the server store, places the widget, reads the rows of WidgetQuickAccessService's factory and
 * sends the provider the tap broadcast. The app should then open at AuthActivity with the shortcut
 * as JSON. The second test asks the same factory with no one signed in.
 */
package ir.mimelin.android.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;

import com.google.gson.Gson;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.data.model.api.transaction.Transaction;
import ir.mimelin.android.ui.auth.self.view.AuthActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The quick-access widget lists the signed-in user's shortcuts; a tap hands the shortcut to the app. */
@RunWith(RobolectricTestRunner.class)
public class WidgetQuickAccessProviderTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    @Test
    public void widgetListsTheShortcutsAndATapHandsOneToTheApp() throws Exception {
        String phone = "09121110050";
        Screens.signIn(phone);
        // addPaidShortcut stores one shortcut of 200,000 for the phone on the server and returns
        // its identifier. The tap below and the decoded extra must both carry that identifier.
        String id = TestServer.get().store().addPaidShortcut(phone, 200_000, "mobileTopUp", "Top-up 09121110050");

        int widgetId = shadowOf(AppWidgetManager.getInstance(Base.get()))
                .createWidget(WidgetQuickAccessProvider.class, R.layout.widget_quick_access);
        View widget = shadowOf(AppWidgetManager.getInstance(Base.get())).getViewFor(widgetId);
        // The placed widget shows the text_quick_menu title.
        assertTrue(Screens.texts(widget).contains(Base.get().getString(R.string.text_quick_menu)));

        WidgetQuickAccessService service = Robolectric.setupService(WidgetQuickAccessService.class);
        RemoteViewsService.RemoteViewsFactory rows = service.onGetViewFactory(
                new Intent(Base.get(), WidgetQuickAccessService.class));
        rows.onCreate();
        // One row for the one shortcut added.
        assertEquals(1, rows.getCount());
        View row = rows.getViewAt(0).apply(Base.get(), new FrameLayout(Base.get()));
        assertTrue(row.findViewById(R.id.widget_quick_access_item_title) != null);

        // The host's tap on the row: the provider's template with the row's item filled in.
        Intent tap = new Intent(Base.get(), WidgetQuickAccessProvider.class)
                .setAction(WidgetQuickAccessProvider.Companion.getITEM_CLICK_ACTION())
                .putExtra(WidgetQuickAccessProvider.Companion.getEXTRA_ITEM(), "{\"identifier\":\"" + id + "\"}");
        new WidgetQuickAccessProvider().onReceive(Base.get(), tap);

        Intent next = Screens.nextStarted(null);
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("action_shortcut_click", next.getAction());
        // The "shortcut" extra is JSON, which Gson turns back into a Transaction with the same
        // identifier.
        assertEquals(id, new Gson().fromJson(next.getStringExtra("shortcut"), Transaction.class).getIdentifier());
    }

    @Test
    public void signedOutUserGetsTheEmptyList() throws Exception {
        // Robolectric builds a fresh application for each test, and this test signs no one in, so
        // the factory has no user and gives zero rows.
        WidgetQuickAccessService service = Robolectric.setupService(WidgetQuickAccessService.class);
        RemoteViewsService.RemoteViewsFactory rows = service.onGetViewFactory(
                new Intent(Base.get(), WidgetQuickAccessService.class));
        rows.onCreate();
        assertEquals(0, rows.getCount());
    }
}
