/*
 * Exposes the click callback, section header and pager that ProductSliderPresenter binds.
 */
package ui.productslider

import androidx.viewpager2.widget.ViewPager2
import app.ui.core.ViewHost
import ir.mimelin.android.data.model.api.element.Element
import sectionheader.SectionHeader

interface ProductSliderView : ViewHost {
    val elementClickListener: ((Element) -> Unit)
    val presenter: SectionHeader
    val pager: ViewPager2
}
