package views

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes

/** Shows the drawable resource [res] in the image view. */
fun ImageView.drawableRes(@DrawableRes res: Int) = setImageResource(res)

/** Sets the drawable resource [res] as the view's background. */
fun View.setBackgroundRes(@DrawableRes res: Int) = setBackgroundResource(res)
