package selector

import android.content.Context
import app.cart2.PriceSelectorView
import app.cart2.createPriceSelectorView as createPriceSelector

/**
 * The recurrent donation form, as SolraViaFragment calls it (context as argument): app.cart2's
 * Context.createPriceSelectorView (PriceSelectorViewKt) builds it.
 */
fun createPriceSelectorView(context: Context): PriceSelectorView = context.createPriceSelector()
