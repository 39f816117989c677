/*
 * Checks the user-account screen reached from the profile tab. The intent the tab starts carries
 * an identity-badge flag, the screen lists its account rows, and the edit row starts
 * EditUserInfoActivity. Texts are gathered from the whole window and printed on failure.
 */
package ir.mimelin.android.ui.profile.tabs.others.user_account.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.main.sections.profile.ProfileFragment;
import ir.mimelin.android.ui.main.sections.profile.ProfileFragmentTest;
import ir.mimelin.android.ui.profile.tabs.others.edituser.view.EditUserInfoActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The profile tab's user-account row: the account's rows, each opening its screen. */
@RunWith(RobolectricTestRunner.class)
public class UserAccountActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    @Test
    public void showsTheAccountRowsAndOpensEditUserInfo() throws Exception {
        ProfileFragment profile = ProfileFragmentTest.openProfileTab("09125550821");
        ProfileFragmentTest.clickRow(profile, R.string.label_user_account);
        Intent next = Screens.nextStarted(profile.requireActivity());
        // a new account is unverified: the identity row carries its badge
        assertTrue(next.getBooleanExtra("IDENTITY_BADGE", false));
        UserAccountActivity account = Screens.open(UserAccountActivity.class, next);
        View screen = account.getWindow().getDecorView();
        List<String> texts = Screens.texts(screen);
        assertTrue(texts.toString(), texts.contains(account.getString(R.string.profile_identifier)));
        assertTrue(texts.toString(), texts.contains(account.getString(R.string.profileIdentityVerification)));
        // This label is matched with a space on each side, as the screen shows it; a match without
        // the spaces would fail.
        assertTrue(texts.toString(), texts.contains(" " + account.getString(R.string.identity_verification_id_required) + " "));

        Screens.click(Screens.find(screen, account.getString(R.string.edit_user_account_info)));
        // Only the target class of the started intent is checked; the edit screen itself is not
        // opened.
        assertEquals(EditUserInfoActivity.class.getName(), Screens.nextStarted(account).getComponent().getClassName());
    }
}
