/*
 * Builds one delivery option in code: a radio row, an optional extra-info line and an optional
 * chip group of hours. A tap anywhere on the root calls the onCheckedChange listener with true,
 * but the radio changes only when isSelected is set. Hours are read and set by matching the chips'
 * text.
 */
package app.checkout.delivery

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.util.FontProvider
import app.util.formatPrice
import app.util.setVisibleOrGone
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import ir.mimelin.android.R
import splitties.dimensions.dip
import splitties.views.dsl.core.Ui

/**
 * One delivery method of the checkout's delivery form (courier or postal): a radio row with its
 * icon, title and price, the longest delivery time, and, for the courier, the delivery hours.
 */
class DeliverMethodUi(
    override val ctx: Context,
    showHourPicker: Boolean,
    hours: List<String>,
    private val onHourChangeListener: DeliverMethodUi.(String) -> Unit
) : Ui {

    private var checkedChangeListener: ((Boolean) -> Unit)? = null
    /**
     * Not clickable, so tapping the radio does not check it by itself.
     */
    private val radio = RadioButton(ctx).apply { isClickable = false }
    private val titleView = TextView(ctx).apply {
        typeface = FontProvider.getBoldFont(ctx)
        textSize = 12f
    }
    private val priceView = TextView(ctx).apply { textSize = 12f }
    private val extraInfoView = TextView(ctx).apply {
        textSize = 10f
        visibility = View.GONE
    }
    private val hourGroup = ChipGroup(ctx).apply {
        isSingleSelection = true
        // Shown only when the picker is asked for and there are hours: showHourPicker true with an
        // empty list stays gone.
        setVisibleOrGone(showHourPicker && hours.isNotEmpty())
    }

    override val root = LinearLayout(ctx).apply {
        orientation = LinearLayout.VERTICAL
        val row = LinearLayout(ctx).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(radio)
            addView(titleView, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            addView(priceView)
        }
        addView(row)
        addView(extraInfoView)
        addView(hourGroup)
        setOnClickListener { checkedChangeListener?.invoke(true) }
    }

    init {
        hours.forEach { hour ->
            hourGroup.addView(Chip(ctx).apply {
                text = hour
                isCheckable = true
                // The listener runs with this DeliverMethodUi as receiver and gets the chip's own
                // hour string.
                setOnClickListener { onHourChangeListener(hour) }
            })
        }
    }

    var isSelected: Boolean
        get() = radio.isChecked
        set(value) {
            radio.isChecked = value
        }

    infix fun onCheckedChange(listener: (Boolean) -> Unit) {
        checkedChangeListener = listener
    }

    fun setTitleAndPrice(title: String, extras: Int, @DrawableRes icon: Int) {
        titleView.text = title
        titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(ctx, icon), null, null, null)
        titleView.compoundDrawablePadding = ctx.dip(8)
        // A zero price leaves the price text as it was, so extras 0 shows no price on a fresh row,
        // while 15000 is shown formatted.
        if (extras != 0) setPrice(extras.toLong())
    }

    /** The price in toman. */
    fun setPrice(price: Long) {
        priceView.text = formatPrice(price)
    }

    fun setDeliveryExtraInfo(info: String) {
        extraInfoView.text = info
        // An empty string hides the line instead of leaving a blank gap.
        extraInfoView.setVisibleOrGone(info.isNotEmpty())
    }

    /** Marks [hour] as the chosen delivery hour (without telling the listener). */
    fun selectHour(hour: String) {
        for (i in 0 until hourGroup.childCount) {
            // Every child is a Chip, since init is the only code that adds to the group.
            val chip = hourGroup.getChildAt(i) as Chip
            // Unchecks every other chip too; an hour that is not in the list leaves no chip
            // checked.
            chip.isChecked = chip.text == hour
        }
    }

    fun getSelectedHour(): String? {
        for (i in 0 until hourGroup.childCount) {
            val chip = hourGroup.getChildAt(i) as Chip
            // The first checked chip's text, or null when none is checked or there are no chips.
            if (chip.isChecked) return chip.text.toString()
        }
        return null
    }
}

/**
 * Defaults suit forms that show no hours: an empty list and a listener that does nothing.
 */
fun deliverMethodUi(
    ctx: Context,
    showHourPicker: Boolean,
    hours: List<String> = emptyList(),
    onHourChangeListener: DeliverMethodUi.(String) -> Unit = {}
): DeliverMethodUi = DeliverMethodUi(ctx, showHourPicker, hours, onHourChangeListener)
