/*
 * Renders a list of markup items as a vertical article. Each item's type string picks one of seven
 * view types, onCreateViewHolder builds a styled view for that type in code, and onBindViewHolder
 * passes the matching field of the item to the holder's bind. Headings, paragraphs, bullet lists,
 * numbered lists, images and image sliders each get a holder, while unknown types get a blank view
 * that is never bound. Text holders share parseColorOr for colors with a resource fallback and run
 * Linkify after setting their text. The list is empty until setItems is called.
 */
package app.ui.adapters

import android.content.Context
import android.text.util.Linkify
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.markup.MarkupResponse
import app.util.intDpToPxCeil
import app.util.loadSmallRoundedImage
import app.util.parseColorOrNull
import app.util.setRippleBackground
import ir.mimelin.android.R
import ir.mimelin.android.widget.HSTextView
import ir.mimelin.android.widget.bannerslider.Slider

class ArticleContentAdapter(
    private val context: Context
) : RecyclerView.Adapter<ArticleContentAdapter.ContentViewHolder<*>>() {
    companion object

    /**
     * Adapter-owned copy of the content. getItemViewType and onBindViewHolder both index it by
     * adapter position.
     */
    private val items = arrayListOf<MarkupResponse.MarkupItem>()

    /**
     * Copies data into items instead of keeping the caller's list, so later edits to data do not
     * reach the adapter. notifyDataSetChanged then rebinds every row.
     */
    fun setItems(data: ArrayList<MarkupResponse.MarkupItem>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Each holder receives only the field that matches its type. That field may be null, and every
     * bind accepts null.
     */
    override fun onBindViewHolder(holder: ContentViewHolder<*>, position: Int) {
        val item = items[position]
        // Both heading levels share HeaderViewHolder, so the view type is looked up again to
        // choose heading1 (type 1) or heading2 (type 2). EmptyViewHolder has no branch and is left
        // unbound.
        when (holder) {
            is SliderViewHolder -> holder.bind(item.slider)
            is HeaderViewHolder -> holder.bind(if (getItemViewType(position) == 1) item.heading1 else item.heading2)
            is NormalTextViewHolder -> holder.bind(item.normalText)
            is BulletViewHolder -> holder.bind(item.bullet)
            is ImageViewHolder -> holder.bind(item.image)
            is NumberingViewHolder -> holder.bind(item.numbering)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder<*> {
        // viewType comes from getItemViewType, so these numbers must stay in step with its
        // mapping. Any other value, such as -1 for an unknown type, yields an empty View built
        // with the adapter's context instead of the parent's.
        return when (viewType) {
            0 -> SliderViewHolder(Slider(parent.context).apply {
                layoutParams =
                    RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
                        .apply {
                            topMargin = intDpToPxCeil(16)

                        }
                setUp()
                clipToPadding = false
                setAnimateIndicators(false)
                setInterval(5000)
            })
            // Types 1 and 2 build the same kind of view and differ only in the style resource and
            // numeric argument, so one holder class serves both.
            1 -> HeaderViewHolder(HSTextView(parent.context, R.style.TextStyle_Headline3, 20f, R.color.textPrimary).apply {
                // setPadding takes left, top, right and bottom in that order, so headings get 16
                // on each side and 4 above and below.
                setPadding(intDpToPxCeil(16), intDpToPxCeil(4), intDpToPxCeil(16), intDpToPxCeil(4))
                layoutParams =
                    RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            })
            2 -> HeaderViewHolder(HSTextView(parent.context, R.style.TextStyle_SmallTitle, 16f, R.color.textPrimary).apply {
                setPadding(intDpToPxCeil(16), intDpToPxCeil(4), intDpToPxCeil(16), intDpToPxCeil(4))
                layoutParams =
                    RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            })
            3 -> NormalTextViewHolder(HSTextView(parent.context, R.style.TextStyle_ParagraphHeading, 12f, R.color.textHint).apply {
                // Paragraphs get a bottom padding of 12 instead of 4, which separates them from
                // the next block.
                setPadding(intDpToPxCeil(16), intDpToPxCeil(4), intDpToPxCeil(16), intDpToPxCeil(12))
                layoutParams =
                    RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            })
            4 -> BulletViewHolder(HSTextView(parent.context, R.style.TextStyle_Headline3, 14f, R.color.textHint).apply {
                // Bullets use a left padding of 12 instead of 16, and each bullet line also starts
                // with two spaces and a bullet sign.
                setPadding(intDpToPxCeil(12), intDpToPxCeil(4), intDpToPxCeil(16), intDpToPxCeil(4))
                layoutParams =
                    RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            })
            5 -> ImageViewHolder(ImageView(parent.context).apply {
                // With adjustViewBounds on, maxHeight caps the image height, and the width shrinks
                // to keep the aspect ratio.
                adjustViewBounds = true
                maxHeight = intDpToPxCeil(200)
                setRippleBackground()
                layoutParams =
                    RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
                        .apply {
                            rightMargin = intDpToPxCeil(8)
                            leftMargin = intDpToPxCeil(8)
                            topMargin = intDpToPxCeil(8)
                            bottomMargin = intDpToPxCeil(8)
                        }
            })
            6 -> NumberingViewHolder(HSTextView(parent.context, R.style.TextStyle_Headline3, 14f, R.color.textHint).apply {
                setPadding(intDpToPxCeil(16), intDpToPxCeil(4), intDpToPxCeil(16), intDpToPxCeil(4))
                layoutParams =
                    RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            })
            else -> EmptyViewHolder(View(context).apply { })
        }
    }

    override fun getItemCount(): Int = items.size
    override fun getItemViewType(position: Int): Int {
        // Matching is exact on the type string. Any other value gives -1, which onCreateViewHolder
        // turns into a blank view.
        return when(items[position].type){
            "slider" -> 0
            "heading1" -> 1
            "heading2" -> 2
            "normalText" -> 3
            "bullet" -> 4
            "image" -> 5
            "numbering" -> 6
            else -> -1
        }
    }

    /**
     * Every text holder calls this. The fallback is resolved against the adapter's context, and
     * each holder passes the same color resource its view was created with.
     */
    private fun parseColorOr(color: String?, fallbackRes: Int): Int =
        color?.parseColorOrNull() ?: ContextCompat.getColor(context, fallbackRes)

    /**
     * Common base that lets onCreateViewHolder return every holder kind. T records which markup
     * model the subclass binds.
     */
    abstract class ContentViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class SliderViewHolder(val itemViewSlider: Slider) :
        ContentViewHolder<MarkupResponse.Slider>(itemViewSlider) {
        // A new SliderImageAdapter is made on every bind, so a recycled slider never shows the
        // links of an earlier item. A null slider gives an empty link list.
        fun bind(item: MarkupResponse.Slider?) {
            val sliderImageAdapter = SliderImageAdapter()
            sliderImageAdapter.setLinks(item?.links ?: arrayListOf())
            itemViewSlider.setAdapter(sliderImageAdapter)
        }
    }

    inner class HeaderViewHolder(val itemViewHeader: HSTextView) :
        ContentViewHolder<MarkupResponse.Header>(itemViewHeader) {
        fun bind(item: MarkupResponse.Header?) {
            itemViewHeader.text = item?.text
            // A null or malformed color string falls back to the default text color.
            itemViewHeader.setTextColor(parseColorOr(item?.textColor, R.color.textPrimary))
            // Linkify scans the text already set, so it must run after the text assignment. Only
            // web URLs become clickable.
            Linkify.addLinks(itemViewHeader, Linkify.WEB_URLS)
        }
    }

    inner class NormalTextViewHolder(val itemViewNormalText: HSTextView) :
        ContentViewHolder<MarkupResponse.NormalText>(itemViewNormalText) {
        fun bind(item: MarkupResponse.NormalText?) {
            itemViewNormalText.text = item?.text
            itemViewNormalText.setTextColor(parseColorOr(item?.textColor, R.color.textHint))
            Linkify.addLinks(itemViewNormalText, Linkify.WEB_URLS)
        }
    }

    inner class BulletViewHolder(val itemViewBullet: HSTextView) :
        ContentViewHolder<MarkupResponse.Bullet>(itemViewBullet) {
        fun bind(item: MarkupResponse.Bullet?) {
            // Entries are joined with newlines and no newline follows the last. Texts ["a", "b"]
            // produce "  • a" and "  • b" on two lines. A null item or null texts gives an empty
            // string.
            val text = buildString {
                item?.texts?.forEachIndexed { index, s ->
                    append("  • ")
                    append(s)
                    if (index < item.texts.lastIndex)
                        append("\n")
                }
            }
            itemViewBullet.text = text
            itemViewBullet.setTextColor(parseColorOr(item?.textColor, R.color.textHint))
            Linkify.addLinks(itemViewBullet, Linkify.WEB_URLS)
        }
    }

    inner class ImageViewHolder(val itemViewImage: ImageView) :
        ContentViewHolder<MarkupResponse.Image>(itemViewImage) {
        fun bind(item: MarkupResponse.Image?) {
            // A missing image link is passed on as an empty string.
            itemViewImage.loadSmallRoundedImage(item?.link ?: "")
        }
    }

    inner class NumberingViewHolder(val itemViewNumbering: HSTextView) :
        ContentViewHolder<MarkupResponse.Numbering>(itemViewNumbering) {
        fun bind(item: MarkupResponse.Numbering?) {
            // Numbers count from 1 using the list index. Texts ["x", "y"] produce "  1- x" and "
            // 2- y" on separate lines with no trailing newline.
            val text = buildString {
                item?.texts?.forEachIndexed { index, s ->
                    append("  ${index + 1}- ")
                    append(s)
                    if (index < item.texts.lastIndex)
                        append("\n")
                }
            }
            itemViewNumbering.text = text
            itemViewNumbering.setTextColor(parseColorOr(item?.textColor, R.color.textHint))
            Linkify.addLinks(itemViewNumbering, Linkify.WEB_URLS)
        }
    }

    /**
     * Holder for unknown types. onBindViewHolder has no branch for it, so it stays blank.
     */
    inner class EmptyViewHolder(val view: View) : ContentViewHolder<MarkupResponse.NormalText>(view)
}
