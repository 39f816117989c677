/*
 * Emits a string-and-markup-items pair into the view model's markUpsFlow, suspending until emit
 * completes.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import app.markup.MarkupResponse

internal suspend fun MarkUpEmitter(
    model: CharityViewModel,
    emitted: Pair<String, ArrayList<MarkupResponse.MarkupItem>>
) = model.markUpsFlow.emit(emitted)
