/*
 * Runs the app under Robolectric as a single test with no assertions. It starts the stub server on
 * a fixed port, takes the launcher intent from the manifest and follows the app from screen to
 * screen. For each screen it builds and resumes the activity and waits with settle until that
 * activity starts another. It then prints the screen's visible texts and saves a picture of it.
 * The chain ends when a screen starts nothing within settle's limit, or after MAX_SCREENS screens.
 */
package ir.mimelin.android.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.StubServer;

/**
 * Starts the app under Robolectric, as README says: the server replacement runs on this machine, Base is
 * created from the manifest, the launcher starts, and each screen that the app goes on to is shown (its
 * texts on standard output, a PNG of it under target/screens/).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final int PORT = 8089;
    /**
     * Caps the chain, so screens that keep starting each other stop after six.
     */
    private static final int MAX_SCREENS = 6;

    /**
     * Static, so the class-level start and stop act on the same server.
     */
    private static final StubServer server = new StubServer();

    /** The server runs before Base is created, since Base.onCreate already calls it. */
    @BeforeClass
    public static void startServer() throws Exception {
        server.start(PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the device's id, which every phone has and the app sends with log-out and payments
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // getLaunchIntentForPackage gives the manifest's launcher activity; a null intent ends the
        // loop before any screen.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // A relative path, resolved against the working directory the run starts in.
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int screen = 1; intent != null && screen <= MAX_SCREENS; screen++) {
            // The intent's component class is loaded and checked to be an Activity subclass;
            // asSubclass throws ClassCastException otherwise.
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start, post-create and resume and makes the activity visible, so
            // its window has a decor view to show.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // The screen is shown after settle, so its texts and picture reflect server answers
            // that have arrived.
            intent = settle(activity);
            show(screen, activity, dir);
        }
    }

    /** Lets the app run (animations, server calls) until it starts another screen, or for 15 s at most. */
    static Intent settle(Activity activity) throws InterruptedException {
        // 150 steps of 100 ms looper time give 15 s of looper time, plus 20 ms of real sleep per
        // step, about 3 s. The sleep gives work on other threads, such as network calls, real time
        // to finish and post back.
        for (int step = 0; step < 150; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity removes the intent it returns, so each started screen is
            // picked up once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    static void show(int screen, Activity activity, File dir) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("== screen " + screen + ": " + name + (activity.isFinishing() ? " (finished)" : ""));
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // A decor view with no size has not been laid out and cannot be drawn, so only its texts
        // are printed.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // In NATIVE graphics mode, drawing the decor view into the bitmap produces real
            // pixels.
            root.draw(new Canvas(bitmap));
            // Screen 3 showing MainActivity, for example, is saved as "03-MainActivity.png".
            File file = new File(dir, String.format("%02d-%s.png", screen, name));
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   picture: " + file.getPath());
        }
    }

    private static void printTexts(View view) {
        // A view that is INVISIBLE or GONE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty and null texts print nothing.
            if (text != null && text.length() > 0) {
                System.out.println("   text: " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
