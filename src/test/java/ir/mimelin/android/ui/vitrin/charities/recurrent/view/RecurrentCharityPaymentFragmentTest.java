/*
 * Sets the user's cashback giveaway over HTTP, then opens the charity showcase and reaches the
 * recurrent donations list through the first child of the toolbar's imgFav. It then stops the
 * donation through the row's menu and a confirmation dialog. The result is checked both at the
 * server, through the giveaway details, and on screen, through the list's empty-view text. Two
 * recursive helpers walk the view tree to find the list and the row's button.
 */
package ir.mimelin.android.ui.vitrin.charities.recurrent.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.deeplink.DeepLinkRouter;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;
import ir.mimelin.android.ui.vitrin.charities.baseActivity.BaseCharityActivity;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The user's recurrent donations, opened from the charity showcase's toolbar: listed, and one stopped. */
@RunWith(RobolectricTestRunner.class)
public class RecurrentCharityPaymentFragmentTest {
    /**
     * One client is shared by every call in the class.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    /**
     * Like SolraViaFragmentTest's call: a null json sends no body, every answer must have status
     * 200, and the whole body is returned.
     */
    private static String call(String token, String method, String path, String json) throws Exception {
        Request.Builder request = new Request.Builder().url(System.getProperty("mimelin.baseUrl") + path)
                .header("Authorization", "Bearer " + token);
        request.method(method, json == null ? null : RequestBody.create(MediaType.parse("application/json"), json));
        try (Response answer = HTTP.newCall(request.build()).execute()) {
            assertEquals(200, answer.code());
            return answer.body().string();
        }
    }


    @Test
    public void listsTheCashbackDonationAndStopsIt() throws Exception {
        String phone = "09125550531";
        Screens.signIn(phone);
        // The store signs the same phone in to get a token, so the PATCH acts on the user that the
        // app just signed in.
        String token = (String) TestServer.get().store().signIn(phone).get("access_token");
        // the user's cashback goes to Mahak
        call(token, "PATCH", "user/giveaway", "{\"recurrent\":{\"charityId\":\"mahak\",\"notify\":true}}");

        DeepLinkRouter.INSTANCE.routeLink("https://links.example/baseCharity", Base.get());
        BaseCharityActivity charity = Screens.open(BaseCharityActivity.class, Screens.nextStarted(null));
        Screens.settle(2000);
        // The test needs imgFav to be a ViewGroup with at least one child; its first child is what
        // gets tapped.
        Screens.click(((ViewGroup) charity.findViewById(R.id.imgFav)).getChildAt(0));
        Screens.settle(3000);
        Fragment shown = Screens.shownFragment(charity);
        assertTrue(String.valueOf(shown), shown instanceof RecurrentCharityPaymentFragment);
        List<String> texts = Screens.texts(shown.requireView());
        assertTrue(texts.toString(), texts.contains("محک"));

        // the row's menu: deactivate, confirmed, stops the cashback donation at the server
        Screens.click(firstButton(rows(shown.requireView()).getChildAt(0)));
        Screens.settle(500);
        // Two dialogs follow in order, the menu and then the confirmation, and getLatestDialog
        // takes the newer one each time.
        Dialog menu = ShadowDialog.getLatestDialog();
        Screens.click(Screens.find(menu.getWindow().getDecorView(), shown.getString(R.string.deactivate)));
        Screens.settle(500);
        Dialog confirm = ShadowDialog.getLatestDialog();
        Screens.click(Screens.button(confirm.getWindow().getDecorView(), shown.getString(R.string.deactivate)));
        Screens.settle(3000);
        // At the server, the cashback must now read as not donated.
        assertTrue(call(token, "GET", "user/giveaway/details", null).contains("\"cashback\":{\"hasDonated\":false"));
        // With its only row gone, the list must show its empty-view text.
        assertTrue(Screens.texts(shown.requireView()).toString(),
                Screens.showsText(shown.requireView(), shown.getString(R.string.text_view_charity_empty_view)));
    }

    /**
     * Searches depth-first in pre-order and returns the view itself if it is a RecyclerView,
     * without looking inside it. It returns null when no RecyclerView is found.
     */
    private static RecyclerView rows(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = rows(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A row's button (its edit button, which opens the row's menu). */
    private static Button firstButton(View view) {
        // Searches depth-first in the same order and returns the first Button met, or null if the
        // row has none.
        if (view instanceof Button) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = firstButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
