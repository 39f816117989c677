/*
 * Builds a horizontally scrolling chip bar that allows one selection and reports each selection to
 * a callback. The root is a HorizontalScrollView that wraps a ChipGroup, and every method looks
 * that group up again by R.id.chipGroup. submitChips replaces the chips, tags each one with its
 * ValueName, loads its logo, scrolls to the checked chip and attaches the check listener 500 ms
 * later. A checked chip shows a loading state and the callback receives this presenter and the
 * chip's tag. The caller uses uncheckAll or refreshCheckedChips to clear or restore that state.
 */
package chipfilter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.FontPresets
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import app.util.dpToPx
import app.text.ChipStyler
import app.util.setChipLoading
import app.view.tree.DimensionUtils
import app.view.tree.LayoutSizes
import app.view.tree.ViewBackgrounds
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import coil.imageLoader
import coil.request.ImageRequest

/**
 * A null primaryColor makes every chip and the bar use theme colour resources; a non-null one
 * switches the whole palette.
 */
internal class Presenter(
    ctx: Context,
    private val primaryColor: Int?,
    private val onChipSelected: (ContextExtensions, ValueName?) -> Unit
) : ContextExtensions {
    override val ctx: Context = ctx

    /**
     * Holds the tag of the last checked chip, or null if that tag is not a ValueName; it is passed
     * straight to onChipSelected.
     */
    private var checkedTag: ValueName? = null

    /**
     * Sets the ChipGroup listeners for chip selection.
     */
    private fun ChipGroup.setCheckListener() {
        setOnCheckedChangeListener { group, checkedId ->
            onChipChecked(group, checkedId)
        }
    }

    /**
     * Called when a chip is checked or unchecked.
     *
     * @param chipGroup The ChipGroup that contains the chips.
     * @param checkedId The ID of the checked chip.
     */
    private fun onChipChecked(chipGroup: ChipGroup, checkedId: Int) {
        // -1 is the id ChipGroup reports when no chip is checked, and in that case the callback
        // receives null.
        if (checkedId != -1) {
            // The !! assumes checkedId belongs to a chip inside this group.
            val tag = chipGroup.findViewById<Chip>(checkedId)!!.tag
            checkedTag = tag as? ValueName

            val chip = chipGroup.findViewById<Chip>(checkedId)!!
            // The chip stays in its loading state until the caller runs uncheckAll.
            chip.setChipLoading(true, primaryColor)

            onChipSelected(this, checkedTag)
        } else {
            onChipSelected(this, null)
        }
    }

    /**
     * Scrolls the horizontal scroll view to the checked chip.
     */
    private fun scrollToCheckedChip() {
        val chipGroup = root.findViewById<ChipGroup>(R.id.chipGroup)!!
        val checkedChipId = chipGroup.checkedChipId
        val checkedChip = chipGroup.findViewById<Chip>(checkedChipId)

        // The chip's x is relative to the ChipGroup, which fills the scroll view. When
        // checkedChipId is -1, the lookup gives null and the bar scrolls to its right end instead.
        if (checkedChip != null) root.scrollTo(checkedChip.x.toInt(), checkedChip.y.toInt())
        else root.fullScroll(View.FOCUS_RIGHT)
    }

    /**
     * Submit a list of chips to the chip group.
     *
     * @param list The list of value names to be displayed as chips.
     */
    override fun submitChips(list: List<ValueName>) {
        val chipGroup = root.findViewById<ChipGroup>(R.id.chipGroup)!!
        // Removing the old views makes each call replace the shown chips rather than append to
        // them.
        chipGroup.removeAllViews()

        list.forEach { item ->
            val groupContext = chipGroup.context
            val chip = (groupContext.viewFactory.createView(Chip::class.java, groupContext.wrapCtxIfNeeded(0)) as Chip).apply {
                // NO_ID lets ChipGroup generate an id when the chip is added, and onChipChecked
                // depends on that id.
                id = View.NO_ID
                isCheckable = true
                checkedIcon = null

                text = item.name
                tag = item

                // The chip is checked before the listener is attached, so the initial selection
                // does not call onChipSelected.
                isChecked = item.isSelected

                // The first state list (-state_checked) is the unchecked state. With primaryColor
                // set, an unchecked chip has a white stroke and a checked chip has a stroke in
                // primaryColor.
                chipStrokeColor = ColorStateList(
                    arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked)),
                    intArrayOf(
                        primaryColor?.let { Color.WHITE } ?: ContextCompat.getColor(context, R.color.surfaceColor),
                        primaryColor ?: ContextCompat.getColor(context, R.color.secondaryColor)
                    )
                )
                setTextColor(
                    ColorStateList(
                        arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked)),
                        intArrayOf(
                            primaryColor?.let { Color.WHITE } ?: ContextCompat.getColor(context, R.color.textColor),
                            primaryColor ?: ContextCompat.getColor(context, R.color.secondaryColor)
                        )
                    )
                )
                ChipStyler.style(this)
                FontPresets.applyBold(this)
                textSize = 10f

                elevation = 0f
                translationZ = 0f
                offsetTopAndBottom(0)
                offsetLeftAndRight(0)

                chipStrokeWidth = DimensionUtils.dipToPx(context, 1).toFloat()
                // The state order is reversed here: checked comes first. With primaryColor set, a
                // checked chip is white with primaryColor text, and an unchecked chip is
                // primaryColor with white text.
                chipBackgroundColor = ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked)),
                    intArrayOf(
                        primaryColor?.let { Color.WHITE } ?: ContextCompat.getColor(context, R.color.chipBackgroundColor),
                        primaryColor ?: ContextCompat.getColor(context, R.color.chipBackgroundColor)
                    )
                )
            }
            // chipSpacingHorizontal is 0, so the 4 dp margins on each side put 8 dp between
            // neighbouring chips.
            val layoutParams = ChipGroup.LayoutParams(
                ChipGroup.LayoutParams.WRAP_CONTENT,
                ChipGroup.LayoutParams.WRAP_CONTENT
            ).apply { leftMargin = DimensionUtils.dipToPx(chipGroup.context, 4); rightMargin = DimensionUtils.dipToPx(chipGroup.context, 4) }

            chipGroup.addView(chip, layoutParams)
            // The icon is loaded once the chip is in the group, so the lifecycle owner of the view
            // tree is found; updateChipIcon reads the logo URL from the tag.
            updateChipIcon(chip, primaryColor)
        }

        // Posting waits for layout, so the checked chip's x is known before scrolling.
        root.post { scrollToCheckedChip() }

        // Check changes made within these 500 ms do not reach onChipSelected.
        root.postDelayed({
            chipGroup.setCheckListener()
        }, 500)
    }

    /**
     * Clears the loading state of every chip and reloads its icon.
     */
    override fun uncheckAll() {
        root.findViewById<ChipGroup>(R.id.chipGroup)!!.children.forEach { chip ->
            (chip as? Chip)?.let {
                it.setChipLoading(false, null)
                // The icon is requested again after the loading state is cleared.
                updateChipIcon(it, primaryColor)
            }
        }
    }

    /**
     * Shows the loading state on the checked chips.
     */
    override fun refreshCheckedChips() {
        val chipGroup = root.findViewById<ChipGroup>(R.id.chipGroup)
        chipGroup?.children?.forEach { chip ->
            (chip as? Chip)?.takeIf { it.isChecked }?.let {
                // Unlike onChipChecked, this passes a null colour to setChipLoading.
                it.setChipLoading(true, null)
            }
        }
    }

    private fun updateChipIcon(chip: Chip, primaryColor: Int?) {
        // The icon size is set to 24 dp even when the chip has no logo to load.
        chip.chipIconSize = dpToPx(ctx, 24).toFloat()

        val tag = chip.tag as? ValueName
        // Only chips whose tag is a ValueName with a non-empty logoUrl load an icon.
        if (tag != null && tag.logoUrl.isNotEmpty()) {
            // Nothing loads if the chip has no view-tree lifecycle owner yet. The load also waits
            // for the resumed state, so the suspending execute call runs only while the owner is
            // resumed.
            chip.findViewTreeLifecycleOwner()?.lifecycleScope?.launchWhenCreated {
                chip.findViewTreeLifecycleOwner()?.lifecycle?.whenResumed {
                    val request = ImageRequest.Builder(chip.context)
                        .data(tag.logoUrl)
                        .build()
                    val loader = chip.context.imageLoader
                    val drawable = loader.execute(request).drawable
                    // A failed request gives a null drawable, which clears the icon.
                    chip.chipIcon = drawable
                }
            }
        }
    }

    /**
     * Root horizontal scroll view containing the chip group.
     */
    override val root: HorizontalScrollView = run {
        val chipGroup = (ctx.viewFactory.createView(ChipGroup::class.java, ctx.wrapCtxIfNeeded(0)) as ChipGroup).apply {
            id = R.id.chipGroup

            // Single selection, together with selectionRequired, stops the user from unchecking
            // the current chip by tapping it again.
            isSingleSelection = true
            isSingleLine = true
            isSelectionRequired = true

            chipSpacingHorizontal = 0
            chipSpacingVertical = 0

            offsetLeftAndRight(0)
            offsetTopAndBottom(0)
        }
        // The shared row height becomes the ChipGroup's fixed height inside the scroll view.
        val rowHeight = LayoutSizes.rowHeight()

        HorizontalScrollView(chipGroup.context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID

            addView(
                chipGroup,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, rowHeight).apply {
                    gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                }
            )

            // The bar background follows primaryColor, which matches the white-on-primary chip
            // palette set in submitChips.
            if (primaryColor != null) setBackgroundColor(primaryColor)
            else ViewBackgrounds.setBackgroundColorResource(this, R.color.filterBarBackground)

            // With clipToPadding off, chips scroll through the 12 dp side padding instead of being
            // cut at its edge.
            clipToPadding = false
            val paddingPx = DimensionUtils.dipToPx(context, 12)
            setPadding(paddingPx, paddingTop, paddingPx, paddingBottom)

            isHorizontalScrollBarEnabled = false
            foregroundGravity = Gravity.CENTER_VERTICAL
        }
    }
}
