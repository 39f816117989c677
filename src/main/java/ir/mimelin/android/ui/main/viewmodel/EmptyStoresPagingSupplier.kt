package ir.mimelin.android.ui.main.viewmodel

import androidx.paging.PagingData
import em.l0_2
import em.v_2
import ir.mimelin.android.data.model.api.shop.Store

/**
 * Supplies an empty paging stream of stores, used where no store data exists yet.
 */
object EmptyStoresPagingSupplier : Function0<v_2<PagingData<Store>>> {
    override fun invoke(): v_2<PagingData<Store>> {
        return l0_2.a(PagingData.empty())
    }
}
