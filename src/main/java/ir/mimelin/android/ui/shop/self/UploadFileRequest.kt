/*
 * Passes a request body and its request id to the shop file upload.
 */
package ir.mimelin.android.ui.shop.self

import okhttp3.RequestBody

suspend fun ShopViewModel.uploadFileRequest(
    imageBodyRequest: RequestBody,
    requestId: String
) = dataManager.uploadShopFile(imageBodyRequest, requestId)
