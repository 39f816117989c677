package ir.mimelin.android.ui.vitrin.charities.viewModel

import db.ContentResponse

/**
 * Emitting null is allowed and clears the element flow's content.
 */
internal suspend fun ElementEmitter(
    model: CharityViewModel,
    content: ContentResponse.Data?
) = CharityViewModel.elementFlow(model).emit(content)
