package app.pager

import android.view.View

/** Sets the same left and right padding on this view. */
fun View.setPaddingHorizontal(padding:Int){
    // Keeps the current top and bottom padding.
    setPadding(padding, paddingTop, padding, paddingBottom)
}

/** Sets the same top and bottom padding on this view. */
fun View.setPaddingVertical(padding:Int){
    // Keeps the current left and right padding.
    setPadding(paddingLeft, padding, paddingRight, padding)
}
