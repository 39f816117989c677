package ir.mimelin.android.ui.fullscreenvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.income.self.view.IncomeFragment;
import ir.mimelin.android.ui.income.tabs.learn.LearnIncomeFragment;
import ir.mimelin.android.ui.main.view.MainActivity;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The full-screen player, started as the income tab's learn page starts it: a guide card's video
 * (its play button) opens the player with the video's address, and the player plays it.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    @Test
    public void learnCardsVideoOpensThePlayerWithItsAddress() throws Exception {
        // the income tab's pages shimmer forever: frames are stepped by the clock
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        String phone = "09121110073";
        String url = "https://cdn.example/learn/intro.mp4";
        Screens.signIn(phone);
        TestServer.get().store().holdLearnVideo(phone, "How invitations pay", url, 65);

        MainActivity main = Screens.open(MainActivity.class, new Intent(Base.get(), MainActivity.class));
        BottomNavigationView bottom = main.findViewById(android.R.id.content).findViewWithTag("bottomNavigationView");
        bottom.setSelectedItemId(R.id.shop_new);
        Screens.settle(3000);
        IncomeFragment income = (IncomeFragment) Screens.shownFragment(main);
        Screens.first(income.requireView(), ViewPager2.class).setCurrentItem(0, false);
        Screens.settle(3000);
        LearnIncomeFragment learn = null;
        for (Fragment fragment : income.getChildFragmentManager().getFragments()) {
            if (fragment instanceof LearnIncomeFragment) {
                learn = (LearnIncomeFragment) fragment;
            }
        }
        assertNotNull("no learn page", learn);
        RecyclerView cards = Screens.first(learn.requireView(), RecyclerView.class);

        // the video card's media: picture, play button, length
        TextView length = Screens.find(cards, "01:05");
        assertNotNull("no video card", length);
        Screens.click(((ViewGroup) length.getParent()).getChildAt(1));
        Intent started = Screens.nextStarted(main);
        assertEquals(FullScreenVideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getStringExtra("VIDEO_URL"));

        FullScreenVideoActivity screen = Screens.open(FullScreenVideoActivity.class, started);
        assertTrue(Screens.texts(screen.binding.toolbar).contains(screen.getString(R.string.video)));
        // not cached yet: the player reads the address itself while the cache fetches it
        assertEquals(url, org.robolectric.Shadows.shadowOf(screen.binding.videoView).getVideoPath());
        screen.binding.logoImage.performClick();
        assertEquals(View.GONE, screen.binding.logoImage.getVisibility());
        assertEquals(View.VISIBLE, screen.binding.progressBar.getVisibility());
        assertEquals(View.VISIBLE, screen.binding.videoView.getVisibility());
    }
}
