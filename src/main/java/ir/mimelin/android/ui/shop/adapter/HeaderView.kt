/*
 * Lays out an icon, a bold title and a regular subtitle in a right-to-left ConstraintLayout. Every
 * child gets a generated id and is added before the ConstraintSet clones the layout, because
 * constraints are keyed by view id. Running from the start (right) edge, the row is iconSpacer at
 * 16dp, then iv at 24dp, then spacer at 8dp, then the title, so the title begins 48dp in. The
 * subtitle is tied to iconSpacer instead, so it begins 16dp in, under the icon.
 */
package ir.mimelin.android.ui.shop.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import app.util.px
import ir.mimelin.android.R
import ir.mimelin.android.widget.HSTextView
import org.jetbrains.anko.dip

class HeaderView(context: Context) : ConstraintLayout(context) {
    val iv: ImageView
    val tvTitle: HSTextView
    val tvSubTitle: HSTextView
    private val iconSpacer: View
    val spacer: View

    init {
        // RTL makes START the right edge, so the row built below grows leftwards from the right
        // side.
        layoutDirection = LAYOUT_DIRECTION_RTL
        id = generateViewId()
        iv = ImageView(context).apply {
            id = generateViewId()
        }
        tvTitle =
            HSTextView(context, R.font.iranyekanwebbold, 12f, R.color.dark_gray).apply {
                id = generateViewId()
            }
        tvSubTitle =
            HSTextView(context, R.font.iranyekanwebregular, 12f, R.color.neutral_darker)
                .apply {
                    id = generateViewId()
                }
        iconSpacer = View(context).apply {
            id = generateViewId()
        }
        spacer = View(context).apply {
            id = generateViewId()
        }
        addView(iv, ViewGroup.LayoutParams(dip(24), dip(24)))
        addView(tvTitle)
        addView(tvSubTitle)
        addView(iconSpacer, ViewGroup.LayoutParams(dip(16), dip(24)))
        addView(spacer, ViewGroup.LayoutParams(dip(8), dip(8)))
        ConstraintSet().apply {
            clone(this@HeaderView)

            // Tying both vertical edges of iv to tvTitle with equal margins centers the 24dp icon
            // on the title's height rather than pinning it to the top.
            connect(iv.id, TOP, tvTitle.id, TOP, 16.px)
            connect(iv.id, BOTTOM, tvTitle.id, BOTTOM, 16.px)
            connect(iv.id, START, iconSpacer.id, END)

            connect(spacer.id, TOP, PARENT_ID, TOP, 16.px)
            connect(spacer.id, START, iv.id, END)

            connect(tvTitle.id, TOP, PARENT_ID, TOP, 16.px)
            connect(tvTitle.id, START, spacer.id, END)

            connect(tvSubTitle.id, TOP, tvTitle.id, BOTTOM, 8.px)
            connect(tvSubTitle.id, START, iconSpacer.id, END)

            connect(iconSpacer.id, TOP, PARENT_ID, TOP, 16.px)
            connect(iconSpacer.id, START, PARENT_ID, START)

            applyTo(this@HeaderView)
        }
    }
}
