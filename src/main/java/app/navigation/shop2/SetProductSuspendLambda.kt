package app.navigation.shop2

import kotlinx.coroutines.CoroutineScope

/**
 * Empty coroutine block run when a product is set.
 */
class SetProductSuspendLambda {
    /**
     * Runs nothing; it exists only to satisfy a suspend block parameter.
     */
    val setProduct: suspend CoroutineScope.() -> Unit = {
    }
}
