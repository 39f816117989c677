/*
 * Checks that the in-app-browser switch in app settings changes how the profile's about link
 * opens, and that the credit switch flips its stored setting. The link is opened once with the
 * defaults. Then the settings screen is opened from the profile tab and both switches are tapped.
 * Finally the same link is opened again with a browser registered to handle it.
 */
package ir.mimelin.android.ui.main.sections.profile.appSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.main.sections.profile.ProfileFragment;
import ir.mimelin.android.ui.main.sections.profile.ProfileFragmentTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** App settings, opened from the profile tab: each switch is kept and changes what the app does. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingActivityTest {
    /**
     * Extra key that marks a Custom Tabs launch; its presence tells the in-app tab apart from a
     * plain view intent.
     */
    private static final String CUSTOM_TAB_SESSION = "android.support.customtabs.extra.SESSION";

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    @Test
    public void browserSettingIsKeptAndDecidesHowLinksOpen() throws Exception {
        ProfileFragment profile = ProfileFragmentTest.openProfileTab("09125550711");
        // links open in the app's own browser tab at first
        ProfileFragmentTest.clickRow(profile, R.string.profile_about7030);
        Screens.settle(1000);
        Intent link = Screens.nextStarted(profile.requireActivity());
        assertTrue(link.hasExtra(CUSTOM_TAB_SESSION));

        ProfileFragmentTest.clickRow(profile, R.string.profile_settings);
        AppSettingActivity settings = Screens.open(AppSettingActivity.class, Screens.nextStarted(profile.requireActivity()));
        // The credit value is read before the tap, so the test holds for either starting value:
        // one tap must invert it.
        boolean credit = Base.get().dataManager.getSettings().isPayWithCredit();
        Screens.click(Screens.find(settings.getWindow().getDecorView(), settings.getString(R.string.app_settings_browser)));
        Screens.click(Screens.find(settings.getWindow().getDecorView(), settings.getString(R.string.app_settings_credit)));
        assertFalse(Base.get().dataManager.getSettings().getUserInAppBrowser());
        assertEquals(!credit, Base.get().dataManager.getSettings().isPayWithCredit());

        // now the same link leaves the app, for the device's browser
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        shadowOf(Base.get().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(link.getDataString())), browser);
        ProfileFragmentTest.clickRow(profile, R.string.profile_about7030);
        Screens.settle(1000);
        // The second open starts a plain ACTION_VIEW intent without the session extra.
        link = Screens.nextStarted(profile.requireActivity());
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertFalse(link.hasExtra(CUSTOM_TAB_SESSION));
    }
}
