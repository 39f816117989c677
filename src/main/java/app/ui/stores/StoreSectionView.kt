package app.ui.stores

import splitties.views.dsl.core.Ui

/**
 * A store grid cell: a title, an icon, two optional divider stripes and a click action.
 */
interface StoreSectionView : Ui {
    fun showSection(
        title: String?,
        icon: String?,
        showLeftStripe: Boolean,
        showRightStripe: Boolean,
        onItemClickListener: () -> Unit,
    )
}
