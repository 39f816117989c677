package ir.mimelin.android.ui.fullscreenvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The full-screen player, started as the learning tab and the channel start it (the video's
 * address in VIDEO_URL): it plays the video, and its play button starts it again.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    @Test
    public void playsTheGivenVideo() {
        String url = "https://cdn.example/learn/intro.mp4";
        FullScreenVideoActivity screen = Screens.open(FullScreenVideoActivity.class,
                new Intent(Base.get(), FullScreenVideoActivity.class).putExtra("VIDEO_URL", url));
        assertTrue(Screens.texts(screen.binding.toolbar).contains(screen.getString(R.string.video)));
        // not cached yet: the player reads the address itself while the cache fetches it
        assertEquals(url, org.robolectric.Shadows.shadowOf(screen.binding.videoView).getVideoPath());

        screen.binding.logoImage.performClick();
        assertEquals(View.GONE, screen.binding.logoImage.getVisibility());
        assertEquals(View.VISIBLE, screen.binding.progressBar.getVisibility());
        assertEquals(View.VISIBLE, screen.binding.videoView.getVisibility());
    }
}
