/*
 * Declares the "more" button widget, created through its companion factory, whose only behaviour
 * is a settable click callback.
 */
package app.brand

import android.content.Context

interface MoreBrandView : splitties.views.dsl.core.Ui {

    companion object Factory {
        fun create(context: Context): MoreBrandView {
            return MoreBrandViewImpl(context)
        }
    }

    fun setOnClickListener(onClickListener: () -> Unit)
}
