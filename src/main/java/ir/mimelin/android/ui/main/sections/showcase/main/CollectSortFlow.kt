/*
 * Appends the sorted section to the fragment's adapter for each value the view model's sort flow
 * emits. Non-null values add a trailing 16dp space. Only values with elements add the title, the
 * 4dp gap and the item itself.
 */
package ir.mimelin.android.ui.main.sections.showcase.main

import app.view.tree.DimensionUtils
import app.feed.holders.SectionItem
import ir.mimelin.android.R
import kotlinx.coroutines.flow.collectLatest
import app.util.intDpToPxCeil

suspend fun collectSortFlow(fragment: MainShowcaseFragment) {
    fragment.mViewModel.sortFlow.collectLatest {
        // A null emission adds nothing. An item with no elements still gets the trailing 20F
        // space.
        it?.let { finalItem ->
            if (finalItem.elements.isNotEmpty()) {
                fragment.mAdapter.addItem(SectionItem.TitleItem(9F, R.string.sorted))
                fragment.mAdapter.addItem(
                    SectionItem.SpaceItem(
                        10F,
                        DimensionUtils.dpToPx(fragment.requireActivity(), 4)
                    )
                )
                fragment.mAdapter.addItem(finalItem)
            }
            fragment.mAdapter.addItem(SectionItem.SpaceItem(20F, 16.intDpToPxCeil))
        }
    }
}
