/*
 * Fills an AnimBuilder with the same resources as ShopFragmentNavAnim: left_to_right_enter for
 * entering and right_to_left_exit for leaving, on both push and pop.
 */
package ir.mimelin.android.ui.shop.self

import androidx.navigation.AnimBuilder
import ir.mimelin.android.R
import kotlin.jvm.internal.Lambda

object ShopNavAnimBuilder : Lambda<Unit>(1), (AnimBuilder) -> Unit {
    override fun invoke(anim: AnimBuilder) {
        anim.enter = R.anim.left_to_right_enter
        anim.exit = R.anim.right_to_left_exit
        anim.popEnter = R.anim.left_to_right_enter
        anim.popExit = R.anim.right_to_left_exit
    }
}
