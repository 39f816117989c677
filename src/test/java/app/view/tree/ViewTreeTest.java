/*
 * Robolectric tests of two walks over views: the descendants sequence from ViewIteratorsKtKt and
 * the ViewChildren iterable. They show that descendants leaves out the starting view and yields
 * each nested view exactly once, that a group with no children and a non-group give nothing, and
 * that a ViewChildren iterator throws once the group's children change mid-walk.
 */
package app.view.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import kotlin.sequences.SequencesKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The view-tree walks that Base uses to restyle the picker and crop screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewTreeTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void descendantsVisitEveryNestedViewOnce() {
        FrameLayout root = new FrameLayout(context);
        LinearLayout row = new LinearLayout(context);
        LinearLayout empty = new LinearLayout(context);
        LinearLayout inner = new LinearLayout(context);
        // The tree: root holds row, a and c; row holds inner and empty; inner holds b. That is six
        // views below root, empty being a group with no children.
        TextView a = new TextView(context), b = new TextView(context), c = new TextView(context);
        root.addView(row);
        root.addView(a);
        row.addView(inner);
        row.addView(empty);
        inner.addView(b);
        root.addView(c);

        Set<View> seen = new HashSet<>();
        Iterator<View> views = ViewIteratorsKtKt.descendants(root).iterator();
        int count = 0;
        while (views.hasNext()) {
            seen.add(views.next());
            count++;
        }
        // The count and the set together show that no view came twice and that root itself was
        // left out.
        assertEquals(6, count);
        assertEquals(Set.of(row, empty, inner, a, b, c), seen);
        // An exhausted iterator keeps answering false, and next then throws, as the Iterator
        // contract requires.
        assertFalse(views.hasNext());
        assertThrows(java.util.NoSuchElementException.class, views::next);
    }

    @Test
    public void aViewWithoutChildrenHasNoDescendants() {
        assertEquals(0, SequencesKt.count(ViewIteratorsKtKt.descendants(new TextView(context))));
        assertEquals(0, SequencesKt.count(ViewIteratorsKtKt.descendants(new FrameLayout(context))));
    }

    @Test
    public void childrenChangedDuringTheWalkAreReported() {
        FrameLayout root = new FrameLayout(context);
        root.addView(new TextView(context));
        Iterator<View> children = new ViewChildren(root).iterator();
        assertTrue(children.hasNext());
        // The change comes after hasNext has succeeded, so it is next that must detect it.
        root.addView(new TextView(context));
        assertThrows(ConcurrentModificationException.class, children::next);
    }
}
