/*
 * A suspend function object that collects the fragment's view-model showcase flow with
 * collectLatest, so each new value cancels any unfinished handling of the previous one by
 * ShowcaseLabelCollector.
 */
package ir.mimelin.android.ui.main.sections.showcase.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class ShowcaseCollectorFragment(
    private val fragment: MainShowcaseFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        fragment.mViewModel.showcaseFlow
            .collectLatest(ShowcaseLabelCollector(fragment))
    }
}
