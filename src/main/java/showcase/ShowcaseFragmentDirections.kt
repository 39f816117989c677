/*
 * Builds the showcase screen's one action, to the shop filter. The private data class creates a
 * new Bundle on each getArguments call and writes a null productType as a null entry. Two actions
 * with equal arguments compare equal.
 */
package showcase

import android.os.Bundle
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/** Navigation actions of the home showcase destination (nav_graph). */
class ShowcaseFragmentDirections private constructor() {

    private data class ActionShowcaseFragmentToShopFilter(
        val isSearch: Boolean,
        val productType: String?
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_showcaseFragment_to_shopFilter

        override fun getArguments(): Bundle = Bundle().apply {
            putBoolean("isSearch", isSearch)
            putString("productType", productType)
        }
    }

    companion object {
        fun actionShowcaseFragmentToShopFilter(isSearch: Boolean, productType: String?): NavDirections =
            ActionShowcaseFragmentToShopFilter(isSearch, productType)
    }
}
