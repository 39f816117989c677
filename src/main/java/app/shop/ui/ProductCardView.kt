/*
 * Builds a product card in code: a flat, rounded MaterialCardView holding a right-to-left row with
 * a 62 dp image and a column with title and category text. All views are created once in init and
 * kept in fields. bind only changes their content and the click listener, so one instance can be
 * bound again with new data.
 */
package app.shop.ui

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import app.util.ColorResolver
import app.util.dpToPx
import app.util.loadImageWithPlaceholder
import app.view.tree.DimensionUtils
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.FontPresets
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Product

internal class ProductCardView(
    override val ctx: Context
) : ProductCardBinder {

    /**
     * Assigned last in init, after every child it contains has been built.
     */
    override val root: MaterialCardView

    private val titleView: TextView
    private val categoryView: TextView
    private val imageView: ImageView

    init {
        titleView = ctx.viewFactory.create(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            textSize = 12f
            FontPresets.applyMedium(this)
            isSingleLine = true
            setTextColor(Color.parseColor("#5F5F5F"))
            ellipsize = TextUtils.TruncateAt.END
            textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            // With TEXT_DIRECTION_ANY_RTL, the text reads right to left if it contains any strong
            // RTL character, and VIEW_START alignment follows that resolved direction.
            textDirection = View.TEXT_DIRECTION_ANY_RTL
        }
        categoryView = ctx.viewFactory.create(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            FontPresets.applyRegular(this)
            textSize = 10f
            isSingleLine = true
            setTextColor(ColorResolver.resolve(context, 2131099822))
            ellipsize = TextUtils.TruncateAt.END
            textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            textDirection = View.TEXT_DIRECTION_ANY_RTL
        }
        imageView = ctx.viewFactory.create(ImageView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
        }

        root = ctx.viewFactory.create(MaterialCardView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            cardElevation = 0f
            // radius takes pixels, so 12 dp is converted first.
            radius = DimensionUtils.dpToPxFloat(context, 12f)

            val row = LinearLayout(context.wrapCtxIfNeeded(0)).apply {
                id = View.NO_ID
                val verticalPadding = DimensionUtils.dpToPxInt(context, 8)
                // Keeps the row's existing left and right padding and sets only 8 dp at the top
                // and bottom.
                setPadding(paddingLeft, verticalPadding, paddingRight, verticalPadding)
                // In RTL, the first child (the image) sits at the right edge, and marginStart
                // means right-side margin.
                layoutDirection = View.LAYOUT_DIRECTION_RTL

                addView(
                    imageView,
                    LinearLayout.LayoutParams(
                        DimensionUtils.dpToPxInt(context, 62),
                        DimensionUtils.dpToPxInt(context, 62)
                    ).apply {
                        marginStart = DimensionUtils.dpToPxInt(context, 8)
                        gravity = Gravity.CENTER_VERTICAL
                    },
                )

                val column = LinearLayout(context.wrapCtxIfNeeded(0)).apply {
                    id = View.NO_ID
                    orientation = LinearLayout.VERTICAL
                    gravity = Gravity.CENTER_VERTICAL

                    addView(titleView, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
                    addView(categoryView, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
                }
                addView(
                    column,
                    LinearLayout.LayoutParams(0, MATCH_PARENT).apply {
                        marginStart = DimensionUtils.dpToPxInt(context, 8)
                        weight = 1f
                        gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    },
                )
            }

            addView(
                row,
                FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
                    // UNSPECIFIED_GRAVITY keeps FrameLayout's default placement; with MATCH_PARENT
                    // in both directions, the row fills the card.
                    gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                },
            )
        }
    }

    override fun bind(
        productId: String,
        title: String,
        category: String,
        subCategory: String,
        imageUrl: String?,
        onViewClickListener: (Product) -> Unit
    ) {
        // An empty productId skips everything, so the card keeps whatever image, text and listener
        // it had before.
        if(productId.isNotEmpty()) {
            if (imageUrl != null) {
                // A null imageUrl shows the fixed drawable instead; the 4 dp value is passed in
                // pixels.
                imageView.loadImageWithPlaceholder(imageUrl, ctx.dpToPx(4f))
            } else
                imageView.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_mic_off))

            // Both branches assign text, so a previous binding's title never remains.
            if (title.isNotEmpty())
                titleView.text = title
            else
                titleView.text = ""

            // For example, "Books" and "Novels" give "Books/Novels". When only one is non-empty,
            // it is shown alone, and when both are empty, the text is cleared.
            if (category.isNotEmpty() && subCategory.isNotEmpty()) {
                categoryView.text = String.format("%s/%s", category, subCategory)
            } else if (category.isNotEmpty())
                categoryView.text = category
            else if (subCategory.isNotEmpty())
                categoryView.text = subCategory
            else categoryView.text = ""


            // The listener is replaced on each bind and captures productId. The Product it reports
            // is built from the id alone.
            root.setOnClickListener {
                onViewClickListener(Product(id = productId))
            }
        }
    }
}
