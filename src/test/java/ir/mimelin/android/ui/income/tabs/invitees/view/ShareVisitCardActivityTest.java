/*
 * Tests the visit-card page, which is drawn with Compose, by reading its semantics trees rather
 * than Android views. openPage pauses the frame clock, signs in, follows the deep link and opens
 * the activity the router started. semantics finds every Compose root under the decor view and
 * flattens each unmerged tree into one list. composeTexts, described and click then search that
 * list. The test server is started once per class, before any page opens.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import app.deeplink.DeepLinkRouter;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.Screens;
import ir.mimelin.android.TestServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** The visit card page: its cards and the share rule (a refer id must be picked first). */
@RunWith(RobolectricTestRunner.class)
public class ShareVisitCardActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.get();
    }

    /**
     * Pausing must happen before the activity is created, so that even the first frames follow the
     * stepped clock and do not loop on the endless shimmer.
     */
    private static ShareVisitCardActivity openPage() throws Exception {
        // the card placeholders shimmer forever: frames are stepped by the clock
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // Signing in comes before the route so the link is handled for a signed-in user; the
        // intent it starts is then read with Screens.nextStarted and launched with Screens.open.
        Screens.signIn("09125550301");
        DeepLinkRouter.INSTANCE.routeLink("https://links.example/shareVisitCard", Base.get());
        return Screens.open(ShareVisitCardActivity.class, Screens.nextStarted(null));
    }

    /**
     * Depth-first walk over the view tree. A view that is a Compose root but also a ViewGroup is
     * still descended into, so nested Compose roots are collected too.
     */
    private static void roots(View view, List<ViewRootForTest> out) {
        if (view instanceof ViewRootForTest) {
            out.add((ViewRootForTest) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                roots(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Pre-order flattening: a node is added before its children, so a parent always comes before
     * its descendants and described returns the outermost match.
     */
    private static void nodes(SemanticsNode node, List<SemanticsNode> out) {
        out.add(node);
        for (SemanticsNode child : node.getChildren()) {
            nodes(child, out);
        }
    }

    /** Every semantics node of the page's Compose roots. */
    private static List<SemanticsNode> semantics(ShareVisitCardActivity page) {
        List<ViewRootForTest> roots = new ArrayList<>();
        roots(page.getWindow().getDecorView(), roots);
        List<SemanticsNode> out = new ArrayList<>();
        for (ViewRootForTest root : roots) {
            // The unmerged tree keeps the texts and descriptions of children that a clickable
            // parent would merge, so each stays a separate node that can be matched on its own.
            nodes(root.getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
        }
        return out;
    }

    private static List<String> composeTexts(List<SemanticsNode> nodes) {
        List<String> out = new ArrayList<>();
        for (SemanticsNode node : nodes) {
            SemanticsConfiguration config = node.getConfig();
            // Nodes without the Text property are skipped. A node can hold several AnnotatedString
            // parts, and each part becomes its own entry, so only a whole part can equal the
            // title.
            if (config.contains(SemanticsProperties.INSTANCE.getText())) {
                for (AnnotatedString text : config.get(SemanticsProperties.INSTANCE.getText())) {
                    out.add(text.getText());
                }
            }
        }
        return out;
    }

    private static SemanticsNode described(List<SemanticsNode> nodes, String description) {
        for (SemanticsNode node : nodes) {
            SemanticsConfiguration config = node.getConfig();
            // The content description is a list, and a node matches when any entry equals the
            // string exactly. The first match in pre-order wins; null comes back when none
            // matches, which assertNotNull or click then reports.
            if (config.contains(SemanticsProperties.INSTANCE.getContentDescription())
                    && config.get(SemanticsProperties.INSTANCE.getContentDescription()).contains(description)) {
                return node;
            }
        }
        return null;
    }

    /** Clicks the nearest clickable node at or above the given one. */
    @SuppressWarnings("unchecked")
    private static void click(SemanticsNode node) {
        // Walks up through the parents because the described node can sit inside its clickable
        // container. A null node skips the loop and fails with "nothing clickable".
        for (SemanticsNode n = node; n != null; n = n.getParent()) {
            if (n.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                AccessibilityAction<Function0<Boolean>> action =
                        n.getConfig().get(SemanticsActions.INSTANCE.getOnClick());
                // Calls the onClick action's lambda directly, bypassing touch dispatch; its
                // Boolean result is ignored.
                action.getAction().invoke();
                return;
            }
        }
        throw new AssertionError("nothing clickable");
    }

    @Test
    public void cardsShow() throws Exception {
        ShareVisitCardActivity page = openPage();
        List<SemanticsNode> nodes = semantics(page);
        // The title lives in a Compose text node, not a TextView, hence composeTexts over the
        // semantics list.
        assertTrue(composeTexts(nodes).contains(page.getString(R.string.invite_visit_card_page_title)));
        assertNotNull(described(nodes, "visitCard"));
        assertNotNull(described(nodes, "share"));
    }

    /** Without a picked refer id nothing is shared: the page asks for one. */
    @Test
    public void shareNeedsAReferId() throws Exception {
        ShareVisitCardActivity page = openPage();
        click(described(semantics(page), "share"));
        // After the settle the message is read with Screens.texts over the decor view rather than
        // from the semantics list.
        Screens.settle(500);
        assertTrue(Screens.texts(page.getWindow().getDecorView()).contains("لطفا شناسه دعوت خود را انتخاب کنید."));
    }
}
