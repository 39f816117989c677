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

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The messages tab: the user's channels from the server, a channel's messages, and reading them. */
@RunWith(RobolectricTestRunner.class)
public class ChannelFragmentTest {
    private static final String NEWS = "پیام‌ها";
    private static final String PAYMENTS = "پرداخت‌ها";

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    @Test
    public void channelListOpensAChannelsMessagesAndReadingMarksThemRead() throws Exception {
        String phone = "09125558101";
        Screens.signIn(phone);
        MainActivity main = Screens.open(MainActivity.class, new Intent(Base.get(), MainActivity.class));
        BottomNavigationView bottom = main.findViewById(android.R.id.content).findViewWithTag("bottomNavigationView");
        bottom.setSelectedItemId(R.id.messages);
        Screens.settle(3000);
        ChannelFragment tab = (ChannelFragment) Screens.shownFragment(main);
        View list = tab.requireView();

        // Both channels, the news one with the welcome message unread: its count and preview show.
        List<String> texts = Screens.texts(list);
        assertTrue(texts.toString(), texts.contains(NEWS));
        assertTrue(texts.toString(), texts.contains(PAYMENTS));
        assertTrue(texts.toString(), texts.contains("1"));
        String welcome = "Your account " + phone + " is open; your refer id is "
                + TestServer.get().store().user(phone).id() + ".";
        assertTrue(texts.toString(), texts.contains(welcome));

        // A channel's row opens its messages, paged from the server.
        Screens.click(Screens.find(list, NEWS));
        Intent started = Screens.nextStarted(main);
        ChannelActivity channel = Screens.open(ChannelActivity.class, started);
        List<String> messages = Screens.texts(channel.getWindow().getDecorView());
        assertTrue(messages.toString(), messages.contains(NEWS));
        assertTrue(messages.toString(), messages.contains("Welcome"));
        assertTrue(messages.toString(), messages.contains(welcome));

        // Back on the list (any return reloads it), the channel that was read has no unread count.
        shadowOf(main).receiveResult(started, Activity.RESULT_CANCELED, null);
        Screens.settle(3000);
        texts = Screens.texts(tab.requireView());
        assertTrue(texts.toString(), texts.contains(NEWS));
        assertFalse(texts.toString(), texts.contains("1"));
    }
}
