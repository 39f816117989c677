/*
 * Builds the slider view in code as a vertical LinearLayout that holds the section header above a
 * ViewPager2, both full width. The header gets 16 dp side margins, computed from the display
 * density. The pager gets no margin, so its pages can reach the edges. root returns this layout.
 */
package ui.productslider

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import api.shop.response.ShopType
import app.ui.core.wrapCtxIfNeeded
import ir.mimelin.android.data.model.api.element.Element
import sectionheader.SectionHeader
import sectionheader.SectionHeaderFactory

class ProductSliderViewImpl(
    override val ctx: Context,
    productType: ShopType,
    onElementClickListener: (Element) -> Unit
) : ProductSliderView {

    override val elementClickListener = onElementClickListener

    override val pager: ViewPager2 = ViewPager2(ctx)

    override val presenter: SectionHeader =
        SectionHeaderFactory.create(ctx, productType)

    /**
     * Only this layout uses the context from wrapCtxIfNeeded; the pager and the header are built
     * with ctx itself.
     */
    private val rootLayout: LinearLayout = LinearLayout(wrapCtxIfNeeded(ctx, 0)).apply {
        id = View.NO_ID
        orientation = LinearLayout.VERTICAL
        val horizontalMargin = (16 * context.resources.displayMetrics.density).toInt()
        addView(
            presenter.root,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                leftMargin = horizontalMargin
                rightMargin = horizontalMargin
            }
        )
        addView(
            pager,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )
    }

    override val root: LinearLayout get() = rootLayout
}
