/*
 * Forwards caller-supplied query parameters unchanged to the data manager to fetch the latest
 * wallet details.
 */
package ir.mimelin.android.ui.main.viewmodel

import app.invite.WalletDetailResponse

suspend fun MainViewModel.LatestProfitListFetcher(params: Map<String, String>): WalletDetailResponse =
    dataManager.getWalletLatestAsync(params)
