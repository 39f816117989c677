package ir.mimelin.android.ui.shop.self

import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.IdType
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The shop: hosts the category screen (R.layout.activity_shop). The "t" extra (an IdType value,
 * e.g. IdType.Transaction.value) tells which id type the shop opens with; without it the shop
 * opens as a shop.
 */
@AndroidEntryPoint
class ShopActivity : Hilt_ShopActivity() {

    /** The IdType value the shop was opened with; the category screen reads it. */
    val idType = MutableStateFlow(IdType.Shop.value)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        idType.value = intent?.getStringExtra("t") ?: IdType.Shop.value
        setContentView(R.layout.activity_shop)
    }
}
