/*
 * Exposes the COROUTINE_SUSPENDED enum constant, typed as Any.
 */
package coroutine

@SinceKotlin("1.3")
public val coroutineSuspended: Any
    get() = CoroutineState.COROUTINE_SUSPENDED
