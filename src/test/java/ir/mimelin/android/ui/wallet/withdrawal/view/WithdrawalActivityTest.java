/*
 * Robolectric test that follows one withdrawal from start to end against the local test server.
 * Setup goes through the data manager directly: it verifies the user with the code the store kept,
 * pays a 20,000-toman top-up at the gateway page and saves the user info. That way the app holds a
 * verified user with credit before any screen opens. The test then reaches the withdrawal screen
 * as a user would, from the main screen's income tab, and adds an IBAN through the account picker
 * and AddShebaActivity. Finally it checks a refused and an accepted amount against the balance,
 * both on screen and in the server's store. The private helpers find the screen's fields and list
 * and tap a list row with a down and up touch pair.
 */
package ir.mimelin.android.ui.wallet.withdrawal.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.income.self.view.IncomeFragment;
import ir.mimelin.android.ui.income.tabs.earn_income.self.view.EarnIncomeFragment;
import ir.mimelin.android.ui.main.view.MainActivity;
import ir.mimelin.android.ui.vitrin.cards.myCards.add.view.AddShebaActivity;
import ir.mimelin.android.widget.CustomEditText;

/** Withdrawal from the wallet to one of the user's bank accounts (IBANs). */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalActivityTest {
    /**
     * The verification form gets the IBAN whole, while the add-account form takes it without its
     * first two characters, "IR".
     */
    private static final String IBAN = "IR110620000000123456789012";

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    /**
     * A verified user with 20,000 toman in the wallet: the screen shows the balance, a bank account
     * is added from the account picker and then picked, 25,000 toman is refused on the form (nothing
     * reaches the server), and 15,000 toman, once confirmed, leaves the wallet: the server's message
     * and the new balance show.
     */
    @Test
    public void aWithdrawalToAnAddedIbanShowsItsOutcome() throws Exception {
        String phone = "09125550741";
        Screens.signIn(phone);
        // identity verified (form with the card's picture, then the code sent to the phone)
        Base.get().dataManager.uploadUserVerification(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("firstName", "Sara").addFormDataPart("lastName", "Ahmadi")
                .addFormDataPart("nationalId", "0012345679").addFormDataPart("phone", phone)
                .addFormDataPart("iban", IBAN)
                .addFormDataPart("file", "card.png", RequestBody.create(MediaType.parse("image/png"), new byte[] {1}))
                .build()).blockingGet();
        // lastCode reads from the server's store the code kept under "verify:" plus the phone,
        // which is the code the phone would receive.
        Base.get().dataManager.verifyUser(TestServer.get().store().lastCode("verify:" + phone)).blockingGet();
        // wallet credit bought at the server's gateway page, as the wallet's top-up does
        String page = Base.get().dataManager.addCredit("20000").blockingGet().getData().getPaymentUrl();
        // Reading the payment page to its end completes the payment. 20,000 toman shows up as
        // 200,000 in the store's credit, as the later assertion on 200_000 relies on.
        try (InputStream paid = new URL(page).openStream()) {
            paid.readAllBytes();
        }
        // the app keeps the user of user/info (as the main screen loads it)
        Base.get().dataManager.saveUser(Base.get().dataManager.getUserInfo().blockingGet().getUser());

        // main screen → income tab → its earn page → "take income"
        ShadowChoreographer.setPaused(true);
        // With the choreographer paused, frames run only as the looper clock moves, one every 16
        // ms. The settles below therefore advance animations and layout step by step.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        MainActivity main = Screens.open(MainActivity.class, new Intent(Base.get(), MainActivity.class));
        // The bottom navigation is found by its tag in the content view. Selecting shop_new shows
        // the income fragment, and the cast below fails if another fragment is shown.
        BottomNavigationView bottom = main.findViewById(android.R.id.content).findViewWithTag("bottomNavigationView");
        bottom.setSelectedItemId(R.id.shop_new);
        Screens.settle(3000);
        IncomeFragment income = (IncomeFragment) Screens.shownFragment(main);
        // Page 1 of the pager is the earn page; false skips the smooth scroll, so the page is set
        // at once.
        Screens.first(income.requireView(), ViewPager2.class).setCurrentItem(1, false);
        Screens.settle(3000);
        // The pager's pages are child fragments of the income fragment, and only the
        // EarnIncomeFragment's take-income button is clicked.
        for (Fragment shown : income.getChildFragmentManager().getFragments()) {
            if (shown instanceof EarnIncomeFragment) {
                Screens.click(shown.requireView().findViewById(R.id.btnTakeIncome));
            }
        }
        WithdrawalActivity screen = Screens.open(WithdrawalActivity.class, Screens.nextStarted(main));
        View decor = screen.getWindow().getDecorView();
        List<String> texts = Screens.texts(decor);
        // The balance reads "20,000", two spaces, then the rial label: the store's 200,000 divided
        // by ten, with digit grouping.
        assertTrue(texts.toString(), texts.contains("20,000  " + screen.getString(R.string.rial)));

        List<EditText> fields = new ArrayList<>();
        // Fields are collected in tree order: the first is the account (IBAN) field, the second
        // the amount. A layout change that reorders them breaks these indexes.
        collect(decor, fields);
        EditText sheba = fields.get(0);
        EditText amount = fields.get(1);
        // Gaining focus on the account field opens the picker dialog.
        sheba.requestFocus();
        Screens.settle(300);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        RecyclerView accounts = find(picker.getWindow().getDecorView());
        assertNotNull(accounts);
        // no account yet: the picker's only row adds one; its form takes the digits after "IR"
        assertEquals(1, accounts.getAdapter().getItemCount());
        tap(accounts, accounts.getChildAt(0));
        AddShebaActivity add = Screens.open(AddShebaActivity.class, Screens.nextStarted(screen));
        ((CustomEditText) add.findViewById(R.id.etFirstName)).setText("Sara");
        ((CustomEditText) add.findViewById(R.id.etLastName)).setText("Ahmadi");
        ((CustomEditText) add.findViewById(R.id.etNumber)).setText(IBAN.substring(2));
        add.findViewById(R.id.btnSubmit).performClick();
        Screens.settle(2000);
        // A finishing AddShebaActivity means the form accepted the account and closed.
        assertTrue(add.isFinishing());
        // back on the withdrawal screen, which loads the accounts again
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        Screens.settle(2000);
        // the picker opens when the account field gains focus (from the amount field)
        amount.requestFocus();
        sheba.requestFocus();
        Screens.settle(300);
        // The same list now holds two rows. Row 0 is the added account, and tapping it fills the
        // field with the full IBAN, prefix included.
        assertEquals(2, accounts.getAdapter().getItemCount());
        tap(accounts, accounts.getChildAt(0));
        assertEquals(IBAN, sheba.getText().toString());

        // 25,000 toman is 250,000 in the store's units, more than the 200,000 held. The form shows
        // invalid_object, keeps the typed amount and sends nothing, so the store's credit stays
        // 200,000.
        amount.setText("25000");
        View submit = Screens.find(decor, screen.getString(R.string.continue_scanner));
        // The button is enabled, so the refusal comes from the form's own check rather than from a
        // disabled button.
        assertTrue(submit.isEnabled());
        Screens.click(submit);
        assertTrue(Screens.texts(decor).contains(screen.getString(R.string.invalid_object)));
        assertEquals("25000", amount.getText().toString());
        assertEquals(200_000, TestServer.get().store().user(phone).credit());

        // 15,000 toman is 150,000, below the balance, so a confirmation dialog with the
        // withdrawal_from_7030 text opens first.
        amount.setText("15000");
        Screens.click(submit);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertTrue(Screens.texts(ask.getWindow().getDecorView()).toString(),
                Screens.texts(ask.getWindow().getDecorView()).contains(screen.getString(R.string.withdrawal_from_7030)));
        ((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server's message gives the amount in rial and the target IBAN. The store keeps
        // 200,000 − 150,000 = 50,000, which the screen shows as "5,000".
        assertTrue(Screens.showsText(screen, "150000 rial is on its way to " + IBAN));
        assertEquals(50_000, TestServer.get().store().user(phone).credit());
        assertTrue(Screens.texts(decor).contains("5,000  " + screen.getString(R.string.rial)));
    }

    /** A tap on the row, as the finger gives it (down, then up). */
    private static void tap(RecyclerView list, View row) {
        // The row's left and top are relative to the list, so this is the row's centre in the
        // list's own coordinates, where the list's touch events are dispatched.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point, so it reads as a short press; the
        // settle then lets the resulting click run.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Screens.settle(500);
    }

    /**
     * Appends, depth first and in child order, every EditText at or under view, subclasses
     * included, whatever its visibility.
     */
    private static void collect(View view, List<EditText> out) {
        if (view instanceof EditText) {
            out.add((EditText) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Returns the first RecyclerView found depth first, the view itself if it is one, or null when
     * the tree has none.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
