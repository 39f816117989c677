package ir.mimelin.android.ui.main.sections.showcase.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class ShowcaseCollectorFragment(
    private val fragment: MainShowcaseFragment,
) {

    /**
     * Each new value from showcaseFlow cancels the collector still handling the previous one, so
     * only the latest showcase is applied; the scope parameter is not used here.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.mViewModel.showcaseFlow
            .collectLatest(ShowcaseLabelCollector(fragment))
    }
}
