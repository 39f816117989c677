/*
 * Drives car-body insurance through the market activity one step at a time. Each answer is a tap
 * on a list-sheet row, a button or a view, followed by a settle; the test then checks which
 * fragment is shown and what the activity's car-body request, offers, transaction and finalize
 * request hold. The helpers build on one another: openCarBody enters car-body insurance,
 * openCarValue answers up to the value step, and pick taps a row in whichever dialog opened last.
 * The request lives on the activity, so later assertions see every earlier answer.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.deeplink.DeepLinkRouter;
import app.insurance.carbody2.CarBodyOfferResponse;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Car-body insurance, from the insurance showcase: the car's brand, model and usage, step by step. */
@RunWith(RobolectricTestRunner.class)
public class CarBodyFlowTest {
    @BeforeClass
    public static void startServer() throws Exception {
        // Before any test, so each sign-in below finds the shared server.
        TestServer.get();
    }

    /** Signs the phone in, opens the insurance market from its link and starts car body insurance. */
    private static BimeBazaarActivity openCarBody(String phone) throws Exception {
        Screens.signIn(phone);
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/bimeBazaar", Base.get());
        BimeBazaarActivity market = Screens.open(BimeBazaarActivity.class, Screens.nextStarted(null));
        Screens.settle(1500);
        // The car-body entry is found by its string-resource text on the showcase, which needs the
        // market to have settled first.
        Screens.click(Screens.find(market.getWindow().getDecorView(), market.getString(R.string.car_body_insurance)));
        Screens.settle(1000);
        return market;
    }

    /** Opens car body insurance and answers it up to the value of a personal Peugeot 206 two years old. */
    private static BimeBazaarActivity openCarValue(String phone) throws Exception {
        BimeBazaarActivity market = openCarBody(phone);
        pick("ایران خودرو");
        pick("پژو ۲۰۶");
        // Usage is a view on the shown step, not a row in a sheet, so it is clicked directly
        // instead of through pick.
        Screens.find(market.getWindow().getDecorView(), "شخصی").performClick();
        Screens.settle(1500);
        // Two years back keeps clear of the current year, the only year that adds a month step, so
        // the value step comes next; in 2024 the row is "2022 - 1401".
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 2;
        pick(year + " - " + (year - 621));
        return market;
    }

    /** Taps the row with this text in the list sheet that the step opened. */
    private static void pick(String text) {
        // Only the most recent dialog is searched, so a step that opened no sheet leaves the
        // previous one here, and the failure message then lists that sheet's texts.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull("no list was shown", sheet);
        View row = Screens.find(sheet.getWindow().getDecorView(), text);
        assertNotNull(text + " not in " + Screens.texts(sheet.getWindow().getDecorView()), row);
        Screens.click(row);
        // Every pick settles, so the next pick finds the sheet that this row opened.
        Screens.settle(1500);
    }

    /**
     * Brand and model picked, then the usage step offers only the usages sold; a usage leads on to
     * the year, this year's car to its month, the month to the car's value, then its accessories,
     * its previous policy and its origin, then the insurers' offers (a cover changes them) and the
     * chosen offer's order.
     */
    @Test
    public void carAnswersLeadToProductionDate() throws Exception {
        BimeBazaarActivity market = openCarBody("09125550731");
        assertTrue(Screens.shownFragment(market) instanceof CarBrandFragment);
        pick("ایران خودرو");
        pick("پژو ۲۰۶");
        // After brand and model the usage step must be showing, before its texts are read.
        assertTrue(Screens.shownFragment(market) instanceof CarUsageFragment);
        List<String> texts = Screens.texts(market.getWindow().getDecorView());
        assertTrue(String.valueOf(texts), texts.contains("تاکسی"));
        // One usage is sold and one is not, so both sides of the config's filter are checked.
        assertFalse(String.valueOf(texts), texts.contains("آموزشی"));

        Screens.find(market.getWindow().getDecorView(), "شخصی").performClick();
        Screens.settle(1500);
        assertTrue(Screens.shownFragment(market) instanceof CarProductionYearFragment);
        // Answers are read back from the request the activity keeps, by English name and value
        // rather than by the labels that were tapped.
        assertEquals("iran-khodro", market.getCarBodyRequest().getBrand().getNameEn());
        assertEquals("peugeot-206", market.getCarBodyRequest().getModel().getNameEn());
        assertEquals("personal", market.getCarBodyRequest().getUsage().getValue());

        // This year's car is asked its month of production too.
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        // With the current year, e.g. 2024, the row is "2024 - 1403"; this is the case that adds
        // the month step.
        pick(year + " - " + (year - 621));
        assertTrue(Screens.shownFragment(market) instanceof CarProductionMonthFragment);
        List<String> months = Screens.texts(market.getWindow().getDecorView());
        // Both the first and the last month labels must be there, so a list cut short at either
        // end fails.
        assertTrue(String.valueOf(months), months.contains("فروردین") && months.contains("اسفند"));

        // The month leads on to the car's value: at least 50,000,000 toman, shown with separators.
        Screens.find(market.getWindow().getDecorView(), "فروردین").performClick();
        Screens.settle(1500);
        assertTrue(String.valueOf(Screens.shownFragment(market)), Screens.shownFragment(market) instanceof CarValueFragment);
        View step = Screens.shownFragment(market).requireView();
        TextView value = step.findViewById(R.id.id_0524);
        // 40,000,000 is under the 50,000,000 minimum, so button id_011d stays off.
        value.setText("40000000");
        assertFalse(step.findViewById(R.id.id_011d).isEnabled());
        value.setText("900000000");
        // The field formats itself as it is set: the typed 900000000 reads back as "900,000,000",
        // and that amount turns the button on.
        assertEquals("900,000,000", value.getText().toString());
        assertTrue(step.findViewById(R.id.id_011d).isEnabled());

        // No accessories, a new car of foreign make: on to the third party's no-damage years.
        Screens.click(step.findViewById(R.id.id_011d));
        Screens.settle(1000);
        assertTrue(Screens.shownFragment(market) instanceof CarAccessoriesValueFragment);
        // On the accessories step termsCheckBox is the no-accessories answer; the request's
        // accessories value becomes "0" and the flow moves on.
        Screens.shownFragment(market).requireView().findViewById(R.id.termsCheckBox).performClick();
        Screens.settle(1000);
        assertTrue(Screens.shownFragment(market) instanceof HadInsuranceFragment);
        // new_car answers the previous-policy step, and the request's isNew below is true.
        Screens.shownFragment(market).requireView().findViewById(R.id.new_car).performClick();
        Screens.settle(1000);
        assertTrue(Screens.shownFragment(market) instanceof DomesticOrForeignFragment);
        Screens.find(market.getWindow().getDecorView(), "وارداتی").performClick();
        Screens.settle(1000);
        assertTrue(Screens.shownFragment(market) instanceof ThirdPartyNoDamageYearsFragment);
        // The request keeps the value without separators, "900000000", although the field showed
        // commas.
        assertEquals("900000000", market.getCarBodyRequest().getValue());
        assertEquals("0", market.getCarBodyRequest().getAccessoriesValue());
        assertTrue(market.getCarBodyRequest().isNew());
        assertTrue(market.getCarBodyRequest().isImported());

        // The server's offer of each insurer; a glass cover asks again and costs more.
        Screens.find(market.getWindow().getDecorView(), market.getString(R.string.none)).performClick();
        Screens.settle(1500);
        assertTrue(Screens.shownFragment(market) instanceof CarBodyOffersFragment);
        // The server answers with six insurers' offers; the tariff at index 0 is kept to compare
        // after the cover changes.
        assertEquals(6, market.getCarBodyOffers().size());
        int cheapest = market.getCarBodyOffers().get(0).getTariff();
        View offers = Screens.shownFragment(market).requireView();
        // id_01c9 adds the glass-break cover: the request's flag is set and the offers are asked
        // for again, so the offer at index 0 now costs more.
        offers.findViewById(R.id.id_01c9).performClick();
        Screens.settle(1500);
        assertTrue(market.getCarBodyRequest().isCoverGlassBreak());
        assertTrue(market.getCarBodyOffers().get(0).getTariff() > cheapest);

        // The first offer reviewed and ordered: the order's holder form follows.
        RecyclerView list = offers.findViewById(R.id.id_0492);
        // The select button is looked for only inside the first row's view, so a select button in
        // another row cannot be taken instead.
        Screens.click(Screens.find(list.getChildAt(0), market.getString(R.string.select)));
        Screens.settle(1000);
        assertTrue(Screens.shownFragment(market) instanceof CarBodyOfferReviewFragment);
        Screens.click(Screens.shownFragment(market).requireView().findViewById(R.id.gotoPaymentButton));
        Screens.settle(2000);
        assertTrue(String.valueOf(Screens.shownFragment(market)),
                Screens.shownFragment(market) instanceof ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.InsuranceUserInfo);
        assertNotNull(market.getTransaction());
        // Ordering creates a transaction, and the activity's finalize request carries that
        // transaction's identifier.
        assertEquals(market.getTransaction().getIdentifier(), market.getFinalizeRequest().getIdentifier());
    }

    /**
     * The keyboard's done key goes on only where the step's button would: not with a value under
     * the minimum, nor with accessories too large to read.
     */
    @Test
    public void doneKeyKeepsRefusedAmounts() throws Exception {
        // openCarValue stops on the value step, so the first done key acts on the car's value.
        BimeBazaarActivity market = openCarValue("09125550734");
        TextView value = Screens.shownFragment(market).requireView().findViewById(R.id.id_0524);
        value.setText("40000000");
        // onEditorAction with IME_ACTION_DONE is how the keyboard's done key reaches the field;
        // the refused 40000000 leaves CarValueFragment shown.
        value.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Screens.settle(1000);
        assertTrue(Screens.shownFragment(market) instanceof CarValueFragment);
        value.setText("900000000");
        value.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Screens.settle(1000);
        assertTrue(Screens.shownFragment(market) instanceof CarAccessoriesValueFragment);
        TextView accessories = Screens.shownFragment(market).requireView().findViewById(R.id.inputField);
        // Twenty nines is more digits than Long.MAX_VALUE's nineteen, so the amount is too large
        // for a long, and the step must stay put.
        accessories.setText("99999999999999999999");
        accessories.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Screens.settle(1000);
        assertTrue(Screens.shownFragment(market) instanceof CarAccessoriesValueFragment);
    }

    /**
     * An expired policy and five years without a car-body claim: the offers carry the discount
     * for five years (25% after one year, 10% more a year, at most 60%).
     */
    @Test
    public void carBodyNoDamageYearsDiscountTheOffers() throws Exception {
        BimeBazaarActivity market = openCarValue("09125550733");
        View step = Screens.shownFragment(market).requireView();
        ((TextView) step.findViewById(R.id.id_0524)).setText("900000000");
        // The value is set straight on the field and its button is clicked, going on past the
        // checks that the other tests make.
        Screens.click(step.findViewById(R.id.id_011d));
        Screens.settle(1000);
        // No accessories, as in the first flow.
        Screens.shownFragment(market).requireView().findViewById(R.id.termsCheckBox).performClick();
        Screens.settle(1000);
        // An expired previous policy, unlike a new car, asks for car-body no-damage years before
        // the third party's.
        Screens.shownFragment(market).requireView().findViewById(R.id.expired).performClick();
        Screens.settle(1000);
        assertTrue(Screens.shownFragment(market) instanceof CarBodyNoDamageYearsFragment);
        // The row's text is "5 " followed by the year string resource.
        Screens.find(market.getWindow().getDecorView(), "5 " + market.getString(R.string.year)).performClick();
        Screens.settle(1000);
        assertTrue(Screens.shownFragment(market) instanceof ThirdPartyNoDamageYearsFragment);
        Screens.find(market.getWindow().getDecorView(), market.getString(R.string.none)).performClick();
        Screens.settle(1500);
        assertTrue(Screens.shownFragment(market) instanceof CarBodyOffersFragment);

        // Iran's offer has no promotion of its own, so its whole discount is the 60% of its base price.
        CarBodyOfferResponse.CompanyOffer iran = null;
        // The offer is found by its URL name; if none matches, iran stays null and the
        // assertNotNull below fails.
        for (CarBodyOfferResponse.CompanyOffer offer : market.getCarBodyOffers()) {
            if ("iran".equals(offer.getCompanyUrlName())) iran = offer;
        }
        assertNotNull(iran);
        // The base tariff is shown with separators, so commas are stripped before parsing; for
        // example "1,000,000" becomes 1000000.
        long base = Long.parseLong(iran.getBaseTariffText().toString().replace(",", ""));
        // Five years give 25% for the first plus 10% for each of four more, 65%, which is capped
        // at 60%; on a base of 1,000,000 the discount must be Math.round(600000.0) = 600000.
        assertEquals(Math.round(base * 0.6), (long) iran.getTotalDiscountValue());
    }
}
