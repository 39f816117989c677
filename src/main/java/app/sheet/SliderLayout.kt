/*
 * Slider Ui whose root is a bare ViewPager2. Binding is delegated to SliderUiDefaults, which keeps
 * the auto-scroll coroutine in the job field so that a rebind can cancel the previous one.
 */
package app.sheet

import android.content.Context
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.feed.holders.SectionItem
import ir.mimelin.android.data.model.api.element.Element
import kotlinx.coroutines.Job

internal class SliderLayout(override val ctx: Context) : SliderUi {
    override val viewPager = ViewPager2(ctx)
    override val root: View = viewPager

    override var job: Job? = null

    override fun bindSlider(data: SectionItem.CarouselItem, itemClickListener: (element: Element) -> Unit) {
        SliderUi.SliderUiDefaults.bindSliderItems(this, data, itemClickListener)
    }
}
