/*
 * Builds a banner whose single image fills a ConstraintLayout and loads its picture through Coil.
 * Each bind cancels the previous request and shows an animated placeholder while loading. It then
 * reshapes the image to the loaded picture's own aspect ratio, or hides the image if loading
 * fails.
 */
package app.home.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import app.util.PlaceholderConfig
import app.util.PlaceholderDrawable
import app.util.dpToPx
import app.util.hide
import app.util.show
import coil.imageLoader
import coil.request.Disposable
import coil.request.ImageRequest
import coil.target.Target
import ir.mimelin.android.data.model.api.element.Element
import splitties.views.dsl.constraintlayout.lParams

class BannerView(ctx: Context, onBannerClickListener: (Element) -> Unit) : BannerUi {
    override val ctx: Context = ctx

    /**
     * Invoked with the bound element when the image is tapped; it can be read from outside but is
     * set only at construction.
     */
    var bannerClickListener = onBannerClickListener
        private set

    /**
     * The request started by the last bind, kept so the next bind can dispose of it before a
     * recycled view starts a new load.
     */
    private var imageRequest: Disposable? = null

    private val image: ImageView = viewFactory(ctx).create(ImageView::class.java, wrapCtxIfNeeded(ctx, 0)).apply {
        id = View.NO_ID
        adjustViewBounds = true
    }

    override val root: ConstraintLayout = ConstraintLayout(wrapCtxIfNeeded(ctx, 0)).apply {
        id = View.NO_ID
        addView(image, lParams(-1, -1).apply {
            // Starting ratio, used until a picture arrives and replaces it.
            dimensionRatio = "16:9"
            validate()
        })
    }

    override fun bind(isLoading: Boolean, url: String, element: Element) {
        // Disposing first stops an older load from finishing later and writing the wrong picture
        // or ratio into this view.
        imageRequest?.dispose()
        // Undoes a hide left over from an earlier failed load.
        image.show()
        image.setOnClickListener {
            bannerClickListener.invoke(element)
        }
        val loadRequest = ImageRequest.Builder(image.context)
            .data(url)
            .target(object : Target {
                override fun onSuccess(result: Drawable) {
                    image.setImageDrawable(result)
                    image.layoutParams = (image.layoutParams as ConstraintLayout.LayoutParams).apply {
                        // A 1200x400 picture gives "1200:400", so the image's height becomes a
                        // third of its width.
                        dimensionRatio = "${result.intrinsicWidth}:${result.intrinsicHeight}"
                    }
                }

                override fun onError(error: Drawable?) {
                    image.layoutParams = (image.layoutParams as ConstraintLayout.LayoutParams).apply {
                        leftMargin = 0
                        topMargin = 0
                        rightMargin = 0
                        bottomMargin = 0
                    }
                    image.hide()
                }

                override fun onStart(placeholder: Drawable?) {
                    // A 24dp placeholder with an animated highlight fills the image until the
                    // result or error callback replaces it.
                    image.setImageDrawable(PlaceholderDrawable(width = image.context.dpToPx(24f), height = image.context.dpToPx(24f)).apply {
                        config = PlaceholderConfig.Builder()
                            .setBaseAlpha(0.9f)
                            .setHighlightAlpha(1f)
                            .setAnimated(true)
                            .build()
                        start()
                    })
                }
            })
            .build()
        imageRequest = image.context.imageLoader.enqueue(loadRequest)
    }
}
