/*
 * Binds one showcase item to a ProductSliderView and sets the root and pager layout params before
 * the pager is filled. The root collapses when there are no elements, and the section header shows
 * only for non-blank tag text. A SliderAdapter fills the ViewPager2 and sends clicks to the view's
 * click listener. configurePager then makes neighbouring pages visible through padding and an 8 dp
 * page margin.
 */
package ui.productslider

import android.view.View
import android.widget.LinearLayout
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import app.ui.dp
import app.util.dpToPx
import app.util.setVisibleOrGone
import app.view.tree.applyMargin
import splitties.dimensions.dip
import app.view.tree.matchParent
import app.view.tree.wrapContent
import ir.mimelin.android.ui.useful.adapter.SliderAdapter
import shop.showcase.ShopShowCaseResponse.Data.ShowcaseItem
import viewholder.BindingViewHolder

class ProductSliderPresenter(ui: ProductSliderView) : BindingViewHolder<ProductSliderView>(ui) {

    var needsSetup = false

    override fun bind(data: ShowcaseItem, position: Int) {
        needsSetup = false
        val isVisible = data.elementItems?.firstOrNull() != null
        // A non-null first element gives a 16 dp margin and wrap-content height; otherwise the
        // height is 0 with no margin.
        val margin = if (isVisible) binding.root.context.dip(16) else 0
        binding.root.layoutParams =
            LinearLayout.LayoutParams(matchParent(), if (isVisible) wrapContent() else 0).apply {
                applyMargin(this, margin)
            }

        binding.root.setVisibleOrGone(!data.elementItems.isNullOrEmpty())

        binding.presenter.root.setVisibleOrGone(!data.tag?.persian?.trim().isNullOrEmpty())
        binding.pager.apply {
            // This cast needs the pager to sit in a LinearLayout, as ProductSliderViewImpl
            // arranges; the 10 dp top gap appears only when the header is shown.
            layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                topMargin = if (data.tag?.persian?.trim().isNullOrEmpty()) 0 else binding.root.context.dip(10)
            }
        }
        binding.presenter.setHeader(
            data.tag?.persian ?: "",
            false,
            data.tag?.parsePrimaryColor,
            {}
        )

        data.elementItems?.let {
            // Null elements coming from the adapter are dropped before they reach the click
            // listener.
            binding.pager.adapter = SliderAdapter(
                it.toMutableList(),
                { element -> element?.let(binding.elementClickListener) },
                true
            )
            configurePager()
            // The padding is applied after configurePager has turned clipToPadding off, so
            // neighbouring pages stay partly visible in the padded area.
            binding.pager.setPadding(binding.dp(128), 0, binding.dp(16), 0)
        }
    }

    /**
     * Runs on every bind that has elements, so each bind sets a new CompositePageTransformer in
     * place of the previous one.
     */
    fun configurePager() {
        binding.pager.apply {
            clipToPadding = false
            clipChildren = false
            // Keeps up to three pages on each side laid out, so the partly visible neighbours are
            // already bound.
            offscreenPageLimit = 3
            getChildAt(0).overScrollMode = View.OVER_SCROLL_ALWAYS
            val pageMarginPx = binding.root.context.dpToPx(8f)
            CompositePageTransformer().also {
                it.addTransformer(MarginPageTransformer(pageMarginPx))
            }.run {
                setPageTransformer(this)
            }
        }
    }
}
