/*
 * Robolectric tests of the two card stack widgets. Cards are written through the data manager, the
 * widget is placed with Robolectric's app widget manager, and rows asks each list service's
 * factory for its rows as a host would. Taps are delivered by calling the provider's onReceive
 * with the intent a host would send. The activity this starts is then read with
 * Screens.nextStarted. The first test covers two stored cards split between the origin and dest
 * lists and a tap on an origin row; the second covers the empty list and its add-card action.
 */
package ir.mimelin.android.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.data.database.repository.debitcard.DebitCard;
import ir.mimelin.android.ui.vitrin.cards.CardToCardActivity;
import ir.mimelin.android.ui.vitrin.cards.cards.add.view.AddCardActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The card widgets: the host places one, its list shows the user's cards, a tap opens transfers. */
@RunWith(RobolectricTestRunner.class)
public class StackWidgetCardProviderTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    /** The rows the widget's list service gives the host, as the host asks for them. */
    private static RemoteViewsService.RemoteViewsFactory rows(RemoteViewsService service, int widgetId) {
        // The widget id goes in EXTRA_APPWIDGET_ID, as the host's adapter intent carries it, and
        // the target class is taken from the given service.
        Intent adapter = new Intent(Base.get(), service.getClass()).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        RemoteViewsService.RemoteViewsFactory factory = service.onGetViewFactory(adapter);
        // onCreate runs before any count or row, as a host calls it, so the returned factory is
        // ready for getCount and getViewAt.
        factory.onCreate();
        return factory;
    }

    @Test
    public void originWidgetShowsTheUsersOwnCardsAndATapOpensTransfers() throws Exception {
        Screens.signIn("09121110040");
        // One card has true as its last argument and the other false; the origin and dest lists
        // below each show one row.
        DebitCard own = new DebitCard(DebitCard.MELLAT, "Sara", "6104337912345678", "05", "12", true);
        DebitCard other = new DebitCard(DebitCard.MELLI, "Reza", "6037991234567890", "06", "11", false);
        // The data layer stores a new card through update (its insert updates existing rows).
        Base.get().dataManager.update(own);
        // Both cards are stored before the widget and services are set up, so the factories see
        // them when created.
        Base.get().dataManager.update(other);

        int widgetId = shadowOf(AppWidgetManager.getInstance(Base.get()))
                .createWidget(StackWidgetOriginCardProvider.class, R.layout.widget_origin_card);
        View widget = shadowOf(AppWidgetManager.getInstance(Base.get())).getViewFor(widgetId);
        assertTrue(widget.findViewById(R.id.stack_view) != null);

        RemoteViewsService.RemoteViewsFactory origin =
                rows(Robolectric.setupService(StackWidgetOriginCardService.class), widgetId);
        assertEquals(1, origin.getCount());
        RemoteViews row = origin.getViewAt(0);
        // Applying the RemoteViews into a throwaway FrameLayout inflates the row, so its TextView
        // can be read as the host would show it.
        View shown = row.apply(Base.get(), new FrameLayout(Base.get()));
        // The row's bank_name view holds the origin_card label.
        assertEquals(Base.get().getString(R.string.origin_card),
                ((TextView) shown.findViewById(R.id.bank_name)).getText().toString());

        RemoteViewsService.RemoteViewsFactory dest =
                rows(Robolectric.setupService(StackWidgetDestCardService.class), widgetId);
        assertEquals(1, dest.getCount());

        // The host's tap on the row: the provider's template with the row's item id filled in.
        Intent tap = new Intent(Base.get(), StackWidgetOriginCardProvider.class)
                .setAction(StackWidgetOriginCardProvider.ITEM_CLICK_ACTION)
                .putExtra(StackWidgetOriginCardProvider.Companion.getExtraItemKey(), own.getId());
        // The provider is called directly with the tap intent. It starts CardToCardActivity with
        // the card's id and position 0, the card's place in the one-row origin list.
        new StackWidgetOriginCardProvider().onReceive(Base.get(), tap);

        Intent next = Screens.nextStarted(null);
        assertEquals(CardToCardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("widget_click", next.getAction());
        assertEquals(own.getId(), next.getStringExtra("extra_id"));
        assertEquals(0, next.getIntExtra("extra_position", -1));
    }

    @Test
    public void emptyWidgetOffersToAddACard() throws Exception {
        Screens.signIn("09121110041");
        // deleteAll removes the stored cards, so the dest list has no row.
        Base.get().dataManager.deleteAll();
        int widgetId = shadowOf(AppWidgetManager.getInstance(Base.get()))
                .createWidget(StackWidgetDestCardProvider.class, R.layout.widget_origin_card);

        assertEquals(0, rows(Robolectric.setupService(StackWidgetDestCardService.class), widgetId).getCount());

        // The empty-list action is written as a literal string, and the provider must match this
        // exact action to open the add-card screen.
        Intent empty = new Intent(Base.get(), StackWidgetDestCardProvider.class)
                .setAction("ir.mimelin.android.app.ui.widget.EMPTY_CLICK_ACTION");
        new StackWidgetDestCardProvider().onReceive(Base.get(), empty);
        Intent next = Screens.nextStarted(null);
        assertEquals(AddCardActivity.class.getName(), next.getComponent().getClassName());
    }
}
