/*
 * Stacks a bold black title over a RecyclerView in a vertical column, with the title
 * right-aligned. The owner sets the title text and must give rv a layout manager and an adapter,
 * because none is set here and RecyclerView shows no rows without them.
 */
package ir.mimelin.android.ui.shop.adapter

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.deeplink.LayoutParamsFactory
import ir.mimelin.android.R
import ir.mimelin.android.widget.HSTextView

class CheckListView(context: Context) : LinearLayout(context) {
    val rv: RecyclerView
    val tvTitle = HSTextView(context, R.font.iranyekanwebbold, textColor = R.color.black)

    init {
        orientation = VERTICAL
        addView(
            tvTitle,
            LayoutParamsFactory.createLinearParamsDpMarginsGravity(
                MATCH_PARENT,
                WRAP_CONTENT,
                gravity = Gravity.RIGHT,
                marginBottom = 16f
            )
        )
        // Created after tvTitle is added, so the list is the second child and sits below the
        // title.
        rv = RecyclerView(context)
        addView(
            rv,
            LayoutParamsFactory.createLinearParamsWithMargins(MATCH_PARENT.toFloat(), WRAP_CONTENT.toFloat(), topMargin = 8)
        )
    }
}
