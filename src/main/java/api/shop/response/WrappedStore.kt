/*
 * Holds a mutable Store reference inside a data class wrapper.
 */
package api.shop.response

import ir.mimelin.android.data.model.api.shop.Store

data class WrappedStore(var store: Store)
