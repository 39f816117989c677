/*
 * Shows a NetPackageItem as a checkable chip: the package title becomes the text and the item's
 * selected flag sets the initial checked state. The constructor item stays in data, while model
 * holds the item passed to the click callback and can be swapped by setData or setModel. A
 * checked-change listener registered in the initializer invokes that callback only when the chip
 * becomes checked, and only while model is non-null.
 */
package ir.mimelin.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat
import app.cart2.FilterChipListener
import app.util.FontProvider
import com.google.android.material.chip.Chip
import ir.mimelin.android.R
import ir.mimelin.android.widget.FilterCardView.FilterItem.NetPackageItem

@SuppressLint("ViewConstructor")
class CustomInternetFilterChipImp(override val ctx: Context, private val data: NetPackageItem) :
    Chip(ctx),
    FilterChipListener {

    private var chipClickListener: ((item: NetPackageItem) -> Unit)? = null
    /**
     * The initializer sets this to the constructor item; a null model silences the click callback.
     */
    private var model: NetPackageItem ?= null
    override val root: CustomInternetFilterChipImp = this

    var chipTag: String?
        get() = this.tag as? String
        set(value) {
            this.tag = value
        }

    /**
     * Changes model and text only. The checked state is left as is, and getData keeps returning
     * the constructor item.
     */
    @SuppressLint("ResourceType")
    fun setData(data: NetPackageItem) {
        model = data
        text = data.netPackage.title
    }

    override fun setChipClickListener(listener: ((item: NetPackageItem) -> Unit)?) {
        chipClickListener = listener
    }

    fun getChipClickListener(): ((item: NetPackageItem) -> Unit)? {
        return chipClickListener
    }

    fun getData(): NetPackageItem {
        return data
    }

    fun getModel(): NetPackageItem? {
        return model
    }

    fun setModel(model: NetPackageItem?) {
        this.model = model
    }

    fun setChipBackground(backgroundColor: Int) {
        this.setChipBackgroundColorResource(backgroundColor)
    }

    init {
        layoutDirection = LAYOUT_DIRECTION_LTR
        chipStrokeWidth = context.resources.displayMetrics.density * 1
        isCheckable = true
        checkedIcon = null
        closeIconTint = ContextCompat.getColorStateList(ctx, R.color.colorPrimaryDark)
        setChipBackgroundColorResource(R.color.white_chip)
        setRippleColorResource(R.color.colorSecondaryLight)
        setTextColor(ContextCompat.getColorStateList(ctx, R.color.colorPrimaryDark))
        chipStrokeColor = ContextCompat.getColorStateList(ctx, R.color.colorPrimary)
        typeface = FontProvider.getBoldFont(ctx)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        // Truncating to Int snaps 24dp to whole pixels, e.g. 63px at density 2.625.
        closeIconSize = (context.resources.displayMetrics.density * 24).toInt().toFloat()
        chipIconSize = (24 * context.resources.displayMetrics.density).toInt().toFloat()
        // Only a newly checked chip notifies the click listener
        setOnCheckedChangeListener { _, b ->
            if (b) {
                model?.let {
                    getChipClickListener()?.invoke(it)
                }
            }
        }
        // A preselected item is checked here, which runs the listener above, but no click callback
        // can be set yet, so nothing is notified.
        model = data
        if(data.selected)
            isChecked = true
        text = data.netPackage.title
    }
}
