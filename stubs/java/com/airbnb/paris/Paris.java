// Stand-in for Paris's entry point, which Paris's annotation processor generates in the app (this
// build runs no processor): only the members this app calls.
package com.airbnb.paris;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.StyleRes;

/**
 * {@code Paris.style(view).apply(style)} sets on the view the view attributes that the style
 * holds: its background and its padding. Attributes the style leaves out keep the view's values.
 */
public final class Paris {

    private static final int[] ATTRS = {
            android.R.attr.background,
            android.R.attr.padding,
    };

    private Paris() {
    }

    public static Styler style(View view) {
        return new Styler(view);
    }

    public static final class Styler {
        private final View view;

        Styler(View view) {
            this.view = view;
        }

        public void apply(@StyleRes int styleRes) {
            if (view == null) return;
            TypedArray values = view.getContext().obtainStyledAttributes(styleRes, ATTRS);
            try {
                Drawable background = values.getDrawable(0);
                if (background != null) view.setBackground(background);
                if (values.hasValue(1)) {
                    int padding = values.getDimensionPixelSize(1, 0);
                    view.setPadding(padding, padding, padding, padding);
                }
            } finally {
                values.recycle();
            }
        }
    }
}
