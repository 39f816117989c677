/*
 * Each call creates a new TextViewHelper for the receiving Context, typed as TextHelperView.
 */
package app.cart2

import android.content.Context

fun Context.bind(): TextHelperView = TextViewHelper(this)
