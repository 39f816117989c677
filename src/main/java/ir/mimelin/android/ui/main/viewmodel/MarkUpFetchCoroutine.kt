/*
 * Fetches the markup named at construction through the data manager and returns the response.
 */
package ir.mimelin.android.ui.main.viewmodel

import app.markup.MarkupResponse

class MarkUpFetchCoroutine(
    private val model: MainViewModel,
    private val markupName: String
) {
    suspend operator fun invoke(): MarkupResponse {
        return model.dataManager.getMarkup(markupName)
    }
}
