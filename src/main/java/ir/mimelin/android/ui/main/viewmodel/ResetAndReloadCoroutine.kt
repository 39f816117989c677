/*
 * Clears purchase before calling reloadData, so the reload always runs with purchase already null.
 */
package ir.mimelin.android.ui.main.viewmodel

suspend fun MainViewModel.resetAndReloadCoroutine(){
    purchase.value = null
    reloadData()
}
