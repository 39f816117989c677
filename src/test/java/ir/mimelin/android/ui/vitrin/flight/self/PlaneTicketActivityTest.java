/*
 * Walks the flight entry point under Robolectric: a signed-in user routes the flight deep link,
 * and the intent the router started is opened as the ticket menu. The menu's on-screen texts are
 * checked, then its first item is clicked. Control passes from the router to the menu, and from
 * the menu to the search, only through started intents, so each step reads the next intent with
 * Screens.nextStarted before opening it or asserting on it.
 */
package ir.mimelin.android.ui.vitrin.flight.self;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.deeplink.DeepLinkRouter;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.vitrin.flight.FlightActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The flight link opens the ticket menu (with the server's flight profit); its first item starts the flight search. */
@RunWith(RobolectricTestRunner.class)
public class PlaneTicketActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test of the class, so TestServer.get() has been called before the
        // first sign-in or routed link.
        TestServer.get();
    }

    @Test
    public void flightLinkOpensTicketMenu() throws Exception {
        Screens.signIn("09120000011");
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/flight", Base.get());
        // The router was handed Base.get() rather than an activity, so the intent it started is
        // taken with null as its source and then opened as the menu.
        PlaneTicketActivity menu = Screens.open(PlaneTicketActivity.class, Screens.nextStarted(null));
        View screen = menu.getWindow().getDecorView();
        // Texts are gathered from the whole decor view, so the checks below hold wherever in the
        // window the items are laid out.
        List<String> texts = Screens.texts(screen);
        assertTrue(texts.contains(menu.getString(R.string.buy_flight_ticket)));
        // The profit control is added only when the server's general profits name a flight profit.
        assertTrue(texts.contains(menu.getString(R.string.your_profit_for_x_amount_of_purchase)));

        Screens.click(Screens.find(screen, menu.getString(R.string.buy_flight_ticket)));
        // This time the next intent is read with the menu as its source, because the click that
        // started it came from the menu.
        Intent next = Screens.nextStarted(menu);
        assertEquals(FlightActivity.class.getName(), next.getComponent().getClassName());
        // getStringExtra returns null for an extra stored under another type, so this pins both
        // the key and the fact that the action is the string "2".
        assertEquals("2", next.getStringExtra("extra_page_action"));
    }
}
