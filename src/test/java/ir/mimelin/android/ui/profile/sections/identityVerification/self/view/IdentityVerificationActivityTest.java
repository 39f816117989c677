/*
 * Robolectric tests of which verification status the identity screen opens on. open signs the user
 * in and routes the identity verification deep link through DeepLinkRouter, then opens the
 * activity it started. sendFormWithoutPicture talks to the test server directly. It builds a
 * multipart body by hand and sends it with PUT to user/verification, using the user's bearer
 * token, so the server already holds a form without a card picture before the screen loads it.
 */
package ir.mimelin.android.ui.profile.sections.identityVerification.self.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.deeplink.DeepLinkRouter;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.profile.sections.identityVerification.verificationStatus.view.VerificationStatusFragment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The identity screen opens on the verification status the server holds for the user. */
@RunWith(RobolectricTestRunner.class)
public class IdentityVerificationActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    private static IdentityVerificationActivity open(String phone) throws Exception {
        Screens.signIn(phone);
        // The router gets the application context, so the started intent is collected by passing
        // null rather than an activity to nextStarted.
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/identityVerification", Base.get());
        return Screens.open(IdentityVerificationActivity.class, Screens.nextStarted(null));
    }

    /** Sends the identity form without the card picture, as the form screen does. */
    private static void sendFormWithoutPicture(String phone) throws Exception {
        // Signing in on the server's store returns the token map whose access_token authorizes the
        // upload.
        Map<String, Object> tokens = TestServer.get().store().signIn(phone);
        // The boundary separates the parts, so it must not appear inside any field value; none of
        // these values contains it.
        String boundary = "jobsDboundary";
        StringBuilder body = new StringBuilder();
        String[][] fields = {{"firstName", "Sara"}, {"lastName", "Ahmadi"}, {"nationalId", "0012345679"},
                {"phone", phone}, {"iban", "IR110620000000123456789012"}};
        // Each part is a delimiter line, a Content-Disposition header naming the field, a blank
        // line and the value, all with CRLF endings, e.g. "--jobsDboundary", then the header for
        // name="firstName", then an empty line and "Sara".
        for (String[] f : fields) {
            body.append("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(f[0]).append("\"\r\n\r\n")
                    .append(f[1]).append("\r\n");
        }
        // The closing delimiter, with two trailing dashes, ends the body; without it the multipart
        // body is not terminated.
        body.append("--").append(boundary).append("--\r\n");
        // The path is appended directly to the base URL property, so that property is expected to
        // end with a slash.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("mimelin.baseUrl") + "user/verification").openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + tokens.get("access_token"));
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode completes the request; the form must be accepted before the screen is
        // opened.
        assertEquals(200, c.getResponseCode());
    }

    /** A new user sees the start of the verification. */
    @Test
    public void unverifiedUserCanStart() throws Exception {
        IdentityVerificationActivity screen = open("09125550501");
        VerificationStatusFragment status = (VerificationStatusFragment) Screens.shownFragment(screen);
        // A new user has no status on the server, so only the pre-verification layout shows.
        assertEquals(View.VISIBLE, status.requireView().findViewById(R.id.layoutPreVerification).getVisibility());
        assertEquals(View.GONE, status.requireView().findViewById(R.id.layoutVerificationStatus).getVisibility());
    }

    /** A form sent without the card picture shows as rejected, with the server's description. */
    @Test
    public void missingPictureIsShown() throws Exception {
        sendFormWithoutPicture("09125550502");
        IdentityVerificationActivity screen = open("09125550502");
        VerificationStatusFragment status = (VerificationStatusFragment) Screens.shownFragment(screen);
        View statusLayout = status.requireView().findViewById(R.id.layoutVerificationStatus);
        // The status arrives from the server asynchronously, so the test waits for the layout to
        // become visible before reading its texts.
        Screens.until(() -> statusLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, statusLayout.getVisibility());
        List<String> texts = Screens.texts(status.requireView());
        assertTrue(String.valueOf(texts), texts.contains(screen.getString(R.string.label_rejected)));
        assertTrue(String.valueOf(texts), texts.contains("تصویر کارت ملی را بفرستید"));
    }
}
