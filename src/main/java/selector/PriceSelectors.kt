package selector

import android.content.Context
import app.cart2.CreditPurchaseView
import app.cart2.PriceSelectorView

/**
 * The recurrent donation form, as SolraViaFragment calls it (context as argument). app.cart2's
 * Context.createPriceSelectorView (PriceSelectorViewKt) builds the same view.
 */
fun createPriceSelectorView(context: Context): PriceSelectorView = CreditPurchaseView(context)
