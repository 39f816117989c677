/*
 * Feeds AppFirebaseMessagingService messages and tokens directly, as Firebase would, and checks
 * the results through Robolectric's shadows. message builds a RemoteMessage from a Bundle of
 * notification keys plus an optional link. tapOf recovers the intent that the notification's
 * PendingIntent would start, and the link tests then start LandingActivity from that intent to see
 * where it forwards. Each test signs in its own number, so the server store keeps separate users.
 */
package ir.mimelin.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.google.firebase.messaging.RemoteMessage;

import ir.mimelin.android.Base;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.landing.LandingActivity;
import ir.mimelin.android.ui.profile.tabs.others.identifier_code.view.IdentifierCodeActivity;
import ir.mimelin.android.ui.splash.view.SplashActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Push: a message shows a notification that opens its link; a new token reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class AppFirebaseMessagingServiceTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Only the side effect matters: the server exists and the base URL points at it before the
        // app reads it.
        TestServer.get();
    }

    /** A message as Firebase hands it over: a notification part and the data keys. */
    private static RemoteMessage message(String title, String body, String link) {
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", title);
        bundle.putString("gcm.n.body", body);
        // For a null link the key is left out entirely, which is the case
        // messageWithoutALinkOpensTheSplash relies on.
        if (link != null) {
            bundle.putString("link", link);
        }
        return new RemoteMessage(bundle);
    }

    /** The intent that tapping the newest notification starts (the last of its task stack). */
    private static Intent tapOf(Notification notification) {
        // When getSavedIntents is null, the PendingIntent holds a single intent and getSavedIntent
        // supplies it; otherwise the whole stack is used.
        List<Intent> intents = shadowOf(notification.contentIntent).getSavedIntents() == null
                ? List.of(shadowOf(notification.contentIntent).getSavedIntent())
                : List.of(shadowOf(notification.contentIntent).getSavedIntents());
        // The last intent of a task stack is the top one, which the tap brings up.
        return intents.get(intents.size() - 1);
    }

    @Test
    public void messageShowsANotificationWhoseTapOpensItsLink() throws Exception {
        Screens.signIn("09121110030");
        AppFirebaseMessagingService service = Robolectric.setupService(AppFirebaseMessagingService.class);

        service.onMessageReceived(message("Your code", "Open your identifier code",
                "https://links.example/identifierCode"));

        NotificationManager manager = (NotificationManager) Base.get().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Exactly one notification shows that the message was posted once.
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("Your code", shadowOf(notification).getContentTitle().toString());
        assertEquals("Open your identifier code", shadowOf(notification).getContentText().toString());

        Intent tap = tapOf(notification);
        assertEquals(LandingActivity.class.getName(), tap.getComponent().getClassName());
        // LandingActivity is started with the tapped intent, so it reads the link from that
        // intent.
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, tap).setup().get();
        Screens.settle(500);

        Intent next = shadowOf(landing).getNextStartedActivity();
        // When landing's shadow recorded no started activity, Screens.nextStarted is asked with no
        // activity instead.
        if (next == null) {
            next = Screens.nextStarted(null);
        }
        assertEquals(IdentifierCodeActivity.class.getName(), next.getComponent().getClassName());
        // Landing only forwards: it is finishing once the target has been started.
        assertTrue(landing.isFinishing());
    }

    @Test
    public void messageWithoutALinkOpensTheSplash() throws Exception {
        Screens.signIn("09121110031");
        AppFirebaseMessagingService service = Robolectric.setupService(AppFirebaseMessagingService.class);

        service.onMessageReceived(message("News", "Something new", null));

        NotificationManager manager = (NotificationManager) Base.get().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = tapOf(shadowOf(manager).getAllNotifications().get(0));
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, tap).setup().get();
        // With no link, landing falls back to the splash, which then routes by user state.
        assertEquals(SplashActivity.class.getName(), Screens.nextStarted(landing).getComponent().getClassName());
    }

    @Test
    public void newTokenIsRegisteredForTheSignedInUser() throws Exception {
        String phone = "09121110032";
        // The device's own id, which a device always has.
        Settings.Secure.putString(Base.get().getContentResolver(), Settings.Secure.ANDROID_ID, "device-32");
        Screens.signIn(phone);
        AppFirebaseMessagingService service = Robolectric.setupService(AppFirebaseMessagingService.class);

        service.onNewToken("token-of-this-device");
        // Two seconds of settling let the token registration reach the stub server before the
        // checks run.
        Screens.settle(2000);

        // Three effects are checked: the token is kept locally, stored on the server under this
        // device's id, and marked as sent.
        assertEquals("token-of-this-device", Base.get().dataManager.getNotificationId());
        assertEquals("token-of-this-device", TestServer.get().store().user(phone).notificationIds().get("device-32"));
        assertTrue(Base.get().dataManager.isSentFcmToken());
    }
}
