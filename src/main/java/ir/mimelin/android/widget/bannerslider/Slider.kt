package ir.mimelin.android.widget.bannerslider

import android.content.Context
import android.util.AttributeSet

/**
 * The app's banner slider (BannerSlider's Slider); [setUp] makes it loop its slides.
 */
class Slider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ss.com.bannerslider.Slider(context, attrs) {

    fun setUp() {
        setLoopSlides(true)
    }
}
