/*
 * Lays out up to four element pictures as a two-by-two grid of equal-width images and fills it
 * from a list. showElements decides from the list size how many rows to show. loadImage wires each
 * visible image's tap to the click callback and starts a Coil load into that image. The rows are
 * built once and reused, so each call changes only visibility, listeners and pictures.
 */
package app.home.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import app.util.PlaceholderDrawable
import app.util.hide
import app.util.show
import coil.Coil
import coil.request.ImageRequest
import ir.mimelin.android.data.model.api.element.Element

class ElementsView(
    ctx: Context,
    onElementClickListener: (Element) -> Unit
) : ElementsUi {

    override val ctx: Context = ctx

    private val elementClickListener = onElementClickListener

    private val topLeftImage: ImageView = viewFactory(ctx).create(ImageView::class.java, wrapCtxIfNeeded(ctx, 0)).apply {
        id = View.NO_ID
        adjustViewBounds = true
    }
    private val topRightImage: ImageView = viewFactory(ctx).create(ImageView::class.java, wrapCtxIfNeeded(ctx, 0)).apply {
        id = View.NO_ID
        adjustViewBounds = true
    }
    private val bottomLeftImage: ImageView = viewFactory(ctx).create(ImageView::class.java, wrapCtxIfNeeded(ctx, 0)).apply {
        id = View.NO_ID
        adjustViewBounds = true
    }
    private val bottomRightImage: ImageView = viewFactory(ctx).create(ImageView::class.java, wrapCtxIfNeeded(ctx, 0)).apply {
        id = View.NO_ID
        adjustViewBounds = true
    }

    private val topRow: LinearLayout = LinearLayout(wrapCtxIfNeeded(ctx, 0)).apply {
        id = View.NO_ID
        layoutDirection = 1
        // Zero width with weight 1 gives each image half the row. The 2dp margins on either side
        // of the split add up to a 4dp gap, which matches the 4dp spacing between rows.
        addView(topLeftImage, LinearLayout.LayoutParams(0, -2).apply {
            weight = 1f
            marginEnd = (context.resources.displayMetrics.density * 2).toInt()
        })
        addView(topRightImage, LinearLayout.LayoutParams(0, -2).apply {
            weight = 1f
            marginStart = (context.resources.displayMetrics.density * 2).toInt()
        })
    }

    private val bottomRow: LinearLayout = LinearLayout(wrapCtxIfNeeded(ctx, 0)).apply {
        id = View.NO_ID
        layoutDirection = 1
        addView(bottomLeftImage, LinearLayout.LayoutParams(0, -2).apply {
            weight = 1f
            marginEnd = (context.resources.displayMetrics.density * 2).toInt()
        })
        addView(bottomRightImage, LinearLayout.LayoutParams(0, -2).apply {
            weight = 1f
            marginStart = (2 * context.resources.displayMetrics.density).toInt()
        })
    }

    override val root: LinearLayout = LinearLayout(wrapCtxIfNeeded(ctx, 0)).apply {
        id = View.NO_ID
        orientation = LinearLayout.VERTICAL
        addView(topRow, LinearLayout.LayoutParams(-1, -2))
        addView(bottomRow, LinearLayout.LayoutParams(-1, -2).apply {
            // 4dp gap between the two rows; at density 2.0 this is 8px.
            topMargin = (4 * context.resources.displayMetrics.density).toInt()
        })
    }

    override fun showElements(elements: List<Element>) {
        when {
            // Four or more elements fill all four cells; any element past the fourth is not shown.
            elements.count() >= 4 -> {
                topRow.show()
                bottomRow.show()
                elements.firstOrNull()?.let {
                    loadImage(topLeftImage, it)
                }
                elements.getOrNull(1)?.let {
                    loadImage(topRightImage, it)
                }
                elements.getOrNull(2)?.let {
                    loadImage(bottomLeftImage, it)
                }
                elements.getOrNull(3)?.let {
                    loadImage(bottomRightImage, it)
                }
            }
            // Two or three elements fill only the top row, so with three elements the third is not
            // shown.
            elements.count() in 2..3 -> {
                topRow.show()
                bottomRow.hide()
                elements.firstOrNull()?.let {
                    loadImage(topLeftImage, it)
                }
                elements.getOrNull(1)?.let {
                    loadImage(topRightImage, it)
                }
            }
            else -> {
                // Zero or one element hides both rows, leaving the root empty.
                topRow.hide()
                bottomRow.hide()
            }
        }
    }

    private fun loadImage(
        imageView: ImageView,
        element: Element
    ) {
        // The listener captures this element and replaces any listener set for a previous list.
        imageView.setOnClickListener { elementClickListener(element) }
        // A zero-sized placeholder fills the image while Coil loads the element's picture URL into
        // it.
        Coil.imageLoader(imageView.context).enqueue(ImageRequest.Builder(imageView.context)
            .placeholder(PlaceholderDrawable(0f, 0f))
            .data(element.picture?.url)
            .target(imageView)
            .build())
    }
}
