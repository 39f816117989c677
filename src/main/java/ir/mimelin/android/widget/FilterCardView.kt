/*
 * Builds a rounded, flat, outlined card around one centred label and colours it by selection
 * state. The colour resources sit in a FilterColors value and the state sits in filterSelected.
 * setColors and setIsSelected each replace one of these and then call applyColors, which resolves
 * the three resources for the current state and paints the text, fill and stroke, so the look
 * always follows the latest call of either. The nested types describe the filters that such chips
 * stand for.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.Gravity
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.util.FontProvider
import com.google.android.material.card.MaterialCardView
import ir.mimelin.android.R

/**
 * A filter chip drawn as a small rounded card holding one label; selected and unselected chips
 * take the text, fill and stroke colours given to [setColors].
 */
class FilterCardView(context: Context) : MaterialCardView(context) {

    private val label = android.widget.TextView(context).apply {
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        typeface = FontProvider.getMediumFont(context)
        // 12dp converted to pixels by screen density, so at density 2.0 this is 24px. Vertical
        // padding stays zero because the label fills the card's height and centres its text.
        val padding = (12 * context.resources.displayMetrics.density).toInt()
        setPadding(padding, 0, padding, 0)
    }

    private var colors = FilterColors()
    private var filterSelected = false

    var text: CharSequence?
        get() = label.text
        set(value) {
            label.text = value
        }

    init {
        // Radius and stroke width are in pixels, so dp values are scaled: 16dp at density 3.0
        // gives 48px, and toInt truncates the 1dp stroke.
        radius = 16 * context.resources.displayMetrics.density
        cardElevation = 0f
        strokeWidth = (1 * context.resources.displayMetrics.density).toInt()
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        // Paints the new card with the default FilterColors in the unselected state.
        applyColors()
    }

    /** The colours (resource ids) of the selected and of the unselected look. */
    fun setColors(
        @ColorRes selectedTextColor: Int,
        @ColorRes selectedFillColor: Int,
        @ColorRes selectedStrokeColor: Int,
        @ColorRes unselectedTextColor: Int,
        @ColorRes unselectedFillColor: Int,
        @ColorRes unselectedStrokeColor: Int
    ) {
        colors = FilterColors(
            selectedTextColor, selectedFillColor, selectedStrokeColor,
            unselectedTextColor, unselectedFillColor, unselectedStrokeColor
        )
        applyColors()
    }

    fun setIsSelected(selected: Boolean) {
        filterSelected = selected
        applyColors()
    }

    private fun applyColors() {
        // These are colour resource ids, not colours; ContextCompat.getColor below turns them into
        // colours for the current theme.
        val text = if (filterSelected) colors.selectedTextColor else colors.unselectedTextColor
        val fill = if (filterSelected) colors.selectedFillColor else colors.unselectedFillColor
        val stroke = if (filterSelected) colors.selectedStrokeColor else colors.unselectedStrokeColor
        label.setTextColor(ContextCompat.getColor(context, text))
        setCardBackgroundColor(ContextCompat.getColor(context, fill))
        setStrokeColor(ColorStateList.valueOf(ContextCompat.getColor(context, stroke)))
    }

    /** The colour resources of a filter chip in its two states. */
    data class FilterColors(
        @ColorRes val selectedTextColor: Int = R.color.white,
        @ColorRes val selectedFillColor: Int = R.color.purply_blue,
        @ColorRes val selectedStrokeColor: Int = R.color.purply_blue,
        @ColorRes val unselectedTextColor: Int = R.color.textColorPrimary,
        @ColorRes val unselectedFillColor: Int = R.color.white,
        @ColorRes val unselectedStrokeColor: Int = R.color.chip_stroke
    )

    /** The filters of the bank cards list: everything, own cards, destination cards, shebas. */
    enum class BankCardFilter(@StringRes val title: Int) {
        ALL(R.string.all),
        MY_CARDS(R.string.my_cards),
        DESTINATION_CARDS(R.string.destination_cards),
        MY_SHBAS(R.string.sheba)
    }

    /** An internet package filter: its title, and the title of its period (duration). */
    data class NetPackage(
        val title: String,
        val periodTitle: String? = null
    )

    /** One chip of a filter row, with its colours and whether it is the selected one. */
    sealed class FilterItem {
        var selected: Boolean = false
        /**
         * Every item starts unselected with the default colours, and selected can be changed on
         * any item after it is created.
         */
        open val filterColors: FilterColors = FilterColors()

        class BankCardItem(val bankCardFilter: BankCardFilter) : FilterItem()

        class NetPackageItem(val netPackage: NetPackage) : FilterItem()
    }
}
