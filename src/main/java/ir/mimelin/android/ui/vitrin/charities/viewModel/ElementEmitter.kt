/*
 * Pushes content data, which may be null, into the view model's elementFlow, suspending as emit
 * may.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import app.content.ContentResponse

internal suspend fun ElementEmitter(
    model: CharityViewModel,
    content: ContentResponse.Data?
) = model.elementFlow.emit(content)
