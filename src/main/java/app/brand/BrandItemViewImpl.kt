/*
 * Builds a rounded, transparent card holding a square icon above a one-line title, laid out in a
 * ConstraintLayout. All three views are created once, when the object is constructed. bind fills
 * them for one item: it queues an asynchronous circular-cropped image load into the icon, sets the
 * title and installs a click listener that passes back the given id. setMatchParent can be called
 * afterwards so the icon stretches to the card's width instead of its fixed size while staying
 * square.
 */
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
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import app.util.applyTextStyle
import coil.imageLoader
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.existingOrNewId

internal class BrandItemViewImpl(override val ctx: Context) : BrandItemView {
    /**
     * The icon has 4dp padding on every side inside its background, so within the 82dp square set
     * below the drawn image area is about 74dp across.
     */
    private val iconView: ImageView = ctx.viewFactory.createView(ImageView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        setBackgroundResource(2131230960)
        val padding = dpToPx(4)
        setPadding(padding, padding, padding, padding)
        adjustViewBounds = true
    }

    /**
     * The title stays on one line and is cut with an ellipsis at the end, so a long name never
     * makes the card taller. The 4dp horizontal padding is added while the existing vertical
     * padding is kept.
     */
    private val titleView: TextView = ctx.viewFactory.createView(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        com.google.android.material.textfield.FontPresets.applyBold(this)
        this.textSize = 10f
        applyTextStyle()
        setTextColor(Color.parseColor("#5F5F5F"))
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.END
        textAlignment = TextView.TEXT_ALIGNMENT_VIEW_START
        val horizontalPadding = dpToPx(4)
        setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
    }

    /**
     * The card has no elevation and a transparent background, so only its 12dp corner radius and
     * 20dp inner padding shape the item. clipToPadding false lets children draw into that padding.
     */
    private val rootCard: MaterialCardView =
        ctx.viewFactory.createView(MaterialCardView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            cardElevation = 0f
            setCardBackgroundColor(Color.TRANSPARENT)
            radius = dpToPx(12).toFloat()
            clipToPadding = false
            val padding = dpToPx(20)
            setPadding(padding, padding, padding, padding)
            val constraintLayout = ConstraintLayout(context.wrapCtxIfNeeded(0)).apply {
                id = View.NO_ID
                // Start, end and top are constrained to the parent, keeping the current margins
                val iconParams = lParams(dpToPx(82), dpToPx(82)).apply {
                    val startMargin = marginStart
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    marginStart = startMargin
                    val endMargin = marginEnd
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    marginEnd = endMargin
                    val savedTopMargin = topMargin
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    topMargin = savedTopMargin
                    dimensionRatio = "1:1"
                    validate()
                }
                addView(iconView, iconParams)
                // -2 is WRAP_CONTENT for both sides. Because the title is tied to both parent
                // edges, it is centred horizontally under the icon.
                val titleParams = lParams(-2, -2).apply {
                    val margin = dpToPx(2)
                    val savedGoneTopMargin = goneTopMargin
                    // iconView's id was set to NO_ID above, so existingOrNewId gives it an id
                    // here; without one, this top-to-bottom constraint could not refer to the
                    // icon. The 2dp gap goes in topMargin, while goneTopMargin is written back
                    // unchanged.
                    topToBottom = iconView.existingOrNewId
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
            // The constraint layout fills the card (-1 is MATCH_PARENT), and gravity -1 leaves
            // FrameLayout's gravity unspecified.
            addView(constraintLayout, FrameLayout.LayoutParams(-1, -1).apply {
                gravity = -1
            })
        }

    override val root: MaterialCardView get() = rootCard

    /**
     * A recycled view may be bound many times. Each call queues a new image request and replaces
     * the click listener, so the most recently bound id is the one reported.
     */
    override fun bind(title: String, icon: String, id: String, onClickListener: (String) -> Unit) {
        // Loads the icon into iconView
        val imageLoader = iconView.context.imageLoader
        val requestBuilder = ImageRequest.Builder(iconView.context)
        requestBuilder.transformations(CircleCropTransformation())
        requestBuilder.placeholder(2131231718)
        requestBuilder.error(2131231718)
        // Placeholder and error use the same drawable, so a failed load looks the same as one
        // still in progress.
        imageLoader.enqueue(requestBuilder.data(icon).target(iconView).build())
        titleView.text = title

        root.apply {
            setOnClickListener {
                onClickListener(id)
            }
        }
    }

    /**
     * Call only after construction: it reads iconView's layout params, which exist once the icon
     * has been added to the constraint layout, and the cast relies on that parent being a
     * ConstraintLayout.
     */
    override fun setMatchParent() {
        val params = iconView.layoutParams as ConstraintLayout.LayoutParams
        params.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        // MATCH_PARENT width with MATCH_CONSTRAINT height and the 1:1 ratio makes the height
        // follow the width; for example, a 120px wide icon becomes 120px tall.
        params.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        // Margins are read and written back unchanged, so only the parent constraints are
        // reassigned.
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
