/*
 * Applies the ShopNavAnimBuilder animations to navigation options, with the same effect as
 * ShopFragmentNavOptions.
 */
package ir.mimelin.android.ui.shop.self

import androidx.navigation.NavOptionsBuilder
import kotlin.jvm.internal.Lambda

object ShopNavOptionsAnim : Lambda<Unit>(1), (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.anim(ShopNavAnimBuilder)
    }
}
