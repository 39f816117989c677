/*
 * Wraps a single image view as a Ui root and loads the given drawable, unless the id is -1, which
 * leaves the view empty.
 */
package app.sheet

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import splitties.views.dsl.core.Ui
import splitties.views.dsl.core.imageView

internal class ImageLayout(@param:DrawableRes private val drawableRes: Int, override val ctx: Context) : Ui {
    private val imageView = imageView(id = View.NO_ID) {
        if (drawableRes != -1) {
            setImageResource(drawableRes)
        }
        // Lets the view resize itself to match the drawable's aspect ratio.
        adjustViewBounds = true
    }

    override val root: ImageView = imageView
}
