package ir.mimelin.android.ui.main.viewmodel

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Factory for nullable content state, starting at null until content data is loaded.
 */
class NullDataStateFlowFactory : Function0<MutableStateFlow<db.ContentResponse.ContentData?>> {
    companion object {
        val instance = NullDataStateFlowFactory()
    }

    override fun invoke(): MutableStateFlow<db.ContentResponse.ContentData?> {
        return MutableStateFlow<db.ContentResponse.ContentData?>(null)
    }
}
