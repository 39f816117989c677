/*
 * Opens a markup bottom sheet for the fragment's selected element when a matching markup list
 * arrives.
 */
package ir.mimelin.android.ui.main.sections.showcase.main

import ir.mimelin.android.R
import ir.mimelin.android.ui.useful.MarkupBottomSheet
import app.markup.MarkupResponse

internal fun showMarkupSheet(
    fragment: MainShowcaseFragment,
    pair: Pair<String, ArrayList<MarkupResponse.MarkupItem>>
) {
    fragment.goBack()
    // A key other than the selected element's markupKey, or an empty list, shows nothing; confirm
    // and dismiss both call onStart, and confirm also shows the element.
    if (pair.first == fragment.element?.markupKey && pair.second.isNotEmpty()) {
        MarkupBottomSheet(fragment.requireContext())
            .setTitle(fragment.element?.title ?: "")
            .setButtonTitle(fragment.element?.buttonText ?: fragment.getString(R.string.ok))
            .setConfirmListener {
                fragment.mViewModel.onStart()
                fragment.showElement(fragment.element)
            }
            .setDismissListener { fragment.mViewModel.onStart() }
            .setDataList(pair.second).show()
    }
}
