/*
 * Declares a shop stream source that supplies address lists and a summary response as flows.
 */
package app.address3

import app.model.base.SimpleResponse
import app.shop2.ShopStreams
import kotlinx.coroutines.flow.Flow
import ir.mimelin.android.data.model.api.shop.address.Address
import java.util.ArrayList

interface AddressProvider : ShopStreams {
    fun getAddresses(): Flow<ArrayList<Address>>
    fun getSummary(): Flow<SimpleResponse>
}
