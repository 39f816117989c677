/*
 * Shows a full-screen pager of product media with a page counter near the bottom. onCreateView
 * builds the views in code: a ViewPager2 that fills a FrameLayout, and a counter TextView laid
 * over it. setupViews then reads the navigation arguments, turns each Element into a video or
 * image list item, gives them to a MediaAdapter and jumps to the requested page. The counter is
 * written once when the initial page is set, and again by a page-change callback on every page
 * selection.
 */
package ir.mimelin.android.ui.shop.fragments.product

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import app.shop.gallery.ListItem
import app.shop.gallery.MediaAdapter
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.element.Element
import ir.mimelin.android.ui.base.view.BaseFragment
import app.navigation.shop2.ProductsPhotosFragmentArgs
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.wrapContent
import app.util.AppHelpers
import app.util.getBoldFont
import app.util.getMediumFont

class ProductsPhotosFragment : BaseFragment() {

    /**
     * Created in onCreateView. setupViews then rewrites its text with the total count followed by
     * the current page number.
     */
    private lateinit var tvNumber: TextView
    lateinit var viewPager: ViewPager2
    lateinit var mAdapter: MediaAdapter
    var initialPosition: Int? = null
    private val args by navArgs<ProductsPhotosFragmentArgs>()
    /**
     * Copied from args in setupViews. Each entry becomes exactly one pager page in the same order,
     * so an argument position indexes both.
     */
    var elements: Array<Element> = emptyArray()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // viewPager and tvNumber are created here, and setupViews uses them later. Calling
        // setupViews before this method would throw for the uninitialized lateinit properties.
        viewPager = ViewPager2(requireContext())
        tvNumber = TextView(requireContext()).apply {
            id = R.id.tv_number
        }

        return requireContext().frameLayout {
            addView(viewPager, FrameLayout.LayoutParams(matchParent, matchParent).apply { gravity = -1 })
            addView(tvNumber, FrameLayout.LayoutParams(wrapContent, wrapContent).apply {
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                bottomMargin = dip(24)
            })
        }
    }

    override fun setupViews(view: View) {
        elements = args.data
        initialPosition = args.position
        // Elements with isVideoPreview become VideoItem and all others become ImageItem. Because
        // the mapping is one to one, the adapter positions match the element indices.
        val slidersData = elements.map { it.run { if (isVideoPreview) ListItem.VideoItem(it) else ListItem.ImageItem(it) } }
        mAdapter = MediaAdapter()
        mAdapter.setItems(slidersData.toTypedArray())
        viewPager.adapter = mAdapter
        // Posted to the pager's queue: select the initial page, then show the page counter
        viewPager.post {
            // A null position skips the jump and leaves the pager on page 0. Passing false moves
            // straight to the page without a smooth-scroll animation. For example, 5 elements and
            // position 2 give the counter text " 5 /" then " 3 ".
            initialPosition?.let { viewPager.setCurrentItem(it, false) }
            tvNumber.text = AppHelpers.buildJoinedSpannable(
                startString = " ${slidersData.size} /",
                endString = " ${viewPager.currentItem + 1} ",
                startColor = Color.parseColor("#666666"),
                endColor = Color.parseColor("#666666"),
                startFont = Base.appContext.getMediumFont(),
                endFont = Base.appContext.getBoldFont(),
                startSize = 14f,
                endSize = 14f
            )
        }
        // The callback keeps the counter in step with swipes by using the selected position plus
        // one. It is registered before the posted block runs, so the jump to the initial page can
        // also pass through here.
        viewPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    tvNumber.text = AppHelpers.buildJoinedSpannable(
                        startString = " ${slidersData.size} /",
                        endString = " ${position + 1}",
                        startColor = Color.parseColor("#666666"),
                        endColor = Color.parseColor("#666666"),
                        startFont = Base.appContext.getMediumFont(),
                        endFont = Base.appContext.getBoldFont(),
                        startSize = 14f,
                        endSize = 14f
                    )
                }
            }
        )
    }
}
