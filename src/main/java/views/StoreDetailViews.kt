package views

import android.content.Context
import app.cart2.ShopCartView
import app.cart2.createStoreDetailView as storeDetailView

/**
 * The store summary with its three donation cards, as ProfitDonationFragment calls it (context as
 * argument): app.cart2's Context.createStoreDetailView.
 */
fun createStoreDetailView(context: Context): ShopCartView = context.storeDetailView()
