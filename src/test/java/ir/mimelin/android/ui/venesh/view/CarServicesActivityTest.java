/*
 * Robolectric tests of the car-services screen, opened after sign-in by routing the carServices
 * link and opening the activity from the intent that started. The first test saves a car on the
 * server with saveCar's PUT before opening, then checks that my cars lists it and the card's fill
 * colours, and runs a technical-inspection inquiry for the same VIN. The second sends a five-digit
 * licence number and expects the server's refusal with the inquiry still shown. The third
 * navigates straight to the licence form and checks that its field and button span most of its
 * width. fillColor and firstEditText are the view helpers these checks rely on.
 */
package ir.mimelin.android.ui.venesh.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.deeplink.DeepLinkRouter;

import carservices.CarServicesItemsFragment;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.useful.adapter.CardsAdapter;
import ir.mimelin.android.ui.venesh.myCars.LicenceCardModel;
import ir.mimelin.android.ui.venesh.myCars.MyCarsFragment;
import ir.mimelin.android.ui.venesh.myCars.MyCarsFragmentDirections;
import ir.mimelin.android.ui.venesh.technicalVisit.TechnicalVisitResultFragment;
import ir.mimelin.android.widget.FragmentSaveLicenceCard;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Car services: the user's cars as the server keeps them, and an inquiry answered by the server. */
@RunWith(RobolectricTestRunner.class)
public class CarServicesActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    /**
     * Signs in first so the screen opens with that user's session, then builds the activity from
     * the intent the router started.
     */
    private static CarServicesActivity openCarServices(String phone) throws Exception {
        Screens.signIn(phone);
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/carServices", Base.get());
        return Screens.open(CarServicesActivity.class, Screens.nextStarted(null));
    }

    @Test
    public void myCarsAndTechnicalInspection() throws Exception {
        // The car is saved before the screen opens, so its first load of my cars already holds it.
        saveCar("09120000031", "پژو سفید", "NAAM11CA0AK123456");
        CarServicesActivity cars = openCarServices("09120000031");
        View screen = cars.getWindow().getDecorView();
        assertTrue(Screens.shownFragment(cars) instanceof CarServicesItemsFragment);

        // The toolbar's "my cars" lists the cars that user/myInformation holds.
        Screens.click(Screens.find(screen, cars.getString(R.string.my_cars)));
        Screens.settle(1500);
        assertTrue(Screens.shownFragment(cars) instanceof MyCarsFragment);
        assertTrue(Screens.texts(screen).contains("پژو سفید"));
        // The car's card and its VIN box are filled with their colours.
        CardsAdapter.CarCardItem card = Screens.first(screen, CardsAdapter.CarCardItem.class);
        // Integer.valueOf boxes the expected colour so both arguments are Integers and
        // assertEquals compares them as objects; a null fill then fails the assertion instead of
        // throwing.
        assertEquals(Integer.valueOf(cars.getColor(R.color.colorPrimary)), fillColor(card));
        assertEquals(Integer.valueOf(cars.getColor(R.color.colorBlue)),
                fillColor((View) Screens.find(card, cars.getString(R.string.car_card_vin)).getParent()));

        // Back on the services, the technical inspection of a VIN is asked of the server.
        cars.onBackPressed();
        Screens.settle(500);
        Screens.click(Screens.find(screen, cars.getString(R.string.technical_visit_of_car)));
        // The VIN goes into the first EditText of the inquiry that the tap opened.
        firstEditText(Screens.shownFragment(cars).requireView()).setText("NAAM11CA0AK123456");
        Screens.click(Screens.find(screen, cars.getString(R.string.see_result)));
        Screens.settle(2000);
        // The server's answer moves the screen on to the result fragment.
        assertTrue(Screens.shownFragment(cars) instanceof TechnicalVisitResultFragment);
        List<String> result = Screens.texts(screen);
        assertTrue(result.stream().anyMatch(t -> t.contains("NAAM11CA0AK123456")));
        assertTrue(result.stream().anyMatch(t -> t.startsWith("معاینه فنی این خودرو")));
    }

    @Test
    public void shortLicenseNumberIsRefused() throws Exception {
        CarServicesActivity cars = openCarServices("09120000032");
        View screen = cars.getWindow().getDecorView();
        Screens.click(Screens.find(screen, cars.getString(R.string.negative_score_license)));
        Fragment inquiry = Screens.shownFragment(cars);
        // Five digits, against the ten the server's message asks for.
        firstEditText(inquiry.requireView()).setText("12345");
        Screens.click(Screens.find(screen, cars.getString(R.string.see_result)));
        Screens.settle(2000);
        // The server's refusal is shown and the inquiry stays open.
        assertEquals(inquiry, Screens.shownFragment(cars));
        assertTrue(Screens.texts(screen).contains("A license number has 10 digits"));
    }

    @Test
    public void licenceFormSpansTheCard() throws Exception {
        CarServicesActivity cars = openCarServices("09120000033");
        View screen = cars.getWindow().getDecorView();
        Screens.click(Screens.find(screen, cars.getString(R.string.my_cars)));
        Screens.settle(1500);
        // My cars' add-licence button opens the licence form.
        cars.navController.navigate(MyCarsFragmentDirections.toSaveLicenceCard(new LicenceCardModel(null, null, null)));
        Screens.settle(1000);
        FragmentSaveLicenceCard form = Screens.first(screen, FragmentSaveLicenceCard.class);
        // The fields and the save button are as wide as the card, less their margins.
        assertTrue(form.getEtOwnerLicenceName().getWidth() > form.getWidth() / 2);
        assertTrue(form.getBtn().getWidth() > form.getWidth() / 2);
    }

    /** Saves a vehicle as the app's "save car card" does (PUT user/myInformation with the user's session). */
    private static void saveCar(String phone, String title, String vin) throws Exception {
        // The store's signIn returns the session tokens; the access_token becomes the Bearer
        // header.
        Map<String, Object> tokens = TestServer.get().store().signIn(phone);
        // The path is appended directly to the mimelin.baseUrl property, so that value must end
        // with a slash.
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("mimelin.baseUrl") + "user/myInformation").openConnection();
        http.setRequestMethod("PUT");
        http.setDoOutput(true);
        http.setRequestProperty("Authorization", "Bearer " + tokens.get("access_token"));
        http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        // The JSON is built by string concatenation, so title and vin must hold no quotes or
        // backslashes.
        String body = "{\"type\":\"car\",\"car\":{\"type\":\"vehicle\",\"title\":\"" + title + "\",\"vinNumber\":\"" + vin + "\"}}";
        // The stream is closed before getResponseCode reads the server's answer.
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
    }

    /** The fill colour of the view's shape background, or null when it has none. */
    private static Integer fillColor(View view) {
        // The cast requires a GradientDrawable background; any other drawable throws
        // ClassCastException.
        ColorStateList fill = ((GradientDrawable) view.getBackground()).getColor();
        // The default colour is the fill for any state, which is what the tests compare.
        return fill == null ? null : fill.getDefaultColor();
    }

    /**
     * Package-private depth-first search; it returns null when no EditText exists, and callers
     * that set text on the result would then throw.
     */
    static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
