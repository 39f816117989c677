/*
 * Robolectric tests of the messages tab against the shared test server. openTab signs a user in,
 * opens the main activity and selects the messages item of its bottom navigation, then returns the
 * fragment shown. Each test then taps a channel row, opens the ChannelActivity intent that the
 * main activity started, and checks its texts. Returning from a channel is simulated by delivering
 * a cancelled result to the main activity, which makes the list reload. Each test uses its own
 * phone number, so the server's per-user state does not leak between tests.
 */
package ir.mimelin.android.ui.messaging.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.main.view.MainActivity;
import ir.mimelin.android.ui.messaging.channel.self.ChannelActivity;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

/** The messages tab: the user's channels from the server, a channel's messages, and reading them. */
@RunWith(RobolectricTestRunner.class)
public class ChannelFragmentTest {
    /**
     * Channel titles as the server names them; they are matched against view texts exactly, so
     * they must equal the titles the server sends character for character.
     */
    private static final String NEWS = "پیام‌ها";
    private static final String PAYMENTS = "پرداخت‌ها";

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    /** Signs in, opens the main screen and taps the messages tab. */
    private static ChannelFragment openTab(String phone) throws Exception {
        Screens.signIn(phone);
        MainActivity main = Screens.open(MainActivity.class, new Intent(Base.get(), MainActivity.class));
        // The navigation view is found by its tag under the content view, not by an id.
        BottomNavigationView bottom = main.findViewById(android.R.id.content).findViewWithTag("bottomNavigationView");
        bottom.setSelectedItemId(R.id.messages);
        // Selecting the tab loads the channel list from the server; three seconds of settling lets
        // that load finish before the fragment is read.
        Screens.settle(3000);
        return (ChannelFragment) Screens.shownFragment(main);
    }

    @Test
    public void channelListOpensAChannelsMessagesAndReadingMarksThemRead() throws Exception {
        String phone = "09125558101";
        ChannelFragment tab = openTab(phone);
        MainActivity main = (MainActivity) tab.requireActivity();
        View list = tab.requireView();

        // Both channels, the news one with the welcome message unread: its count and preview show.
        List<String> texts = Screens.texts(list);
        assertTrue(texts.toString(), texts.contains(NEWS));
        assertTrue(texts.toString(), texts.contains(PAYMENTS));
        // For a new user the welcome message is the only unread one, so the news channel's unread
        // count shows as a text equal to "1".
        assertTrue(texts.toString(), texts.contains("1"));
        // The welcome text embeds the phone number and the id the server gave the user, so it is
        // rebuilt from the server's store rather than hard-coded.
        String welcome = "Your account " + phone + " is open; your refer id is "
                + TestServer.get().store().user(phone).id() + ".";
        assertTrue(texts.toString(), texts.contains(welcome));

        // A channel's row opens its messages, paged from the server.
        Screens.click(Screens.find(list, NEWS));
        // Tapping the row only starts an intent from the main activity; Robolectric does not
        // launch it, so the test opens ChannelActivity with that intent itself.
        Intent started = Screens.nextStarted(main);
        ChannelActivity channel = Screens.open(ChannelActivity.class, started);
        List<String> messages = Screens.texts(channel.getWindow().getDecorView());
        assertTrue(messages.toString(), messages.contains(NEWS));
        assertTrue(messages.toString(), messages.contains("Welcome"));
        assertTrue(messages.toString(), messages.contains(welcome));

        // Back on the list (any return reloads it), the channel that was read has no unread count.
        shadowOf(main).receiveResult(started, Activity.RESULT_CANCELED, null);
        // The reload is asynchronous, so the test waits until the list shows the news channel
        // again and no text equals "1".
        Screens.until(() -> Screens.texts(tab.requireView()).contains(NEWS) && !Screens.texts(tab.requireView()).contains("1"));
        texts = Screens.texts(tab.requireView());
        assertTrue(texts.toString(), texts.contains(NEWS));
        assertFalse(texts.toString(), texts.contains("1"));
    }

    /**
     * Messages are paged by time: a channel read to its end opens at its newest messages, and the
     * older ones load above them as the list is scrolled up.
     */
    @Test
    public void aReadChannelOpensAtItsNewestMessagesAndLoadsOlderOnesAbove() throws Exception {
        String phone = "09125558102";
        TestServer.get().store().signIn(phone);
        long start = System.currentTimeMillis();
        try {
            for (int i = 1; i <= 9; i++) {
                // Each message gets its own fixed time, one second apart, from start+1 s to
                // start+9 s, so "Note 9" is the newest and "Note 1" the oldest.
                TestServer.get().store().setClock(Clock.fixed(Instant.ofEpochMilli(start + i * 1000L), ZoneOffset.UTC));
                TestServer.get().store().addMessage(phone, "Note " + i, "Body " + i);
            }
        } finally {
            // Restoring the system clock in finally means later messages get real times even if
            // adding a message throws.
            TestServer.get().store().setClock(Clock.systemUTC());
        }
        ChannelFragment tab = openTab(phone);
        MainActivity main = (MainActivity) tab.requireActivity();
        Screens.click(Screens.find(tab.requireView(), NEWS));
        Intent first = Screens.nextStarted(main);
        Screens.open(ChannelActivity.class, first).finish();   // reads the channel to its end
        // Delivering the result makes the list reload, so the second tap opens the channel already
        // marked as read.
        shadowOf(main).receiveResult(first, Activity.RESULT_CANCELED, null);
        Screens.settle(3000);

        Screens.click(Screens.find(tab.requireView(), NEWS));
        ChannelActivity channel = Screens.open(ChannelActivity.class, Screens.nextStarted(main));
        List<String> texts = Screens.texts(channel.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Note 9"));
        // Only the newest page is loaded at first, so the oldest note is not yet on screen.
        assertFalse(texts.toString(), texts.contains("Note 1"));

        RecyclerView list = findList(channel.getWindow().getDecorView());
        // Each scroll to the top, followed by a second of settling, lets the list fetch the next
        // older page; three rounds are expected to reach "Note 1".
        for (int i = 0; i < 3; i++) {
            list.scrollToPosition(0);
            Screens.settle(1000);
        }
        texts = Screens.texts(channel.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Note 1"));
    }

    /**
     * The welcome message's voice greeting, its file served by the server (a tone of 3 s, 8 kHz
     * 16-bit), shows its play button; a tap plays it: the whole tone reaches the phone's audio output.
     */
    @Test
    public void aVoiceMessagePlays() throws Exception {
        String phone = "09125558103";
        // The listener counts only bytes written to audio tracks at 8000 Hz, so audio at any other
        // rate does not add to the total.
        AtomicInteger played = new AtomicInteger();
        ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, bytes, format) -> {
            if (format.getSampleRate() == 8000) played.addAndGet(bytes.length);
        };
        ShadowAudioTrack.addAudioDataListener(speaker);
        ChannelFragment tab = openTab(phone);
        Screens.click(Screens.find(tab.requireView(), NEWS));
        ChannelActivity channel = Screens.open(ChannelActivity.class, Screens.nextStarted(tab.requireActivity()));
        // The view holding the "Welcome" text is assumed to sit directly in the message row, where
        // the play toggle lives.
        View row = (View) Screens.find(channel.getWindow().getDecorView(), "Welcome").getParent();
        View toggle = row.findViewById(R.id.playerToggle);
        assertTrue(toggle.isShown());
        Screens.click(toggle);
        // The expected total is 3 s × 8000 samples/s × 2 bytes per 16-bit sample = 48000 bytes on
        // one channel; the wait stops once that is reached or after 50 rounds of about 200 ms.
        for (int i = 0; i < 50 && played.get() < 3 * 8000 * 2; i++) {
            Thread.sleep(100);   // the player loads and plays on its own thread
            Screens.settle(100);
        }
        // The listener is registered statically on ShadowAudioTrack, so it is removed before the
        // assertion and does not go on counting in later tests.
        ShadowAudioTrack.removeAudioDataListener(speaker);
        assertEquals(3 * 8000 * 2, played.get());
    }

    /**
     * Returns the first RecyclerView in a depth-first walk of the view tree, or null if there is
     * none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
