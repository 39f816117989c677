/*
 * Formats insurance amounts for display and restyles a Material Slider's value labels in place.
 */
package app.util

import androidx.annotation.StyleRes
import com.google.android.material.resources.TextAppearance
import com.google.android.material.slider.Slider
import com.google.android.material.tooltip.TooltipDrawable

/** An amount in toman (a digit string, as the insurance config sends it) with thousands separators; the text itself if it is no number. */
fun String.formatAmount(): String = toLongOrNull()?.formatNumber() ?: this

/** An amount in toman as a label: its digits with separators and the currency. */
fun String.formatLabel(): CharSequence = formatAmount() + " تومان"

/**
 * The text appearance of the slider's value labels. Material's Slider takes it only from its
 * labelStyle attribute when it is made, so the labels it holds are restyled here.
 */
fun Slider.setSliderLabelAppearance(@StyleRes style: Int) {
    // getDeclaredField sees only the fields declared on the class it is called on, so the lookup
    // goes to Slider's superclass; setAccessible then opens the private field.
    val field = Slider::class.java.superclass.getDeclaredField("labels").apply { isAccessible = true }
    (field.get(this) as List<*>).filterIsInstance<TooltipDrawable>().forEach {
        // Each label gets its own TextAppearance built from style.
        it.setTextAppearance(TextAppearance(context, style))
    }
}
