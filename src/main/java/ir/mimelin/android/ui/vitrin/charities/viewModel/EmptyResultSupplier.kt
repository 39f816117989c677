/*
 * Supplies a new MutableStateFlow of content data starting at null, so collectors see null until a
 * value is set.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import app.content.ContentResponse
import kotlinx.coroutines.flow.MutableStateFlow

object EmptyResultSupplier : () -> MutableStateFlow<ContentResponse.Data?> {

    override fun invoke(): MutableStateFlow<ContentResponse.Data?> = MutableStateFlow(null)
}
