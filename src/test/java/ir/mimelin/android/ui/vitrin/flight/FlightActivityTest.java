package ir.mimelin.android.ui.vitrin.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.deeplink.InquiryAdapter;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.vitrin.flight.cities.select_city.CitiesListActivity;
import ir.mimelin.android.ui.vitrin.flight.result.FlightResultFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The flight search: cities picked from the server's airports, today's date, the server's flights. */
@RunWith(RobolectricTestRunner.class)
public class FlightActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    /** The screen as the ticket menu's "buy flight ticket" starts it. */
    private static FlightActivity openSearch(String phone) throws Exception {
        Screens.signIn(phone);
        Intent intent = new Intent(Base.get(), FlightActivity.class).putExtra("extra_page_action", "2");
        return Screens.open(FlightActivity.class, intent);
    }

    @Test
    public void searchShowsTheServersFlights() throws Exception {
        FlightActivity flight = openSearch("09120000021");
        View screen = flight.getWindow().getDecorView();
        assertTrue(Screens.texts(screen).contains(flight.getString(R.string.flight_select_places)));

        // The origin field's button opens the city picker, which lists the server's airports.
        Screens.click(Screens.find(screen, flight.getString(R.string.cart_check)));
        ShadowActivity.IntentForResult pick = shadowOf(flight).getNextStartedActivityForResult();
        CitiesListActivity cities = Screens.open(CitiesListActivity.class, pick.intent);
        View list = cities.getWindow().getDecorView();
        assertTrue(Screens.texts(list).contains("شهید هاشمی‌نژاد"));
        Screens.click(Screens.find(list, "تهران"));
        Screens.settle(500);
        Screens.click(Screens.find(list, "مشهد"));
        Screens.settle(500);
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
        shadowOf(flight).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        Screens.settle(500);
        List<String> form = Screens.texts(screen);
        assertTrue(form.contains("تهران"));
        assertTrue(form.contains("مشهد"));

        Screens.click(Screens.find(screen, flight.getString(R.string.choose_flight)));
        Screens.settle(3000);
        FlightResultFragment results = null;
        for (Fragment f : flight.getSupportFragmentManager().getFragments()) {
            if (f instanceof FlightResultFragment) results = (FlightResultFragment) f;
        }
        assertNotNull(results);
        // The results list holds the server's flights of the route and day.
        RecyclerView rows = null;
        for (RecyclerView rv : recyclerViews(results.requireView(), new ArrayList<>())) {
            if (rv.getAdapter() instanceof InquiryAdapter) rows = rv;
        }
        assertNotNull(rows);
        int count = rows.getAdapter().getItemCount();
        assertTrue(count > 0);
    }

    @Test
    public void searchWithoutCitiesIsRefused() throws Exception {
        FlightActivity flight = openSearch("09120000022");
        View screen = flight.getWindow().getDecorView();
        Screens.click(Screens.find(screen, flight.getString(R.string.choose_flight)));
        Screens.settle(500);
        assertTrue(Screens.texts(screen).contains(flight.getString(R.string.select_origin_city_first)));
        for (Fragment f : flight.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof FlightResultFragment);
        }
    }

    static List<RecyclerView> recyclerViews(View view, List<RecyclerView> out) {
        if (view instanceof RecyclerView) out.add((RecyclerView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) recyclerViews(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
