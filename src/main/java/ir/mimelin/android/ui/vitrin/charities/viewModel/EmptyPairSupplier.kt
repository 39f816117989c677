/*
 * Supplies a new MutableStateFlow whose starting pair holds an empty string and a newly created,
 * empty, mutable markup item list.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import app.markup.MarkupResponse
import kotlinx.coroutines.flow.MutableStateFlow

object EmptyPairSupplier : () -> MutableStateFlow<Pair<String, ArrayList<MarkupResponse.MarkupItem>>> {

    override fun invoke(): MutableStateFlow<Pair<String, ArrayList<MarkupResponse.MarkupItem>>> =
        MutableStateFlow(Pair("", ArrayList()))
}
