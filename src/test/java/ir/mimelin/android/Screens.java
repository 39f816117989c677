/*
 * Static helpers that screen tests share, in three groups. signIn, call and read reach the server
 * replacement through TestServer and the mimelin.baseUrl system property. open, nextStarted,
 * answer, sendPhone and pay drive activities, fragments and the purchase sheet, and find, first,
 * texts, button, clickText and tapText search view trees and Compose semantics trees. All waiting
 * goes through settle, which runs the main looper in 100 ms steps with a short real sleep between
 * them, and until, which polls a condition for at most 50 such steps; most actions end with a
 * settle, so the app's answer has run before they return.
 */
package ir.mimelin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.invite.UserProfile;
import ir.mimelin.android.ui.auth.pre_register.view.PreRegisterFragment;
import app.util.LoggedInMode;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** What the screen tests share: a signed-in user, opening a screen as the app does, and reading it. */
public final class Screens {
    private Screens() {
    }

    /** Signs the phone's account in at the server replacement and stores the session as sign-in does. */
    public static void signIn(String phone) throws Exception {
        // The stored profile is a blank UserProfile; only the phone and the two tokens come from
        // the store, saved as a server sign-in of type Bearer.
        Map<String, Object> tokens = TestServer.get().store().signIn(phone);
        Base.get().dataManager.saveUser(new UserProfile());
        Base.get().dataManager.setPhone(phone);
        Base.get().dataManager.saveLoginSession(LoggedInMode.LOGGED_IN_MODE_SERVER,
                (String) tokens.get("access_token"), (String) tokens.get("refresh_token"), "Bearer");
    }

    /** Sends a JSON call to the server replacement as the phone's signed-in account; returns the answer's code. */
    public static int call(String phone, String method, String path, String json) throws Exception {
        // Tokens are asked of the store again on every call rather than read from the app's
        // session, so any phone works here, signed in to the app or not.
        Map<String, Object> tokens = TestServer.get().store().signIn(phone);
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("mimelin.baseUrl") + path).openConnection();
        c.setRequestMethod(method);
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + tokens.get("access_token"));
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // An error status comes back as its code rather than as an exception, so tests can assert
        // on refused calls; a failed connection still throws.
        return c.getResponseCode();
    }

    /** Reads the server replacement's answer to a GET as the phone's signed-in account. */
    public static String read(String phone, String path) throws Exception {
        Map<String, Object> tokens = TestServer.get().store().signIn(phone);
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("mimelin.baseUrl") + path).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + tokens.get("access_token"));
        try {
            // For a status of 400 or more getInputStream throws, so read suits only calls expected
            // to succeed; the finally block still disconnects.
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }

    /** Lets the main looper run (server answers arrive on it) for the given time. */
    public static void settle(long millis) {
        // One 100 ms step for each 100 ms begun: settle(2000) runs 20 steps, settle(250) runs 3,
        // that is 300 ms, and settle(0) runs none.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The short real sleep gives work on other threads, such as HTTP calls, time to
                // post its answers to the looper before the next step.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the loop goes on; while the flag is set each
                // later sleep throws at once, so the remaining steps run without pausing.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Starts the screen that the intent names, as the app started it, and lets it load. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails at once, before anything is built, when the app started a different screen from
        // the one the test expects.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(2000);
        return activity;
    }

    /** The next screen that the activity (or, with null, the application) started. */
    public static Intent nextStarted(Activity from) {
        // Each call takes the intent off the shadow's list, so a second call gives the screen
        // started after it.
        Intent next = from != null ? shadowOf(from).getNextStartedActivity()
                : shadowOf(Base.get()).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no screen was started");
        }
        return next;
    }

    /** The screen that the activity's navigation host shows. */
    public static Fragment shownFragment(FragmentActivity activity) {
        // Only the activity's own fragments are searched; the first NavHostFragment's primary
        // navigation fragment is its current destination.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NavHostFragment) {
                return fragment.getChildFragmentManager().getPrimaryNavigationFragment();
            }
        }
        throw new AssertionError("no navigation host");
    }

    /** The first visible text view under the view with exactly this text, or null. */
    public static TextView find(View view, String text) {
        // An invisible view hides its whole subtree: a GONE or INVISIBLE group returns null
        // without looking at its children.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must match: searching for "Pay" doesn't find a label that reads "Pay
        // now".
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of the given type in the tree, depth first (the view itself included), or null. */
    public static <T extends View> T first(View view, Class<T> type) {
        // Unlike find, visibility is ignored, and the starting view is tested before its children.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view, or its nearest parent that listens for clicks, and lets the app answer. */
    public static void click(View view) {
        assertNotNull(view);
        View at = view;
        // hasOnClickListeners sees only listeners set with setOnClickListener, so a view that
        // reacts through touch handling alone is passed over for a parent.
        while (at != null && !at.hasOnClickListeners()) {
            // At the top the parent is the view root, not a View, which ends the walk with null
            // and fails the assertion below.
            at = at.getParent() instanceof View ? (View) at.getParent() : null;
        }
        assertNotNull("nothing listens for clicks on " + view, at);
        at.performClick();
        settle(500);
    }

    /** The visible texts under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /**
     * A pre-order walk: a view's text comes before its children's, and empty texts are left out;
     * an invisible view ends its subtree, as in find.
     */
    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Lets the app run until the text shows on the screen (a snackbar shows for a few seconds only). */
    public static boolean showsText(Activity screen, String text) {
        return showsText(screen.getWindow().getDecorView(), text);
    }

    /** Lets the app run until the text shows under the view (a list that an answer fills again). */
    public static boolean showsText(View view, String text) {
        // texts is read again on every poll, and List.contains needs an exact, whole text.
        return until(() -> texts(view).contains(text));
    }

    /** Lets the app run until the label shows the text (a later answer writes it); returns its text then, or at the limit. */
    public static String shownText(TextView label, String text) {
        // The text is returned even when the wait timed out, so the caller's assertEquals can show
        // what the label held instead.
        until(() -> text.contentEquals(label.getText()));
        return label.getText().toString();
    }

    /** Lets the app run until the condition holds, for as long as showsText waits; returns whether it did. */
    public static boolean until(BooleanSupplier done) {
        // At most 50 × 100 ms, 5 s of looper time; the condition is first checked after one step,
        // so at least 100 ms always passes.
        for (int i = 0; i < 50; i++) {
            settle(100);
            if (done.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Types the phone number on sign-in's first screen, takes its confirm button (or its second one,
     * "continue") and returns the screen that sign-in goes on to, checked to be of the given type.
     */
    public static <T extends Fragment> T sendPhone(FragmentActivity auth, String phone, boolean continueButton,
            Class<T> next) {
        // A cast, so sign-in must be showing PreRegisterFragment or this throws
        // ClassCastException.
        PreRegisterFragment preRegister = (PreRegisterFragment) shownFragment(auth);
        preRegister.binding.inputEditText.setText(phone);
        // A true continueButton clicks the binding's cancelButton, a false one its saveButton.
        View button = continueButton ? preRegister.binding.cancelButton : preRegister.binding.saveButton;
        // The button must already be enabled once the text is set, or the test stops here.
        assertTrue(button.isEnabled());
        button.performClick();
        settle(2000);
        Fragment shown = shownFragment(auth);
        assertTrue("shown: " + shown, next.isInstance(shown));
        return next.cast(shown);
    }

    /** The button of that text (a sheet's title may read the same), or null. */
    public static Button button(View view, String text) {
        // contentEquals compares the String with the button's CharSequence text; a TextView title
        // with the same text isn't a Button and is passed over, and visibility isn't checked.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Clicks the Compose element with this text or content description under the view (or its nearest
     * clickable parent), and lets the app answer.
     */
    public static void clickText(View view, String text) {
        // Fails when no match has a clickable ancestor or when the click action returns false.
        assertTrue("no clickable " + text, clickedText(view, text));
        settle(500);
    }

    private static boolean clickedText(View view, String text) {
        for (SemanticsNode match : elements(view, text)) {
            // From the match up through its semantics parents, the nearest node with an OnClick
            // action takes the click, and what that action returns is returned; only the first
            // match that has one is used.
            for (SemanticsNode n = match; n != null; n = n.getParent()) {
                if (n.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                    return n.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
                }
            }
        }
        return false;
    }

    /** The Compose elements under the view whose text or content description holds the text, in tree order. */
    private static List<SemanticsNode> elements(View view, String text) {
        List<SemanticsNode> nodes = new ArrayList<>(), found = new ArrayList<>();
        // Only views that are Compose roots add nodes; the unmerged tree keeps every node apart,
        // so an inner text is found even inside a merged button.
        if (view instanceof ViewRootForTest) nodes.add(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode());
        // nodes works as a queue: children are appended while the index moves on, so each root is
        // walked breadth first.
        for (int i = 0; i < nodes.size(); i++) {
            SemanticsConfiguration config = nodes.get(i).getConfig();
            // && binds tighter than ||, so a node matches on its text or on its content
            // description. The text list is turned into one string and searched for a part, so
            // "Pay" matches "Pay now", while the content description list needs an element equal
            // to the whole text.
            if (config.contains(SemanticsProperties.INSTANCE.getText())
                    && config.get(SemanticsProperties.INSTANCE.getText()).toString().contains(text)
                    || config.contains(SemanticsProperties.INSTANCE.getContentDescription())
                    && config.get(SemanticsProperties.INSTANCE.getContentDescription()).contains(text)) {
                found.add(nodes.get(i));
            }
            nodes.addAll(nodes.get(i).getChildren());
        }
        // Child views are searched after this view's own nodes, whatever their visibility; for a
        // non-group the condition ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(elements(((ViewGroup) view).getChildAt(i), text));
        }
        return found;
    }

    /**
     * Touches the Compose element with this text or content description under the view where it shows: draws
     * the window as a frame does (the host draws none) until the element is laid out with a height,
     * then sends a finger's down and up at its centre to the window, and lets the app answer.
     */
    public static void tapText(View view, String text) {
        // The root view receives the events, so coordinates are in window space, as
        // getBoundsInWindow gives them.
        View window = view.getRootView();
        Rect[] at = new Rect[1];
        assertTrue("no " + text + " shown", until(() -> {
            // The window must already have a size: createBitmap throws for a width or height of 0.
            window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
            List<SemanticsNode> shown = elements(view, text);
            // The array lets the lambda hand out the first match's bounds; a height of 0 means it
            // isn't laid out yet, so polling goes on.
            return !shown.isEmpty() && (at[0] = shown.get(0).getBoundsInWindow()).getHeight() > 0;
        }));
        // The centre of the bounds: a left of 100 and a right of 300 give x = 200.
        float x = (at[0].getLeft() + at[0].getRight()) / 2, y = (at[0].getTop() + at[0].getBottom()) / 2;
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
        settle(500);
    }

    /**
     * The purchase sheet's ways, by the start of their texts: the wallet, the server's gateway, Iran Kish's
     * mobile gateway, Parsian's mobile gateway.
     */
    public static final String WALLET = "اعتبار حساب", GATEWAY = "درگاه اینترنتی", MPG = "درگاه موبایلی ایرانکیش",
            MPL = "درگاه موبایلی پارسیان";

    /**
     * Opens the screen that the activity started for its result (checked to be of the given type), lets
     * the user act on it until it finishes, and hands its result back to the activity; returns it.
     */
    public static <T extends Activity> T answer(Activity from, Class<T> type, Consumer<T> act) {
        // The started intent is consumed here, so a caller must not take it with nextStarted
        // first.
        Intent started = nextStarted(from);
        T page = open(type, started);
        act.accept(page);
        // The page must finish within until's 5 s, or the test fails.
        assertTrue("the page is still open", until(page::isFinishing));
        // The page's result code and data go back to the starting activity as the result for that
        // intent.
        shadowOf(from).receiveResult(started, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        settle(2000);
        return page;
    }

    /**
     * Pays in the purchase sheet that the payment opened: picks the way (null keeps the one chosen)
     * and presses pay; returns the sheet.
     */
    public static Dialog pay(String way) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        Dialog sheet = null;
        // The loop keeps the last showing dialog that has container_rows, so with several sheets
        // open the later one in the list is used.
        for (Dialog d : shown) {
            if (d.isShowing() && d.findViewById(R.id.container_rows) != null) sheet = d;
        }
        assertNotNull("no purchase sheet", sheet);
        // A RecyclerView's children are only its laid-out rows, so a way scrolled out of view
        // can't be picked.
        RecyclerView ways = sheet.findViewById(R.id.recyclerView);
        // With null, picked starts true, so the loop is skipped and the way already chosen stays.
        boolean picked = way == null;
        for (int i = 0; !picked && i < ways.getChildCount(); i++) {
            // Each row's first visible text is compared with the way by prefix; a row with no
            // visible text makes get(0) throw.
            picked = texts(ways.getChildAt(i)).get(0).startsWith(way);
            if (picked) click(ways.getChildAt(i));
        }
        assertTrue("no way " + way + " in " + texts(ways), picked);
        // click walks up to a listener when button_ok has none itself and settles 500 ms; the
        // further two seconds let the payment's answer run.
        click(sheet.findViewById(R.id.button_ok));
        settle(2000);
        return sheet;
    }
}
