/*
 * Follows a learn guide card's video from the income tab into FullScreenVideoActivity. The test
 * stores a video for the user, opens the learn page through IncomeFragmentTest.openIncomePage and
 * finds the card by its length label. It taps the view beside that label and checks that the
 * started intent carries the address under "VIDEO_URL". It then opens the player from that same
 * intent and checks the toolbar title, the VideoView's path, and which views show after the logo
 * is tapped.
 */
package ir.mimelin.android.ui.fullscreenvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.income.self.view.IncomeFragmentTest;
import ir.mimelin.android.ui.income.tabs.learn.LearnIncomeFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        String phone = "09121110073";
        String url = "https://cdn.example/learn/intro.mp4";
        // 65 is the length in seconds. It shows as 01:05 (1 × 60 + 5), the text used below to find
        // the card.
        TestServer.get().store().holdLearnVideo(phone, "How invitations pay", url, 65);
        LearnIncomeFragment learn = IncomeFragmentTest.openIncomePage(phone, 0, LearnIncomeFragment.class);
        RecyclerView cards = Screens.first(learn.requireView(), RecyclerView.class);

        // the video card's media: picture, play button, length
        TextView length = Screens.find(cards, "01:05");
        assertNotNull("no video card", length);
        // Child index 1 of the label's parent is taken as the play button, as the comment above
        // orders them. Any change to that child order breaks this tap.
        Screens.click(((ViewGroup) length.getParent()).getChildAt(1));
        Intent started = Screens.nextStarted(learn.requireActivity());
        assertEquals(FullScreenVideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getStringExtra("VIDEO_URL"));

        // The player is opened from the very intent the card started, so it gets exactly the
        // extras the card put in.
        FullScreenVideoActivity screen = Screens.open(FullScreenVideoActivity.class, started);
        assertTrue(Screens.texts(screen.binding.toolbar).contains(screen.getString(R.string.video)));
        // not cached yet: the player reads the address itself while the cache fetches it
        assertEquals(url, org.robolectric.Shadows.shadowOf(screen.binding.videoView).getVideoPath());
        // Tapping the logo must hide it and show both the progress bar and the video.
        screen.binding.logoImage.performClick();
        assertEquals(View.GONE, screen.binding.logoImage.getVisibility());
        assertEquals(View.VISIBLE, screen.binding.progressBar.getVisibility());
        assertEquals(View.VISIBLE, screen.binding.videoView.getVisibility());
    }
}
