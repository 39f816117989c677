/*
 * Reacts to a refresh flag: true reloads the fragment's data and refreshes the view model, while
 * false or null does nothing.
 */
package ir.mimelin.android.ui.information.fragments

class RefreshFlagCollector(
    private val fragment: InformationListDetailsFragment
) {
    operator fun invoke(value: Boolean?) {
        value?.let { shouldRefresh ->
            if (shouldRefresh) {
                with(fragment) {
                    loadDataFor(this)
                    infoViewModel.refresh()
                }
            }
        }
    }
}
