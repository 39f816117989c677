// Stand-in for Fragmentation (not served by the registry): only the members this app calls.
package me.yokeyword.fragmentation.debug;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import java.util.List;

/** A scrolling list of the fragment hierarchy: one row per fragment, children indented. */
public class DebugHierarchyViewContainer extends ScrollView {
    private final LinearLayout rows;

    public DebugHierarchyViewContainer(Context context) {
        super(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows [records] (null shows nothing). */
    public void bindFragmentRecords(List<DebugFragmentRecord> records) {
        rows.removeAllViews();
        TextView title = row("Fragment stack", 0);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        rows.addView(title);
        addRecords(records, 0);
    }

    private void addRecords(List<DebugFragmentRecord> records, int depth) {
        if (records == null) return;
        for (DebugFragmentRecord record : records) {
            rows.addView(row(record.fragmentName, depth));
            // Children are always listed here, fully expanded; in Fragmentation a row with
            // children starts collapsed, and tapping it shows or hides them.
            addRecords(record.childFragmentRecord, depth + 1);
        }
    }

    private TextView row(CharSequence text, int depth) {
        TextView view = new TextView(getContext());
        int unit = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        view.setPadding(unit + depth * unit, unit / 2, unit, unit / 2);
        view.setText(text);
        return view;
    }
}
