package ir.mimelin.android.ui.income.self.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.learn.view.LearnViewFactoryKt;
import app.util.AppHelpers;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import app.income.MinIncomeSheet;

import ir.mimelin.android.ui.income.tabs.earn_income.self.view.EarnIncomeFragment;
import ir.mimelin.android.ui.income.tabs.earn_income.userIncomeInfo.UserIncomeInfoActivity;
import ir.mimelin.android.ui.income.tabs.ids.view.MyIdsFragment;
import ir.mimelin.android.ui.income.tabs.invitees.view.InviteesFragment;
import ir.mimelin.android.ui.income.tabs.learn.LearnIncomeFragment;
import ir.mimelin.android.ui.main.view.MainActivity;
import ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.view.SubcategoriesActivity;


import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.IntStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's income tab: the user's income from the server. */
@RunWith(RobolectricTestRunner.class)
public class IncomeFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    /** Signs in, opens the main screen, taps the income tab and turns to its page of the given kind. */
    public static <T extends Fragment> T openIncomePage(String phone, int page, Class<T> kind) throws Exception {
        // the invitees page's cards shimmer and move forever: frames are stepped by the clock
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Screens.signIn(phone);
        MainActivity main = Screens.open(MainActivity.class, new Intent(Base.get(), MainActivity.class));
        BottomNavigationView bottom = main.findViewById(android.R.id.content).findViewWithTag("bottomNavigationView");
        bottom.setSelectedItemId(R.id.shop_new);
        Screens.settle(3000);
        return turnTo((IncomeFragment) Screens.shownFragment(main), page, kind);
    }

    /** Turns the income tab to its page of the given kind. */
    private static <T extends Fragment> T turnTo(IncomeFragment income, int page, Class<T> kind) {
        Screens.first(income.requireView(), ViewPager2.class).setCurrentItem(page, false);
        Screens.settle(3000);
        for (Fragment fragment : income.getChildFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) {
                return kind.cast(fragment);
            }
        }
        throw new AssertionError("no " + kind.getSimpleName() + " in " + income.getChildFragmentManager().getFragments());
    }

    private static EarnIncomeFragment openEarnTab(String phone) throws Exception {
        return openIncomePage(phone, 1, EarnIncomeFragment.class);
    }

    /** The learn page asks the server for the income guide's cards once and lists them. */
    @Test
    public void learnTabListsTheIncomeGuideCards() throws Exception {
        LearnIncomeFragment learn = openIncomePage("09125558203", 0, LearnIncomeFragment.class);
        RecyclerView cards = Screens.first(learn.requireView(), RecyclerView.class);
        assertTrue(cards.getAdapter().getItemCount() > 0);

        // A learn card's pulsing badge: its dot fades on the window, stops once the badge leaves it
        // and fades again when the badge is back.
        FrameLayout badge = LearnViewFactoryKt.createPulsingBadge(learn.requireActivity());
        View dot = badge.getChildAt(1);
        ViewGroup content = learn.requireActivity().findViewById(android.R.id.content);
        content.addView(badge);
        Screens.settle(300);
        content.removeView(badge);
        float alpha = dot.getAlpha();
        Screens.settle(300);
        assertEquals(alpha, dot.getAlpha(), 0f);
        content.addView(badge);
        Screens.settle(600);
        assertNotEquals(alpha, dot.getAlpha(), 0f);
    }

    /** A learn card's "more" opens the server's help texts in a sheet, and its ok button closes it. */
    @Test
    public void learnCardMoreOpensItsHelpSheet() throws Exception {
        LearnIncomeFragment learn = openIncomePage("09125558206", 0, LearnIncomeFragment.class);
        helpSheetOpensAndCloses(() -> Screens.click(Screens.button(learn.requireView(), learn.getString(R.string.morex))), "Refer ids");
    }

    /**
     * The earn, invitees and my-ids pages' banners open the server's help page of each, and ok closes it;
     * the invitees banner shows its image and is touched where it shows.
     */
    @Test
    public void bannersOpenTheirHelpSheets() throws Exception {
        EarnIncomeFragment earn = openEarnTab("09125558231");
        IncomeFragment income = (IncomeFragment) earn.requireParentFragment();
        helpSheetOpensAndCloses(() -> Screens.click(earn.requireView().findViewById(R.id.ivBanner)), "How to earn");
        InviteesFragment invitees = turnTo(income, 2, InviteesFragment.class);
        helpSheetOpensAndCloses(() -> Screens.tapText(invitees.requireView(), "banner"), "Your invitees");
        MyIdsFragment ids = turnTo(income, 3, MyIdsFragment.class);
        helpSheetOpensAndCloses(() -> Screens.click(ids.requireView().findViewById(R.id.ivBanner)), "Refer ids");
    }

    /** The earn page opened again: its banner shows the business guide, the server's guide to earning. */
    @Test
    public void businessGuideShowsTheServersGuide() throws Exception {
        MainActivity main = (MainActivity) openEarnTab("09125558232").requireActivity();
        BottomNavigationView bottom = main.findViewById(android.R.id.content).findViewWithTag("bottomNavigationView");
        bottom.setSelectedItemId(R.id.home);
        Screens.settle(2000);
        bottom.setSelectedItemId(R.id.shop_new);
        Screens.settle(3000);
        EarnIncomeFragment earn = turnTo((IncomeFragment) Screens.shownFragment(main), 1, EarnIncomeFragment.class);
        helpSheetOpensAndCloses(() -> Screens.click(earn.requireView().findViewById(R.id.ivBanner)),
                earn.getString(R.string.haftadsi_business_guide), "How to earn");
    }

    /** Clicks, then waits for the help sheet that opens, checks that it shows the texts and closes it with ok. */
    private static void helpSheetOpensAndCloses(Runnable click, String... shown) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        click.run();
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == before; i++) {
            Thread.sleep(100);
            Screens.settle(100);
        }
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotSame("no help sheet opened", before, sheet);
        List<String> texts = Screens.texts(sheet.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of(shown)));
        Screens.click(Screens.button(sheet.getWindow().getDecorView(), Base.get().getString(R.string.ok)));
        assertFalse(sheet.isShowing());
    }

    private static String toman(EarnIncomeFragment tab, long toman) {
        return AppHelpers.INSTANCE.formatNumber(toman) + " " + tab.getString(R.string.toman);
    }

    @Test
    public void earnTabShowsTheUsersProfitAndLatestIncomes() throws Exception {
        String phone = "09125558201";
        TestServer.get().store().addProfit(phone, 250_000, "Profit of a top-up");
        EarnIncomeFragment earn = openEarnTab(phone);
        View tab = earn.requireView();

        // The income as the server holds it (rials), shown in toman: all of it may be withdrawn.
        assertEquals(toman(earn, 25_000), ((TextView) tab.findViewById(R.id.tvTotalIncomeValue)).getText().toString());
        assertEquals(toman(earn, 25_000), ((TextView) tab.findViewById(R.id.tvWithdrawalValue)).getText().toString());

        // The latest incomes: the profit's wallet entry.
        RecyclerView latest = tab.findViewById(R.id.rvRecentlyIncomes);
        assertEquals(1, latest.getAdapter().getItemCount());
        List<String> texts = Screens.texts(latest);
        assertTrue(texts.toString(), texts.contains("Profit of a top-up"));
    }

    @Test
    public void convertingLessThanTheLeastConvertibleProfitShowsTheLeast() throws Exception {
        String phone = "09125558202";
        TestServer.get().store().addProfit(phone, 50_000, "Profit of a bill");
        EarnIncomeFragment earn = openEarnTab(phone);

        // The profit (5,000 toman) is below the least the server converts (100,000 rial): the
        // convert button explains the least instead of offering the conversion.
        View convert = earn.requireView().findViewById(R.id.btnConvertToCredit);
        assertEquals(View.VISIBLE, convert.getVisibility());
        Screens.click(convert);
        Fragment sheet = earn.getParentFragmentManager().findFragmentByTag("credit transfer info");
        assertTrue(String.valueOf(sheet), sheet instanceof MinIncomeSheet);
        List<String> texts = Screens.texts(sheet.requireView());
        assertTrue(texts.toString(), texts.contains(earn.getString(R.string.min_income_info, "10000")));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("5000")));
    }

    /**
     * The earn page's "show all" lists the user's incomes, newest first and each once across its
     * pages of ten, and the invitees page's "sent invites" the friends invited by number.
     */
    @Test
    public void incomeListsShowTheirRows() throws Exception {
        String phone = "09125558204";
        for (int i = 1; i <= 12; i++) TestServer.get().store().addProfit(phone, 30_000, "Profit " + i);
        invite(phone, "09127770044");
        EarnIncomeFragment earn = openEarnTab(phone);
        RecyclerView rows = openShowAll(earn);
        List<String> shown = shownIncomes(rows);
        assertEquals(12, rows.getAdapter().getItemCount());
        assertEquals(IntStream.iterate(12, i -> i - 1).limit(12).mapToObj(i -> "Profit " + i).toList(),
                shown);

        InviteesFragment invitees = turnTo((IncomeFragment) earn.requireParentFragment(), 2, InviteesFragment.class);
        Screens.clickText(invitees.requireView(), invitees.getString(R.string.sent_invites));
        SubcategoriesActivity sent = Screens.open(SubcategoriesActivity.class, Screens.nextStarted(earn.requireActivity()));
        List<String> texts = Screens.texts(sent.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("09127770044"));
    }

    /** Taps the earn page's "show all" and returns the list of incomes that it opens. */
    private static RecyclerView openShowAll(EarnIncomeFragment earn) {
        Screens.click(earn.requireView().findViewById(R.id.btnShowAllIncome));
        UserIncomeInfoActivity incomes = Screens.open(UserIncomeInfoActivity.class, Screens.nextStarted(earn.requireActivity()));
        return Screens.first(incomes.getWindow().getDecorView(), RecyclerView.class);
    }

    /** Scrolls the list row by row (each page loads as its end shows) and returns the incomes' titles, each once, in order. */
    private static List<String> shownIncomes(RecyclerView rows) {
        Set<String> shown = new LinkedHashSet<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            Screens.settle(500);
            shown.addAll(Screens.texts(rows));
        }
        return shown.stream().filter(t -> t.startsWith("Profit ")).toList();
    }

    /** Invites the number as the invite page does (POST user/preregisterFriends). */
    private static void invite(String phone, String friend) throws Exception {
        assertEquals(200, Screens.call(phone, "POST", "user/preregisterFriends", "{\"friendNumbers\":[\"" + friend + "\"]}"));
    }

    /** A conversion of part of the profit shows the server's message and the profit that is left. */
    @Test
    public void convertingProfitShowsItsOutcome() throws Exception {
        String phone = "09125558205";
        TestServer.get().store().addProfit(phone, 150_000, "Profit of a bill");
        EarnIncomeFragment earn = openEarnTab(phone);
        Screens.click(earn.requireView().findViewById(R.id.btnConvertToCredit));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screens.first(sheet, EditText.class).setText("12000");
        Screens.click(Screens.button(sheet, earn.getString(R.string.title_convert_to_credit)));

        assertTrue(Screens.showsText(earn.requireActivity(), "120000 rial of profit is now credit"));
        assertEquals(toman(earn, 3_000), Screens.shownText(earn.requireView().findViewById(R.id.tvWithdrawalValue), toman(earn, 3_000)));
    }

    /**
     * "Show all" scrolled to the end, back to the top and down again while the next page loads (its
     * loading row bound twice) asks each page once: all 25 incomes show, newest first.
     */
    @Test
    public void incomeListScrolledBackDuringALoadSkipsNoPage() throws Exception {
        String phone = "09125558207";
        for (int i = 1; i <= 25; i++) TestServer.get().store().addProfit(phone, 30_000, "Profit " + i);
        EarnIncomeFragment earn = openEarnTab(phone);
        RecyclerView rows = openShowAll(earn);
        rows.scrollBy(0, 100_000);
        rows.scrollBy(0, -100_000);
        rows.scrollBy(0, 100_000);
        List<String> shown = shownIncomes(rows);
        assertEquals(25, rows.getAdapter().getItemCount());
        assertEquals(IntStream.iterate(25, i -> i - 1).limit(25).mapToObj(i -> "Profit " + i).toList(),
                shown);
    }
}
