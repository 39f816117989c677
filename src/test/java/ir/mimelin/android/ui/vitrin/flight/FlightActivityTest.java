package ir.mimelin.android.ui.vitrin.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.cart2.TextFieldView2;
import app.deeplink.InquiryAdapter;

import com.google.android.material.button.MaterialButton;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.data.model.api.transaction.Transaction;
import ir.mimelin.android.ui.vitrin.flight.cities.FlightCitiesFragment;
import ir.mimelin.android.ui.vitrin.flight.cities.select_city.CitiesListActivity;
import ir.mimelin.android.ui.vitrin.flight.myTickets.MyTicketFragment;
import ir.mimelin.android.ui.vitrin.flight.passengers.info.SelectInformationActivity;
import ir.mimelin.android.ui.vitrin.flight.refund.RefundActivity;
import ir.mimelin.android.ui.vitrin.flight.refund.pay_way.PayWayFragment;
import ir.mimelin.android.ui.vitrin.flight.refund.reason.ReasonFragment;
import ir.mimelin.android.ui.vitrin.flight.refund.result_of_refund.ResultRefundFragment;
import ir.mimelin.android.ui.vitrin.flight.result.FlightResultFragment;
import ir.mimelin.android.ui.vitrin.phone.mobile.MobileChargeActivityTest;
import ir.mimelin.android.widget.PassengerInformationView;
import ir.mimelin.android.widget.PassengerItemView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import parsian.mpl.MplActivity;

import stubs.server.Store;

/**
 * The flight search (cities picked from the server's airports, today's date, the server's flights),
 * a flight reserved, booked and paid from its purchase sheet (the wallet, the gateway page, Parsian's mobile
 * gateway), and a ticket refunded from my tickets.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    /**
     * Material keeps one snackbar queue for the process: a snackbar that an earlier test left showing
     * (its screen gone, its timeout dropped with the looper) would hold this test's message back.
     */
    @Before
    public void forgetTheShownSnackbar() throws Exception {
        java.lang.reflect.Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager")
                .getDeclaredField("snackbarManager");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    /** The screen as the ticket menu's "buy flight ticket" starts it. */
    private static FlightActivity openSearch(String phone) throws Exception {
        Screens.signIn(phone);
        Intent intent = new Intent(Base.get(), FlightActivity.class).putExtra("extra_page_action", "2");
        return Screens.open(FlightActivity.class, intent);
    }

    /** A page action that loads no root screen leaves the flight screen without a top fragment. */
    @Test
    public void noRootScreenMeansNoTopFragment() throws Exception {
        Screens.signIn("09120000028");
        FlightActivity flight = Screens.open(FlightActivity.class,
                new Intent(Base.get(), FlightActivity.class).putExtra("extra_page_action", "1"));
        assertNull(flight.getTopFragment());
    }

    /** The origin field's button opens the city picker (the server's airports); both cities picked, the search's results. */
    private static RecyclerView search(FlightActivity flight, String from, String to) {
        View screen = flight.getWindow().getDecorView();
        Screens.click(Screens.find(screen, flight.getString(R.string.cart_check)));
        ShadowActivity.IntentForResult pick = shadowOf(flight).getNextStartedActivityForResult();
        CitiesListActivity cities = Screens.open(CitiesListActivity.class, pick.intent);
        View list = cities.getWindow().getDecorView();
        Screens.click(Screens.find(list, from));
        Screens.settle(500);
        Screens.click(Screens.find(list, to));
        Screens.settle(500);
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
        shadowOf(flight).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        Screens.settle(500);
        List<String> form = Screens.texts(screen);
        assertTrue(form.contains(from));
        assertTrue(form.contains(to));

        Screens.click(Screens.find(screen, flight.getString(R.string.choose_flight)));
        Screens.settle(3000);
        FlightResultFragment results = null;
        for (Fragment f : flight.getSupportFragmentManager().getFragments()) {
            if (f instanceof FlightResultFragment) results = (FlightResultFragment) f;
        }
        assertNotNull(results);
        for (RecyclerView rv : recyclerViews(results.requireView(), new ArrayList<>())) {
            if (rv.getAdapter() instanceof InquiryAdapter) return rv;
        }
        throw new AssertionError("no results list");
    }

    /**
     * A Shiraz → Isfahan flight booked as a user books it: the first flight with seats is reserved
     * (its passenger row shows), the passenger form refuses an 8-digit national id and takes a
     * 10-digit one, and "book" answers with the purchase sheet, returned.
     */
    private static Dialog book(FlightActivity flight, String lastName) {
        View screen = flight.getWindow().getDecorView();
        RecyclerView results = search(flight, "شیراز", "اصفهان");
        View buy = null;
        for (int i = 0; i < results.getChildCount() && buy == null; i++) {
            View b = results.getChildAt(i).findViewById(R.id.btnBuy);
            if (b.isEnabled()) buy = b;
        }
        Screens.click(buy);
        Screens.settle(3000);
        Screens.click(Screens.first(screen, PassengerItemView.class));
        ShadowActivity.IntentForResult edit = shadowOf(flight).getNextStartedActivityForResult();
        SelectInformationActivity info = Screens.open(SelectInformationActivity.class, edit.intent);
        PassengerInformationView form = Screens.first(info.getWindow().getDecorView(), PassengerInformationView.class);
        form.getEtNameFa().setText("مینا");
        form.getEtFamilyFa().setText("کریمی");
        form.getEtNameEn().setText("Mina");
        form.getEtFamilyEn().setText(lastName);
        form.setBirthDate("1370-01-01");
        form.getEtNationalId().setText("12345678");
        View save = Screens.find(info.getWindow().getDecorView(), info.getString(R.string.save_information));
        Screens.click(save);
        assertFalse(info.isFinishing());
        form.getEtNationalId().setText("0012345678");
        Screens.click(save);
        assertTrue(info.isFinishing());
        shadowOf(flight).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(info).getResultIntent());
        Screens.settle(500);
        shadowOf(flight).clearNextStartedActivities();
        Screens.click(Screens.find(screen, flight.getString(R.string.go_to_passenger)));
        Screens.settle(3000);
        Dialog sheet = ShadowDialog.getLatestDialog();
        List<String> rows = Screens.texts(sheet.getWindow().getDecorView());
        assertTrue(rows.toString(), rows.contains("شیراز") && rows.contains("اصفهان"));
        assertTrue(rows.toString(), rows.stream().anyMatch(t -> t.contains(lastName.toUpperCase())));
        return sheet;
    }

    @Test
    public void searchShowsTheServersFlights() throws Exception {
        FlightActivity flight = openSearch("09120000021");
        View screen = flight.getWindow().getDecorView();
        assertTrue(Screens.texts(screen).contains(flight.getString(R.string.flight_select_places)));
        // The results list holds the server's flights of the route and day.
        assertTrue(search(flight, "تهران", "مشهد").getAdapter().getItemCount() > 0);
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

    /** Two flights booked: one paid from the wallet, one at the gateway page; both are then under my tickets. */
    @Test
    public void bookedFlightsArePaidFromTheirPurchaseSheets() throws Exception {
        String phone = "09120000023";
        MobileChargeActivityTest.installBrowser();
        Store store = TestServer.get().store();
        FlightActivity flight = openSearch(phone);
        store.addProfit(phone, 20_000_000L, "credit");
        long credit = store.user(phone).credit();
        Dialog sheet = book(flight, "Karimi");
        Screens.click(sheet.findViewById(R.id.walletPayButton));
        Screens.settle(2000);
        assertTrue(Screens.nextStarted(flight).getComponent().getClassName().endsWith("TransactionResultActivity"));
        assertTrue(store.user(phone).credit() < credit);

        // The second: the server's gateway chosen (after the wallet), then "pay" opens its page.
        flight = openSearch(phone);
        sheet = book(flight, "Ahmadi");
        RecyclerView ways = sheet.findViewById(R.id.recyclerView);
        Screens.click(ways.getChildAt(ways.getChildCount() - 1));
        Screens.click(sheet.findViewById(R.id.payButton));
        Intent page = Screens.nextStarted(flight);
        assertTrue(page.getDataString(), page.getDataString().contains("/pay/gateway/"));
        assertEquals(200, ((HttpURLConnection) new URL(page.getDataString()).openConnection()).getResponseCode());

        RefundActivity refund = Screens.open(RefundActivity.class, new Intent(Base.get(), RefundActivity.class));
        List<Transaction> tickets = ((MyTicketFragment) Screens.shownFragment(refund)).getAdapter().getItems();
        assertEquals(2, tickets.size());
        for (Transaction t : tickets) assertTrue(t.getPaymentDetails().isPayed());
    }

    /** A flight booked by an account that the server does not offer Iran Kish, paid on Parsian's mobile gateway (MPL) page. */
    @Test
    public void bookedFlightIsPaidOnTheMplBanksPage() throws Exception {
        Settings.Secure.putString(Base.get().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        FlightActivity flight = openSearch("09120000025");
        Dialog sheet = book(flight, "Rezaei");
        Screens.click(Screens.find(sheet.findViewById(R.id.recyclerView), Screens.MPL));
        Screens.click(sheet.findViewById(R.id.payButton));
        Screens.settle(2000);
        Screens.answer(flight, MplActivity.class, bank -> Screens.click(Screens.find(bank.getWindow().getDecorView(), "پرداخت")));

        Transaction paid = (Transaction) Screens.nextStarted(flight).getSerializableExtra("transaction");
        assertEquals("airlineTicket", paid.getTransactionType());
        assertTrue(paid.getPaymentDetails().isPayed());
    }

    /**
     * My tickets (the ticket menu's "cancel buy flight ticket"): a ticket's details sheet goes on to
     * the refund's reason, persons and pay way; the server refunds the persons step's amount to the
     * wallet (or, the IBAN way, leaves the wallet as it was), the result shows, and back on my
     * tickets the ticket is gone.
     */
    @Test
    public void refundedTicketLeavesMyTickets() throws Exception {
        String phone = "09120000024";
        Store store = TestServer.get().store();
        // The server's day begins now, so that none of the day's flights has left.
        Instant midnight = LocalDate.now(ZoneOffset.UTC).atStartOfDay(ZoneOffset.UTC).toInstant();
        store.setClock(Clock.offset(Clock.systemUTC(), Duration.between(Instant.now(), midnight)));
        try {
            for (boolean toIban : new boolean[] {false, true}) {
                FlightActivity flight = openSearch(phone);
                store.addProfit(phone, 20_000_000L, "credit");
                Screens.click(book(flight, "Karimi").findViewById(R.id.walletPayButton));
                Screens.settle(2000);
                long credit = store.user(phone).credit();

                ActivityController<RefundActivity> screen = Robolectric.buildActivity(RefundActivity.class, new Intent(Base.get(), RefundActivity.class)).setup();
                Screens.settle(2000);
                RefundActivity refund = screen.get();
                MyTicketFragment tickets = (MyTicketFragment) Screens.shownFragment(refund);
                RecyclerView list = tickets.requireView().findViewById(R.id.rvc);
                assertNotNull(list.getLayoutAnimation());
                View row = list.getChildAt(0);
                Transaction ticket = tickets.getAdapter().getItems().get(0);
                long t = SystemClock.uptimeMillis();
                list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.getLeft() + 10, row.getTop() + 10, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, row.getLeft() + 10, row.getTop() + 10, 0));
                Screens.settle(500);
                Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.bottom_sheet_right_button));

                Fragment reason = Screens.shownFragment(refund);
                assertTrue(reason instanceof ReasonFragment);
                Screens.click(Screens.find(reason.requireView(), refund.getString(R.string.personal_reason)));
                Screens.click(Screens.find(reason.requireView(), refund.getString(R.string.confirm)));
                Screens.settle(2000);
                View persons = Screens.shownFragment(refund).requireView();
                Screens.click(Screens.first(persons.findViewById(R.id.person_list_rcv), CheckBox.class));
                long shown = Long.parseLong("0" + ((TextView) persons.findViewById(R.id.all_amount_of_refund)).getText().toString().replaceAll("\\D", ""));
                // Paused and resumed (another app over it), the screen keeps the passenger chosen.
                screen.pause().resume();
                persons.findViewById(R.id.cbTerms).performClick();
                Screens.click(persons.findViewById(R.id.btn_accept_rule));
                assertTrue(Screens.shownFragment(refund) instanceof PayWayFragment);
                View payWay = Screens.shownFragment(refund).requireView();
                if (toIban) Screens.click(payWay.findViewById(R.id.bankAccount));
                Screens.click(payWay.findViewById(R.id.onlineRefund));
                Screens.settle(2000);

                Fragment result = Screens.shownFragment(refund);
                assertTrue(String.valueOf(result), result instanceof ResultRefundFragment);
                assertEquals(toIban ? 0 : shown * 10, store.user(phone).credit() - credit);
                Screens.click(result.requireView().findViewById(R.id.ok));
                assertTrue(Screens.shownFragment(refund) == tickets);
                assertFalse(tickets.getAdapter().getItems().contains(ticket));
                // Closed, the screen leaves no ticket sheet behind that holds it.
                screen.destroy();
                assertNull(MyTicketFragment.Companion.getSheetBuilder());
            }
        } finally {
            store.setClock(Clock.systemUTC());
        }
    }

    /** The device turned on the search screen: the rebuilt form still counts the one adult it started with. */
    @Test
    public void rebuiltSearchKeepsTheAdultCount() throws Exception {
        Screens.signIn("09120000027");
        Intent intent = new Intent(Base.get(), FlightActivity.class).putExtra("extra_page_action", "2");
        ActivityController<FlightActivity> controller = Robolectric.buildActivity(FlightActivity.class, intent).setup();
        Screens.settle(2000);
        controller.recreate();
        Screens.settle(2000);
        FlightCitiesFragment cities = controller.get().findFragment(FlightCitiesFragment.class);
        List<String> adults = Screens.texts(cities.getPassengerCountViewAdult());
        assertTrue(adults.toString(), adults.contains("1"));
    }

    /** Another day picked above the results: its flights replace the first day's, also after the filter sheet. */
    @Test
    public void anotherDayReplacesTheResults() throws Exception {
        FlightActivity flight = openSearch("09120000026");
        RecyclerView results = search(flight, "تهران", "مشهد");
        String today = departureDays(results).iterator().next();
        RecyclerView days = null;
        for (RecyclerView rv : recyclerViews(flight.getWindow().getDecorView(), new ArrayList<>())) {
            if (!(rv.getAdapter() instanceof InquiryAdapter)) days = rv;
        }
        // The searched day is the strip's last; the one before it is the next day.
        Screens.click(days.findViewHolderForAdapterPosition(days.getAdapter().getItemCount() - 2).itemView);
        Screens.settle(3000);
        flight.refreshResult();
        Screens.click(Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), flight.getString(R.string.label_submit)));
        Set<String> shown = departureDays(results);
        assertEquals(shown.toString(), 1, shown.size());
        assertFalse(shown.contains(today));
    }

    /** A round trip's return date picked, then a departure a year later: the earlier return date is cleared. */
    @Test
    public void laterDepartureClearsTheEarlierReturnDate() throws Exception {
        FlightActivity flight = openSearch("09120000028");
        FlightCitiesFragment cities = flight.findFragment(FlightCitiesFragment.class);
        Screens.click(cities.getTripTypeView());
        pickDate(cities.getEtDepartureDate(), 0);
        pickDate(cities.getEtReturnDate(), 0);
        assertFalse(cities.getEtReturnDate().getText().isEmpty());
        pickDate(cities.getEtDepartureDate(), 1);
        assertEquals("", cities.getEtReturnDate().getText());
    }

    /** The field's date picker, its year wheel moved on by the given years, then OK. */
    private static void pickDate(TextFieldView2 field, int years) {
        Screens.click(Screens.first(field.getRoot(), MaterialButton.class));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker year = Screens.first(picker.getWindow().getDecorView(), NumberPicker.class);
        year.setValue(year.getValue() + years);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle(500);
    }

    private static Set<String> departureDays(RecyclerView results) {
        Set<String> out = new HashSet<>();
        for (InquiryAdapter.InquiryModel m : ((InquiryAdapter) results.getAdapter()).getItems()) {
            out.add(((InquiryAdapter.InquiryModel.ProductItem) m).getData().getDepartureDate().substring(0, 10));
        }
        return out;
    }

    static List<RecyclerView> recyclerViews(View view, List<RecyclerView> out) {
        if (view instanceof RecyclerView) out.add((RecyclerView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) recyclerViews(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
