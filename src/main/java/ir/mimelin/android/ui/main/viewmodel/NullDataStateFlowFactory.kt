/*
 * Creates state flows for content data that start as null until a value is set.
 */
package ir.mimelin.android.ui.main.viewmodel

import kotlinx.coroutines.flow.MutableStateFlow

class NullDataStateFlowFactory : Function0<MutableStateFlow<app.content.ContentResponse.Data?>> {
    companion object {
        /**
         * Shared factory; each invoke still yields a new, independent flow.
         */
        val instance = NullDataStateFlowFactory()
    }

    override fun invoke(): MutableStateFlow<app.content.ContentResponse.Data?> {
        return MutableStateFlow<app.content.ContentResponse.Data?>(null)
    }
}
