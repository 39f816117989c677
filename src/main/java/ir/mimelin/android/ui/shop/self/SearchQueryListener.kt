/*
 * Search callback that sends the query and the intent's productType extra to the view model as a
 * SearchRequested intent, once the activity is at least created.
 */
package ir.mimelin.android.ui.shop.self

import androidx.lifecycle.lifecycleScope
import app.shop2.ShopIntent
import kotlin.jvm.internal.Lambda

class SearchQueryListener(
    private val activity: ShopActivity
) : Lambda<Unit>(2), (String, Boolean) -> Unit {
    override fun invoke(query: String, success: Boolean) = onSearchQuery(query, success)

    fun onSearchQuery(query: String, success: Boolean) {
        activity.lifecycleScope.launchWhenCreated {
            ShopActivity.getViewModelOf(activity).verificationEvents().send(
                ShopIntent.SearchRequested(
                    query,
                    activity.intent.getStringExtra("productType")
                )
            )
        }
        // The success check does not wait for the launched send.
        if (success)
            activity.showSuccess()
    }
}
