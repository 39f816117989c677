/*
 * Caps the measured list height at maxItemCount rows, sizing every row like the first child plus
 * its margins, so the list shows only that many items.
 */
package ir.mimelin.android.ui.vitrin.moneytransfer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * This layout manager helps setting a constant height for recycler view so we can see just a few items
 */

public class MaxCountLayoutManager extends LinearLayoutManager {

    public int maxItemCount = -1;

    public MaxCountLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes
    ) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public final int computeMaxHeight() {
        int childCount = getChildCount();
        // When no children are laid out, or the limit is the default of -1, this returns 0 and no
        // cap applies.
        if (childCount == 0 || maxItemCount <= 0) return 0;

        View view = getChildAt(0);
        int viewHeight = view.getHeight();

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int margin = params.topMargin + params.bottomMargin;

        // Example: a child 100 px high with 8+8 margins, a limit of 3 and 10+10 padding gives
        // 116*3+20 = 368.
        return ((viewHeight + margin) * maxItemCount) + getPaddingBottom() + getPaddingTop();
    }

    @Override
    public void setMeasuredDimension(int widthSize, int heightSize) {
        int h = computeMaxHeight();
        // The cap can only shrink the height. A 368 cap against a 300 px size keeps 300.
        if (h > 0 && h < heightSize) {
            super.setMeasuredDimension(widthSize, h);
        } else {
            super.setMeasuredDimension(widthSize, heightSize);
        }
    }

}
