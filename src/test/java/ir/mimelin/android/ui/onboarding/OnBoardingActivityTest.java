/*
 * Robolectric tests of the onboarding screen, opened straight from an intent, that check where
 * each way out leads. Turning the three slides with next reveals start, which starts the sign-in
 * screen; the skip button starts the main screen. Both tests also require onboarding to be
 * finishing after its exit, so back does not return to it.
 */
package ir.mimelin.android.ui.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.auth.self.view.AuthActivity;
import ir.mimelin.android.ui.main.view.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Onboarding: its pages, turned with "next", and "start" on the last one leading on to sign-in; the
 * skip button marks onboarding shown and leads on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OnBoardingActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }


    @Test
    public void pagesLeadToSignIn() {
        OnBoardingActivity onboarding = Screens.open(OnBoardingActivity.class,
                new Intent(Base.get(), OnBoardingActivity.class));
        View root = onboarding.findViewById(android.R.id.content);
        // Three slides means two taps on next move from the first page to the last, where start
        // must appear.
        assertEquals(3, onboarding.sliderList.size());
        // The text is looked for among all texts under the content view, not only those of the
        // page in view.
        assertTrue(Screens.texts(root).contains(onboarding.getString(R.string.slide3_title)));

        Button next = Screens.button(root, onboarding.getString(R.string.next));
        Button start = Screens.button(root, onboarding.getString(R.string.start));
        // Start stays hidden until the last slide is shown.
        assertEquals(View.GONE, start.getVisibility());
        next.performClick();
        Screens.settle(1000);
        // The second tap lands on slide three.
        next.performClick();
        Screens.settle(1000);
        assertEquals(View.VISIBLE, start.getVisibility());

        start.performClick();
        Intent signIn = Screens.nextStarted(onboarding);
        assertEquals(AuthActivity.class.getName(), signIn.getComponent().getClassName());
        // isFinishing shows the activity called finish after starting sign-in, so it leaves the
        // back stack.
        assertTrue(onboarding.isFinishing());
    }

    @Test
    public void skipLeadsToMainScreen() {
        OnBoardingActivity onboarding = Screens.open(OnBoardingActivity.class,
                new Intent(Base.get(), OnBoardingActivity.class));
        // The content view's first child is the onboarding layout; the skip button is then taken
        // by position.
        ViewGroup layout = (ViewGroup) ((ViewGroup) onboarding.findViewById(android.R.id.content)).getChildAt(0);
        // the skip button sits at the top corner, the layout's last child
        layout.getChildAt(layout.getChildCount() - 1).performClick();
        Intent main = Screens.nextStarted(onboarding);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(onboarding.isFinishing());
    }
}
