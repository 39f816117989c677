package app.brand

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.dpToPx
import com.google.android.material.card.MaterialCardView

/**
 * Brand tile: a transparent, rounded card holding a square icon with its title below it.
 */
internal class BrandItemViewImpl(override val ctx: Context) : BrandItemView {
    private val iconView: ImageView = vn.b_2.a(ctx).a(ImageView::class.java, vn.b_2.b(ctx, 0)).apply {
        id = View.NO_ID
        vm.o_2.b(this, 2131230960)
        val padding = dpToPx(4)
        setPadding(padding, padding, padding, padding)
        adjustViewBounds = true
    }

    private val titleView: TextView = vn.b_2.a(ctx).a(TextView::class.java, vn.b_2.b(ctx, 0)).apply {
        id = View.NO_ID
        com.google.android.material.textfield.i_2.a(this)
        this.textSize = 10f
        sn.a_2.a(this)
        vm.o_2.g(this, Color.parseColor("#5F5F5F"))
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.END
        textAlignment = TextView.TEXT_ALIGNMENT_VIEW_START
        val horizontalPadding = dpToPx(4)
        setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
    }

    private val rootCard: MaterialCardView =
        vn.b_2.a(ctx).a(MaterialCardView::class.java, vn.b_2.b(ctx, 0)).apply {
            id = View.NO_ID
            cardElevation = 0f
            setCardBackgroundColor(Color.TRANSPARENT)
            // 12 dp corner radius, e.g. 36 px at density 3.
            radius = dpToPx(12).toFloat()
            clipToPadding = false
            val padding = dpToPx(20)
            setPadding(padding, padding, padding, padding)
            val constraintLayout = ConstraintLayout(vn.b_2.b(context, 0)).apply {
                id = View.NO_ID
                // Start, end and top are constrained to the parent, keeping the current margins
                val iconParams = un.a_2.a(this, dpToPx(82), dpToPx(82)).apply {
                    // Setting a constraint can change the margins, so each margin is read first
                    // and written back afterwards.
                    val startMargin = marginStart
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    marginStart = startMargin
                    val endMargin = marginEnd
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    marginEnd = endMargin
                    val savedTopMargin = topMargin
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    topMargin = savedTopMargin
                    // The 1:1 ratio keeps the icon square at 82 dp, e.g. 246 px at density 3.
                    dimensionRatio = "1:1"
                    validate()
                }
                addView(iconView, iconParams)
                val titleParams = un.a_2.a(this, -2, -2).apply {
                    val margin = dpToPx(2)
                    // The gone margin is saved so that only the normal top margin becomes 2 dp.
                    val savedGoneTopMargin = goneTopMargin
                    // The title is placed under the icon by the icon's id.
                    topToBottom = sn.b_2.c(iconView)
                    topMargin = margin
                    goneTopMargin = savedGoneTopMargin
                    val startMargin = marginStart
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    marginStart = startMargin
                    val endMargin = marginEnd
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    marginEnd = endMargin
                    validate()
                }
                addView(titleView, titleParams)
            }
            addView(constraintLayout, FrameLayout.LayoutParams(-1, -1).apply {
                gravity = -1
            })
        }

    override val root: MaterialCardView get() = rootCard

    /**
     * A rebound view gets a new click listener, so a recycled tile reports its current id.
     */
    override fun bind(title: String, icon: String, id: String, onClickListener: (String) -> Unit) {
        // Loads the icon into iconView
        val imageLoader = j.a_2.a(iconView.context)
        val requestBuilder = u.h_2.a_2(iconView.context)
        requestBuilder.w(x.a_2())
        // The same resource is set on both builder calls, so one drawable shows for both states.
        requestBuilder.i(2131231718)
        requestBuilder.h(2131231718)
        imageLoader.c(requestBuilder.f(icon).t(iconView).c())
        titleView.text = title

        root.apply {
            setOnClickListener {
                onClickListener(id)
            }
        }
    }

    /**
     * Resizes the icon with the same parent constraints and a 1:1 ratio, then sets the params back
     * so the change is applied.
     */
    override fun setMatchParent() {
        val params = iconView.layoutParams as ConstraintLayout.LayoutParams
        params.width = vm.k_2.a()
        params.height = vm.k_2.b()
        val startMargin = params.marginStart
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        params.marginStart = startMargin
        val endMargin = params.marginEnd
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        params.marginEnd = endMargin
        val topMargin = params.topMargin
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        params.topMargin = topMargin
        params.dimensionRatio = "1:1"
        iconView.layoutParams = params

    }


}
