/*
 * Robolectric test of the full identity-verification flow, reached from the profile tab's identity
 * row. openForm waits for the server's status to load, then taps start to show the form fragment.
 * attachPicture stands in for the image cropper by sending the activity a successful crop result
 * that points at a small temporary file. The form is filled and continued, the terms are accepted
 * on the review page and the form is submitted. The code the test server issued is then typed into
 * the code page's digit boxes, and the status page must confirm the identity. A second test checks
 * that a national id that is too short keeps continue disabled.
 */
package ir.mimelin.android.ui.profile.sections.identityVerification.verificationForm.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.theartofdev.edmodo.cropper.CropImage;

import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.main.sections.profile.ProfileFragment;
import ir.mimelin.android.ui.main.sections.profile.ProfileFragmentTest;
import ir.mimelin.android.ui.profile.sections.identityVerification.self.view.IdentityVerificationActivity;
import ir.mimelin.android.ui.profile.sections.identityVerification.verification.view.IdentityVerificationFragment;
import ir.mimelin.android.ui.profile.sections.identityVerification.verificationStatus.view.VerificationStatusFragment;
import ir.mimelin.android.ui.profile.sections.identityVerification.verifyIdentityInfo.view.VerifyIdentityInfoFragment;
import ir.mimelin.android.widget.FormTextField;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Identity verification from the profile tab: the form with the card's picture is sent, the phone's code confirms it, and the status comes back. */
@RunWith(RobolectricTestRunner.class)
public class IdentityVerificationFormFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    private static IdentityVerificationActivity openAs(String phone) throws Exception {
        // openProfileTab signs the user in and shows the profile tab; the identity row then starts
        // IdentityVerificationActivity, which is opened from the started intent.
        ProfileFragment profile = ProfileFragmentTest.openProfileTab(phone);
        ProfileFragmentTest.clickRow(profile, R.string.profileIdentityVerification);
        return Screens.open(IdentityVerificationActivity.class, Screens.nextStarted(profile.requireActivity()));
    }

    private static IdentityVerificationFormFragment openForm(IdentityVerificationActivity screen) throws Exception {
        // the status comes from the server in real time (an editable one makes the edit button visible)
        for (int i = 0; i < 50 && screen.findViewById(R.id.btnEdit).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            Screens.settle(100);
        }
        Screens.click(screen.findViewById(R.id.btnStart));
        Screens.settle(500);
        return (IdentityVerificationFormFragment) Screens.shownFragment(screen);
    }

    private static void type(IdentityVerificationFormFragment form, int field, String text) {
        ((FormTextField) form.requireView().findViewById(field)).setText(text);
    }

    /** Picks the card's picture: the cropper answers with the cropped file. */
    private static void attachPicture(IdentityVerificationActivity screen, IdentityVerificationFormFragment form)
            throws Exception {
        Screens.click(form.requireView().findViewById(R.id.selectImageFrame));
        // Tapping the picture frame starts the cropper for a result; that pending request is taken
        // so the answer can be sent back to it.
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        File picture = File.createTempFile("card", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A few bytes are enough: the flow needs only an existing file to attach and upload.
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        }
        Uri uri = Uri.fromFile(picture);
        // The same URI serves as both the original and the cropped image, and the result goes back
        // with RESULT_OK under the cropper's extra key, as the real cropper would answer.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent()
                .putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(uri, uri, null)));
        Screens.settle(300);
    }

    @Test
    public void formWithPictureIsSentAndStatusComesBack() throws Exception {
        IdentityVerificationActivity screen = openAs("09125550751");
        IdentityVerificationFormFragment form = openForm(screen);
        // the user's own number is filled in (opening the status page keeps the user signed in)
        assertEquals("09125550751", ((FormTextField) form.requireView().findViewById(R.id.edtPhoneNumber)).getText());
        type(form, R.id.edtName, "Sara");
        type(form, R.id.edtLastName, "Ahmadi");
        type(form, R.id.edtNationalId, "0012345679");
        // The Sheba number is typed without the leading letters that the direct upload in the
        // other test sends.
        type(form, R.id.edtShebaNumber, "110620000000123456789012");
        // Every text field is filled, but without a picture continue stays disabled; attaching one
        // is what enables it.
        assertFalse(form.requireView().findViewById(R.id.btnContinue).isEnabled());

        attachPicture(screen, form);
        assertTrue(form.requireView().findViewById(R.id.btnContinue).isEnabled());

        // the review page shows what is sent; the terms must be accepted first
        Screens.click(form.requireView().findViewById(R.id.btnContinue));
        IdentityVerificationFragment review = (IdentityVerificationFragment) Screens.shownFragment(screen);
        assertTrue(Screens.texts(review.requireView()).contains("Sara Ahmadi"));
        // Submit stays disabled until the terms checkbox is ticked.
        assertFalse(review.requireView().findViewById(R.id.btnSubmit).isEnabled());
        review.requireView().findViewById(R.id.cbTerms).performClick();
        Screens.click(review.requireView().findViewById(R.id.btnSubmit));
        Screens.settle(2000);

        // the server has the form and the picture and sent a code to the phone: the code page
        VerifyIdentityInfoFragment code = (VerifyIdentityInfoFragment) Screens.shownFragment(screen);
        List<EditText> digits = new ArrayList<>();
        collectEditTexts(code.requireView().findViewById(R.id.etCode), digits);
        // The server stores the code under the key "verify:" plus the phone number. Each digit
        // goes into its own box in tree order, so the code page is expected to have at least as
        // many boxes as the code has digits.
        String sent = TestServer.get().store().lastCode("verify:09125550751");
        for (int i = 0; i < sent.length(); i++) {
            digits.get(i).setText(sent.substring(i, i + 1));
        }
        Screens.click(code.requireView().findViewById(R.id.btnSubmit));
        Screens.settle(2000);

        // the code verifies the identity; the status page says so
        VerificationStatusFragment status = (VerificationStatusFragment) Screens.shownFragment(screen);
        assertTrue(Screens.texts(status.requireView()).toString(),
                Screens.showsText(status.requireView(), "هویت شما تأیید شده است"));
    }

    /**
     * Gathers every EditText under the view in depth-first order; for the code field that order
     * gives the digit boxes left to right as laid out.
     */
    private static void collectEditTexts(View view, List<EditText> out) {
        if (view instanceof EditText) {
            out.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectEditTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** A national id that is not 10 digits keeps the form from going on. */
    @Test
    public void shortNationalIdIsRefused() throws Exception {
        IdentityVerificationActivity screen = openAs("09125550752");
        IdentityVerificationFormFragment form = openForm(screen);
        attachPicture(screen, form);
        type(form, R.id.edtName, "Sara");
        type(form, R.id.edtLastName, "Ahmadi");
        // Five digits, fewer than the ten a national id needs.
        type(form, R.id.edtNationalId, "00123");
        type(form, R.id.edtPhoneNumber, "09125550752");
        type(form, R.id.edtShebaNumber, "110620000000123456789012");
        // A picture is attached and every other field is valid, so the short national id is the
        // only thing keeping continue disabled.
        assertFalse(form.requireView().findViewById(R.id.btnContinue).isEnabled());
    }
}
