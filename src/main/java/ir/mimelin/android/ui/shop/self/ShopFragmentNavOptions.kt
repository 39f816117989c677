/*
 * Navigation options builder that applies the slide animations from ShopFragmentNavAnim to a
 * navigation action.
 */
package ir.mimelin.android.ui.shop.self

import androidx.navigation.NavOptionsBuilder
import kotlin.jvm.internal.Lambda

object ShopFragmentNavOptions : Lambda<Unit>(1), (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.anim(
            ShopFragmentNavAnim
        )
    }
}
