/*
 * Builds the settings screen in code from LinearLayouts: a right-to-left root holding the toolbar
 * and a container of rows that showSettings refills. Each row reads its model when it is built.
 * The row's click handler changes that same model's switchState before passing it to the current
 * listener, so the caller sees the flipped value.
 */
package app.settings

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import ir.mimelin.android.R
import ir.mimelin.android.ui.main.sections.profile.appSetting.AppSettingModel
import ir.mimelin.android.widget.CustomToolbar
import splitties.dimensions.dip

/**
 * The settings screen: a toolbar with its title, then a row per setting (title, description, a
 * switch that shows the setting's state, a divider). A tap on a row flips its switch and reports
 * the row.
 */
class AppSettingListViewImpl(private val activity: Activity) : AppSettingListView {

    override val ctx: Context get() = activity

    /**
     * Read when a row is tapped, not captured when the row is built, so a listener set after
     * showSettings still receives the taps. Until one is set, taps only flip switches.
     */
    private var listener: (AppSettingModel) -> Unit = {}

    private val rows = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }

    override val root: LinearLayout = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        addView(CustomToolbar(activity).apply { setTitle(R.string.profile_settings) })
        addView(rows)
    }

    override fun showSettings(settings: List<AppSettingModel>) {
        // Old rows are cleared first, so a second call replaces the list rather than appending to
        // it. An empty list leaves only the toolbar.
        rows.removeAllViews()
        settings.forEach { rows.addView(row(it)) }
    }

    override fun setOnItemClickListener(listener: (AppSettingModel) -> Unit) {
        this.listener = listener
    }

    private fun row(model: AppSettingModel): View = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(dip(16), dip(12), dip(16), 0)
        val switch = SwitchCompat(activity).apply {
            isChecked = model.switchState
            // Not clickable itself, so a tap on the switch falls to the row's listener, which
            // keeps the switch and the model in step.
            isClickable = false
            visibility = if (model.hasSwitch) View.VISIBLE else View.GONE
        }
        addView(LinearLayout(activity).apply {
            // Zero width with weight 1 gives the text column all the width the switch leaves.
            addView(LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                addView(TextView(activity).apply {
                    setText(model.title)
                    textSize = 14f
                    setTextColor(Color.parseColor("#212121"))
                })
                addView(TextView(activity).apply {
                    setText(model.subTitle)
                    textSize = 12f
                    setTextColor(Color.parseColor("#666666"))
                })
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            addView(switch)
        })
        addView(View(activity).apply {
            setBackgroundColor(Color.parseColor("#E0E0E0"))
            // INVISIBLE rather than GONE keeps the divider's height and margin, so rows are
            // equally tall with or without a visible line.
            visibility = if (model.hasDivider) View.VISIBLE else View.INVISIBLE
        }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dip(1)).apply { topMargin = dip(12) })
        setOnClickListener {
            if (model.hasSwitch) {
                // A row without a switch reports the tap with its model unchanged.
                model.switchState = !model.switchState
                switch.isChecked = model.switchState
            }
            listener(model)
        }
    }
}
