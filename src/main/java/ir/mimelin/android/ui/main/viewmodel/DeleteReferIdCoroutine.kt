/*
 * Asks dataManager to delete the given refer id and returns its simple response.
 */
package ir.mimelin.android.ui.main.viewmodel

import app.model.base.SimpleResponse

suspend fun MainViewModel.deleteReferIdCoroutine(referId: String): SimpleResponse {
    return dataManager.deleteReferId(referId)
}
