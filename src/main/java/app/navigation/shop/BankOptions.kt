/*
 * Exposes the values, title and bank list as flows, on top of the streams inherited from
 * ShopStreams.
 */
package app.navigation.shop

import kotlinx.coroutines.flow.Flow
import api.shop.response.SortKeysResponse
import app.shop2.ShopStreams
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName

interface BankOptions : ShopStreams {
    fun getValueNames(): Flow<List<ValueName>>
    fun getTitle(): Flow<String>
    fun getBanks(): Flow<List<SortKeysResponse.SortItem>>
}
