/*
 * Feeds a RecyclerView with slides, each a shimmering frame holding an image and a hidden play
 * icon. Binding first resets the recycled view. It then picks the slide by wrapping the position
 * to the list size and either hands a Coil request to SliderImageTarget, shows a placeholder
 * resource, or just stops the shimmer. Each holder keeps its pending request so the next bind can
 * cancel it.
 */
package ir.mimelin.android.ui.useful.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.Disposable
import coil.request.ImageRequest
import com.facebook.shimmer.ShimmerFrameLayout
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.element.Element
import app.deeplink.LayoutParamsFactory
import splitties.views.dsl.constraintlayout.centerHorizontally
import splitties.views.dsl.constraintlayout.centerVertically
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.core.add
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.wrapContent
import app.util.hide
import app.util.setLoadingBackground

/**
 * Slides may be null; binding treats a null slide like one with no image and ignores clicks on it,
 * while itemClickListener receives the slide and sliderClickListener the whole list and the
 * wrapped index.
 */
class SliderAdapter(
    val sliders:           MutableList<Element?>,
    private var itemClickListener: ((Element?) -> Unit)?,
    private val hasAutoScroll: Boolean = false,
    var sliderClickListener: ((List<Element?>, Int) -> Unit)? = null
) : RecyclerView.Adapter<SliderAdapter.SliderViewHolder>() {
    fun addItem(item: Element) {
        sliders.add(item)
        notifyItemInserted(sliders.lastIndex)
    }
    @SuppressLint("NotifyDataSetChanged")
    fun addItems(sliders: MutableList<Element?>) {
        this.sliders.addAll(sliders)
        this.notifyDataSetChanged()
    }
    inner class SliderViewHolder(val view: ItemView) : RecyclerView.ViewHolder(view) {
        /**
         * Request started by the last bind; it is disposed on rebind so a slow load for an earlier
         * slide cannot land in a recycled view.
         */
        var disposable: Disposable? = null
    }
    /**
     * Starts at a 16:9 ratio filling its parent; SliderImageTarget later swaps in the loaded
     * picture's own ratio.
     */
    class ItemView(context: Context): ShimmerFrameLayout(context) {
        val imageView: ImageView = imageView {
            adjustViewBounds = true
        }
        val ivPlay: ImageView = imageView {
            setImageResource(R.drawable.ic_play_circle_video_slider)
            visibility = View.GONE
        }

        init {
            imageView.adjustViewBounds = true
            add(constraintLayout {
                add(imageView, lParams(matchParent, matchParent) {
                    dimensionRatio = "16:9"
                })
                add(ivPlay, lParams(wrapContent, wrapContent) {
                    centerHorizontally()
                    centerVertically()
                })
            }, lParams(matchParent, matchParent))
        }
    }

    override fun onBindViewHolder(holder: SliderViewHolder, position: Int) {
        holder.view.run {
            layoutParams = LayoutParamsFactory.createFrameParamsGravity(
                LayoutParamsFactory.matchParent,
                LayoutParamsFactory.matchParent,
                Gravity.CENTER
            )
        }
        // Recycled views may still show the previous slide's state, so the loading look, the play
        // icon and any pending request are reset first.
        holder.view.imageView.setLoadingBackground()
        holder.view.ivPlay.hide()
        holder.disposable?.dispose()
        holder.disposable = null

        // Returning here also keeps the modulo below from dividing by zero.
        if (this.sliders.isEmpty())
            return

        // With auto-scroll and three slides, position 7 gives index 1.
        val sliderIndex = position % this.sliders.size
        val sliderData: Element? = when {
            this.sliders.isNotEmpty() -> sliders[sliderIndex]
            else -> null
        }

        val url = sliderData?.picture?.url.orEmpty()
        // The placeholder text is parsed as a drawable resource id; null or non-numeric text gives
        // -1, meaning none.
        val resId = sliderData?.picture?.placeholder?.toIntOrNull() ?: -1

        // A URL wins over a placeholder; with neither, only the shimmer stops and the loading
        // background stays.
        when {
            url.isNotEmpty() -> {
                val request = ImageRequest.Builder(holder.view.context)
                    .data(url)
                    .target(SliderImageTarget(holder, sliderData))
                    .build()
                holder.disposable = Coil.imageLoader(holder.view.imageView.context).enqueue(request)
            }
            resId != -1 -> {
                holder.view.hideShimmer()
                holder.view.imageView.background = null
                holder.view.imageView.setImageDrawable(ContextCompat.getDrawable(holder.view.context, resId))
            }
            else -> holder.view.hideShimmer()
        }


        // Clicks on an empty slot do nothing; sliderClickListener gets the position wrapped to
        // the list size, as under auto-scroll the adapter position may exceed it.
        holder.itemView.setOnClickListener {
            if (sliderData != null) {
                itemClickListener?.invoke(sliderData)
                sliderClickListener?.invoke(this.sliders, sliderIndex)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SliderViewHolder {
        val v = ItemView(parent.context)
        return SliderViewHolder(v)
    }

    override fun getItemCount(): Int {
        // With auto-scroll the count is so large that paging has no end in practice, and
        // onBindViewHolder maps each position back to a real slide.
        return if (hasAutoScroll) Integer.MAX_VALUE else sliders.size
    }


}
