/*
 * Drives third-party insurance through the market activity: the usage step, the insurers' offers,
 * the filter sheet, the offer summary, the policy holder's form, document uploads, delivery and
 * payment. Helpers are layered. openThirdParty enters the flow, answerCar adds usage, brand, model
 * and year, toHolderForm orders the cheapest offer, and toDelivery fills the form and sends both
 * documents; each test starts from the deepest helper it needs, with a phone of its own. Answers
 * reach the screen through choose for views on the shown step, pick for rows of the latest dialog
 * and confirmDate for date pickers, each followed by a settle. State is then read from the
 * activity's offers, filter state and transaction.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import app.deeplink.DeepLinkRouter;
import app.model3.OfferData;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.data.model.api.transaction.Transaction;
import ir.mimelin.android.ui.vitrin.phone.mobile.MobileChargeActivityTest;
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity;
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.myinsurance.MyInsuranceFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Third-party insurance, from the insurance showcase: the answers, step by step, then the server's offers. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyFlowTest {
    @BeforeClass
    public static void startServer() throws Exception {
        // Called once before the tests, so each test's sign-in finds the shared server.
        TestServer.get();
    }

    private static BimeBazaarActivity openThirdParty(String phone) throws Exception {
        Screens.signIn(phone);
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/bimeBazaar", Base.get());
        BimeBazaarActivity market = Screens.open(BimeBazaarActivity.class, Screens.nextStarted(null));
        Screens.settle(1500);
        // The showcase must have settled before its third-party entry can be found by text.
        Screens.click(Screens.find(market.getWindow().getDecorView(), market.getString(R.string.third_party_insurance)));
        Screens.settle(1000);
        return market;
    }

    /** Taps the answer with this text on the shown step (a chip or radio button checks itself). */
    private static void choose(BimeBazaarActivity market, String text) {
        View answer = Screens.find(market.getWindow().getDecorView(), text);
        assertNotNull("no answer " + text, answer);
        if (answer instanceof Checkable) {
            answer.performClick();
        } else {
            Screens.click(answer);
        }
        // Every answer settles, so the next helper or assertion sees the step that this answer led
        // to.
        Screens.settle(1500);
    }

    /** Taps the row with this text in the list sheet that the step opened. */
    private static void pick(String text) {
        // Only the most recent dialog is searched; a step that opened no new sheet leaves an older
        // one here, and the failure message lists that sheet's texts.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull("no list was shown", sheet);
        View row = Screens.find(sheet.getWindow().getDecorView(), text);
        assertNotNull(text + " not in " + Screens.texts(sheet.getWindow().getDecorView()), row);
        Screens.click(row);
        Screens.settle(1500);
    }

    /** Confirms the date that the step's date picker opened on. */
    private static void confirmDate() {
        // The latest dialog must be the picker's AlertDialog; its positive button accepts whatever
        // date the picker opened on, so no date is typed.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle(1500);
    }

    /** Usage, brand, model and a production year three years back. */
    private static BimeBazaarActivity answerCar(String phone) throws Exception {
        BimeBazaarActivity market = openThirdParty(phone);
        choose(market, "شخصی");
        pick("ایران خودرو");
        pick("پژو ۲۰۶");
        // Three years back, e.g. 2021 and the row "2021 - 1400" in 2024; every caller answers the
        // previous-policy question next.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 3;
        pick(year + " - " + (year - 621));
        return market;
    }

    private static long tariffOf(BimeBazaarActivity market, String company) {
        // The first offer whose company name equals the given one wins; names are compared
        // exactly, so a name spaced differently finds nothing.
        for (OfferData offer : market.getOffers()) {
            if (offer.getCompanyName().equals(company)) {
                return offer.getTariff().longValue();
            }
        }
        // An AssertionError makes a missing insurer count as a failed assertion in JUnit rather
        // than as an error.
        throw new AssertionError("no offer of " + company);
    }

    /** The usage step offers only the usages that the server's config sells. */
    @Test
    public void usageStepOffersActiveUsagesOnly() throws Exception {
        BimeBazaarActivity market = openThirdParty("09125550712");
        assertTrue(Screens.shownFragment(market) instanceof CarUsageFragment);
        List<String> texts = Screens.texts(market.getWindow().getDecorView());
        assertTrue(String.valueOf(texts), texts.contains("شخصی"));
        assertTrue(String.valueOf(texts), texts.contains("تاکسی"));
        // One usage sold and one not, so both sides of the config's filter are checked.
        assertFalse(String.valueOf(texts), texts.contains("آموزشی"));
    }

    /**
     * A car without a previous policy: the answers go to the server, and each insurer's offer is
     * listed; the filter sheet's choices ask for them again.
     */
    @Test
    public void carWithoutPolicyGetsEveryInsurersOffer() throws Exception {
        BimeBazaarActivity market = answerCar("09125550713");
        choose(market, "بدون بیمه‌نامه قبلی");
        assertTrue(Screens.shownFragment(market) instanceof ThirdPartyOfferListFragment);
        // Six offers, one per insurer; the first one's company name must be on screen, so the list
        // was drawn and not only stored.
        assertEquals(6, market.getOffers().size());
        List<String> texts = Screens.texts(market.getWindow().getDecorView());
        assertTrue(String.valueOf(texts), texts.contains(market.getOffers().get(0).getCompanyName()));

        // The filter sheet: a year's policy with the largest property cover asks again; each
        // insurer's price rises, and the list shows the new offers.
        long before = tariffOf(market, "بیمه ایران");
        // The price is read before the sheet changes anything, and the row texts are copied so the
        // list after the new answers can be compared.
        ThirdPartyOfferListFragment list = (ThirdPartyOfferListFragment) Screens.shownFragment(market);
        List<String> rows = Screens.texts(list.requireView());
        // The sheet is reached through filterButton's search for the floating action button, not
        // by an id.
        Screens.click(filterButton(list.requireView()));
        Screens.settle(1000);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // A policy term is picked first, since filterAppliesWithoutUsageChip shows that the sheet
        // does not apply without one.
        Screens.find(sheet, "12 ماهه ").performClick();
        com.google.android.material.slider.Slider cover = sheet.findViewById(R.id.id_04d5);
        // Slider value 3f shows up below as a selected damage value of "160000000".
        cover.setValue(3f);
        // id_059c applies the sheet's choices; after the settle the filter state, the stored
        // offers and the drawn rows all reflect them.
        Screens.click(sheet.findViewById(R.id.id_059c));
        Screens.settle(1500);
        assertEquals("160000000", market.getFilterState().getSelectedDamageValue());
        assertTrue(tariffOf(market, "بیمه ایران") > before);
        // Comparing the whole row texts checks that the list view redrew, not only that the
        // activity's offers changed.
        assertFalse(rows.equals(Screens.texts(list.requireView())));
    }

    /**
     * The filter sheet waits for a policy term; with one, it asks again even with the usage chip
     * unchecked.
     */
    @Test
    public void filterAppliesWithoutUsageChip() throws Exception {
        BimeBazaarActivity market = answerCar("09125550720");
        choose(market, "بدون بیمه‌نامه قبلی");
        Screens.click(filterButton(Screens.shownFragment(market).requireView()));
        Screens.settle(1000);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Applied with no term chosen, the selected policy term stays null; that is the waiting
        // this test checks.
        Screens.click(sheet.findViewById(R.id.id_059c));
        assertEquals(null, market.getFilterState().getSelectedPolicyTerm());
        Screens.find(sheet, "12 ماهه ").performClick();
        // Tapping the usage chip leaves it unchecked; the term picked just before is all the sheet
        // needs to apply, and the term's value then reads "12".
        Screens.find(sheet, "شخصی").performClick();
        Screens.click(sheet.findViewById(R.id.id_059c));
        Screens.settle(1500);
        assertEquals("12", market.getFilterState().getSelectedPolicyTerm().getValue());
    }

    /** The chosen offer is reviewed and ordered: the order then stands under my insurances. */
    @Test
    public void orderedOfferShowsUnderMyInsurances() throws Exception {
        BimeBazaarActivity market = answerCar("09125550714");
        choose(market, "بدون بیمه‌نامه قبلی");
        // The first row's button: the cheapest offer.
        Screens.click(Screens.find(market.getWindow().getDecorView(), market.getString(R.string.buy)));
        Screens.settle(1000);
        // After the buy click the offer summary step must be the shown fragment.
        assertTrue(Screens.shownFragment(market) instanceof OfferReviewFragment);
        List<String> review = Screens.texts(market.getWindow().getDecorView());
        assertTrue(String.valueOf(review), review.contains("پژو ۲۰۶"));
        // The summary names the model and the insurer at index 0, tying this screen to the first
        // offer.
        assertTrue(String.valueOf(review), review.contains(market.getOffers().get(0).getCompanyName()));
        Screens.click(Screens.find(market.getWindow().getDecorView(), market.getString(R.string.btn_next)));
        Screens.settle(1500);
        // btn_next leads to the holder form, InsuranceUserInfo; by then the order exists for this
        // phone.
        assertTrue(Screens.shownFragment(market) instanceof InsuranceUserInfo);

        // The link is routed again in the same signed-in session, and a second market activity is
        // opened from the new intent.
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/bimeBazaar", Base.get());
        BimeBazaarActivity again = Screens.open(BimeBazaarActivity.class, Screens.nextStarted(null));
        Screens.settle(1500);
        Screens.click(Screens.find(again.getWindow().getDecorView(), again.getString(R.string.my_insurances)));
        Screens.settle(1500);
        List<String> texts = Screens.texts(again.getWindow().getDecorView());
        assertTrue(String.valueOf(texts), texts.contains(again.getString(R.string.insurance_type_third_party)));
        // The third-party type label is listed and the empty message is not, so the list holds the
        // order just made.
        assertFalse(String.valueOf(texts), texts.contains(again.getString(R.string.no_insurances)));
    }

    /** Opened for an order, the market shows its receipt once, however often the list is refreshed. */
    @Test
    public void orderOpensOnceWhenMyInsurancesRefresh() throws Exception {
        BimeBazaarActivity market = toHolderForm("09125550726");
        // Opening with the bimeBazaarId extra set to the order's identifier makes the market start
        // the order's receipt.
        BimeBazaarActivity again = Screens.open(BimeBazaarActivity.class, new Intent(Base.get(), BimeBazaarActivity.class)
                .putExtra("bimeBazaarId", market.getTransaction().getIdentifier()));
        // Taking that one started intent clears it, so any later start shows up in the assertion
        // below.
        Screens.nextStarted(again);
        // fetchMyInsurances is called directly, with the shown MyInsuranceFragment and true, which
        // is the refresh this test repeats.
        again.fetchMyInsurances((MyInsuranceFragment) Screens.shownFragment(again), true);
        Screens.settle(1500);
        // getNextStartedActivity returns null when nothing more was started, so a second receipt
        // would fail here.
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }

    /**
     * The policy holder's form: with every field filled, a birth year out of range keeps the next
     * button off, and a year that is no number shows the app's message.
     */
    @Test
    public void holderFormRefusesBadBirthYear() throws Exception {
        BimeBazaarActivity market = toHolderForm("09125550715");
        View form = Screens.shownFragment(market).requireView();
        View next = form.findViewById(R.id.submitButton);
        // With every field empty, submitButton is off.
        assertFalse(next.isEnabled());
        fillHolderForm(form, "09125550715");
        assertTrue(next.isEnabled());

        // 1250 is out of range, so the button goes off even though every other field still holds a
        // valid value.
        type(form, R.id.fieldYear, "1250");
        assertFalse(next.isEnabled());
        // Retyping the national id runs the form's checks again; the bad year still keeps the
        // button off, so the check does not look only at the field typed last.
        type(form, R.id.fieldNationalId, "0084575948");
        assertFalse(next.isEnabled());

        // "13a0" is four characters but not a number, so it shows the message instead of only
        // turning the button off.
        type(form, R.id.fieldYear, "13a0");
        Screens.settle(500);
        assertTrue(Screens.showsText(market, "فرمت سال وارد شده اشتباه است!"));
    }

    /** A birth date picked on a device set to Persian is written with the digits that are sent. */
    @Test
    public void pickedBirthDateHasLatinDigits() throws Exception {
        BimeBazaarActivity market = toHolderForm("09125550719");
        View form = Screens.shownFragment(market).requireView();
        // The default locale is process-wide, so it is saved here and restored in finally, even
        // when the picker step fails, to keep later tests on the old locale.
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("fa", "IR"));
        try {
            // Only opening and confirming the picker run under fa-IR; the fields are read after
            // the old locale is back.
            Screens.click(form.findViewById(R.id.container));
            confirmDate();
        } finally {
            Locale.setDefault(locale);
        }
        String date = ((android.widget.TextView) form.findViewById(R.id.fieldMonth)).getText() + "-"
                + ((android.widget.TextView) form.findViewById(R.id.fieldDay)).getText();
        // Month and day must be two ASCII digits each, for example "05-09"; a Persian digit does
        // not match [0-9].
        assertTrue(date, date.matches("[0-9]{2}-[0-9]{2}"));
    }

    /** The cheapest offer of a car with no previous policy ordered: the policy holder's form. */
    private static BimeBazaarActivity toHolderForm(String phone) throws Exception {
        BimeBazaarActivity market = answerCar(phone);
        choose(market, "بدون بیمه‌نامه قبلی");
        // No settle between the two clicks: the summary's btn_next must already be findable right
        // after the buy click.
        Screens.click(Screens.find(market.getWindow().getDecorView(), market.getString(R.string.buy)));
        Screens.click(Screens.find(market.getWindow().getDecorView(), market.getString(R.string.btn_next)));
        Screens.settle(1500);
        return market;
    }

    /** Fills every field of the policy holder's form with a valid holder of this phone. */
    private static void fillHolderForm(View form, String phone) {
        // Two name parts go into addressInput and emailInput, then month 05, day 09, a national
        // id, this phone and year 1370, all of them values the form accepts.
        type(form, R.id.addressInput, "سارا");
        type(form, R.id.emailInput, "احمدی");
        type(form, R.id.fieldMonth, "05");
        type(form, R.id.fieldDay, "09");
        type(form, R.id.fieldNationalId, "0084575948");
        type(form, R.id.fieldPhone, phone);
        // The year goes in last, so the form's final check sees every other field filled;
        // holderFormRefusesBadBirthYear starts from this valid set.
        type(form, R.id.fieldYear, "1370");
    }

    /**
     * TextView.setText notifies the field's text watchers, so each call can change the form's
     * button state at once.
     */
    private static void type(View form, int field, String text) {
        ((android.widget.TextView) form.findViewById(field)).setText(text);
    }

    /**
     * A car with a policy, 35 % and 20 % no-damage discounts and no damages is offered a lower
     * price by the same insurer than the same car without a previous policy.
     */
    @Test
    public void noDamageDiscountsLowerThePrice() throws Exception {
        // Two phones, so the car without a policy and the car with one are separate users with the
        // same answers up to the policy question.
        BimeBazaarActivity without = answerCar("09125550716");
        choose(without, "بدون بیمه‌نامه قبلی");
        long plain = tariffOf(without, "بیمه ایران");

        BimeBazaarActivity market = answerCar("09125550717");
        // With a policy: no plate change, the previous insurer from a sheet, two dates confirmed
        // as their pickers open, then the two no-damage discounts and no damages.
        choose(market, "دارای بیمه‌نامه");
        choose(market, "خیر، تعویض پلاک نداشته‌ام");
        pick("بیمه ایران");
        confirmDate();
        confirmDate();
        choose(market, "35 %");
        choose(market, "20 %");
        choose(market, market.getString(R.string.no));
        // The damage-count step may or may not follow the answer about damages; when it is shown,
        // it is confirmed as it stands so the offers follow.
        if (Screens.shownFragment(market) instanceof DamageCountFragment) {
            Screens.click(Screens.find(market.getWindow().getDecorView(), market.getString(R.string.confirm)));
            Screens.settle(1500);
        }
        assertTrue(String.valueOf(Screens.shownFragment(market)), Screens.shownFragment(market) instanceof ThirdPartyOfferListFragment);
        // Same insurer by name, and strictly lower, so discounts that left the price unchanged
        // would fail.
        assertTrue(tariffOf(market, "بیمه ایران") < plain);
    }

    /**
     * After the holder's form: the order's documents (each picked and sent to the server), the
     * delivery city and address, a delivery slot, then the review, whose button (once the terms
     * are accepted) opens the finalized order's payment: at the gateway page, or from the wallet.
     */
    @Test
    public void orderIsCompletedAndPaidAtTheGatewayOrFromTheWallet() throws Exception {
        // The browser from MobileChargeActivityTest is installed before the flow, ahead of the
        // gateway step's ACTION_VIEW intent.
        MobileChargeActivityTest.installBrowser();
        BimeBazaarActivity market = toDelivery("09125550718");
        View delivery = Screens.shownFragment(market).requireView();
        // Province comes before city; deliveryWaitsForTheWholeAddress shows that the button waits
        // for both.
        Screens.click(delivery.findViewById(R.id.provincePicker));
        pick("تهران");
        Screens.click(delivery.findViewById(R.id.cityPicker));
        pick("شهریار");
        type(delivery, R.id.fieldPostalCode, "1439813111");
        type(delivery, R.id.fieldAddress, "شهریار، خیابان امام، پلاک ۵");
        Screens.click(delivery.findViewById(R.id.button));
        Screens.settle(1500);

        assertTrue(Screens.shownFragment(market) instanceof DeliveryTimeFragment);
        View time = Screens.shownFragment(market).requireView();
        ViewGroup days = time.findViewById(R.id.id_0479);
        // The first day is tapped before its slots are read, and that day must offer exactly two
        // slots.
        days.getChildAt(0).performClick();
        Screens.settle(500);
        ViewGroup slots = time.findViewById(R.id.id_01a7);
        assertEquals(2, slots.getChildCount());
        slots.getChildAt(0).performClick();
        Screens.settle(300);
        // id_011d is the time step's button here, just as it is on the value step and on the final
        // step.
        Screens.click(time.findViewById(R.id.id_011d));
        Screens.settle(2000);

        assertTrue(String.valueOf(Screens.shownFragment(market)), Screens.shownFragment(market) instanceof BimeBazaarFinalizeFragment);
        View review = Screens.shownFragment(market).requireView();
        assertTrue(Screens.texts(review).toString(), Screens.texts(review).contains("ایران خودرو"));
        View pay = review.findViewById(R.id.id_011d);
        // The pay button is off until id_0191, the terms control, is clicked.
        assertFalse(pay.isEnabled());
        review.findViewById(R.id.id_0191).performClick();
        Screens.click(pay);
        Screens.settle(3000);
        // With the gateway chosen, the next intent started from the market must be a VIEW of the
        // gateway page.
        Screens.pay(Screens.GATEWAY);
        Intent payment = Screens.nextStarted(market);
        assertEquals(Intent.ACTION_VIEW, payment.getAction());
        // For an identifier X the URL must end in "/pay/gateway/X"; the host is not checked.
        assertTrue(payment.getDataString(),
                payment.getDataString().endsWith("/pay/gateway/" + market.getTransaction().getIdentifier()));

        // back from the gateway page unpaid: the same order paid from the wallet
        TestServer.get().store().addProfit("09125550718", 100_000_000L, "credit");
        // 100,000,000 of credit is added for this phone in the test server's store before the
        // same, still unpaid order is paid again, this time from the wallet.
        Screens.click(pay);
        Screens.settle(3000);
        Screens.pay(Screens.WALLET);
        // The started intent carries the paid Transaction as the Serializable extra "transaction",
        // and its payment details say it was paid from credit.
        Transaction paid = (Transaction) Screens.nextStarted(market).getSerializableExtra("transaction");
        assertTrue(paid.getPaymentDetails().isPayedViaCredit());
    }

    /** A required delivery waits for the whole address, the city picked last included. */
    @Test
    public void deliveryWaitsForTheWholeAddress() throws Exception {
        BimeBazaarActivity market = toDelivery("09125550725");
        View delivery = Screens.shownFragment(market).requireView();
        View next = delivery.findViewById(R.id.button);
        // Postal code and address alone keep the button off, and so does the province; only the
        // city, picked last, turns it on.
        assertFalse(next.isEnabled());
        type(delivery, R.id.fieldPostalCode, "1439813111");
        type(delivery, R.id.fieldAddress, "شهریار، خیابان امام، پلاک ۵");
        Screens.click(delivery.findViewById(R.id.provincePicker));
        pick("تهران");
        assertFalse(next.isEnabled());
        Screens.click(delivery.findViewById(R.id.cityPicker));
        pick("شهریار");
        assertTrue(next.isEnabled());
    }

    /** The cheapest offer ordered, the holder's form filled and both documents sent: the delivery step. */
    private static BimeBazaarActivity toDelivery(String phone) throws Exception {
        BimeBazaarActivity market = toHolderForm(phone);
        View form = Screens.shownFragment(market).requireView();
        fillHolderForm(form, phone);
        Screens.click(form.findViewById(R.id.submitButton));
        Screens.settle(1000);

        assertTrue(Screens.shownFragment(market) instanceof BimeBazaarDocumentUploadFragment);
        View documents = Screens.shownFragment(market).requireView();
        RecyclerView list = documents.findViewById(R.id.resultsList);
        // The order asks for two documents, one list cell each, and the loop below uploads cells 0
        // and 1 in order.
        assertEquals(2, list.getAdapter().getItemCount());
        // The documents step has its own fieldAddress, filled before the uploads.
        type(documents, R.id.fieldAddress, "تهران، خیابان آزادی، پلاک ۱۰");
        for (int i = 0; i < 2; i++) {
            // searchButton is checked off before every upload, so it may go on only once both
            // documents are sent.
            assertFalse(documents.findViewById(R.id.searchButton).isEnabled());
            upload(market, list.getChildAt(i));
        }
        assertTrue(documents.findViewById(R.id.searchButton).isEnabled());
        Screens.click(documents.findViewById(R.id.searchButton));
        Screens.settle(1500);

        assertTrue(Screens.shownFragment(market) instanceof DeliveryOptionsFragment);
        return market;
    }

    /** Picks a picture for the document cell from the gallery; the app sends it to the server. */
    private static void upload(BimeBazaarActivity market, View cell) throws Exception {
        Screens.click(cell.findViewById(R.id.rightImage));
        Dialog choose = ShadowDialog.getLatestDialog();
        // leftContainer is the chooser dialog's gallery choice; the activity it starts for a
        // result is read right after.
        choose.findViewById(R.id.leftContainer).performClick();
        Screens.settle(300);
        ShadowActivity.IntentForResult picker = shadowOf(market).getNextStartedActivityForResult();
        // A temporary eight-byte file is written so the returned URI names a file that exists and
        // can be read.
        File picture = File.createTempFile("document", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        // The result goes back for the exact intent that was started, with RESULT_OK and the
        // file's URI as its data.
        shadowOf(market).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Screens.settle(1500);
    }

    /** The offer list's filter button (its floating action button). */
    private static View filterButton(View view) {
        // Depth-first: the view itself, then each child in order; the first FloatingActionButton
        // found is returned, or null if the tree has none.
        if (view instanceof com.google.android.material.floatingactionbutton.FloatingActionButton) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = filterButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
