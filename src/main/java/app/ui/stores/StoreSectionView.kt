package app.ui.stores

import splitties.views.dsl.core.Ui

/**
 * A section header with a title, a more action and an isLast flag.
 */
interface StoreSectionView : Ui {
    fun showSection(
        title: String,
        query: String,
        hasMore: Boolean,
        isLast: Boolean,
        onMoreClick: () -> Unit,
    )
}
