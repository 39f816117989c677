/*
 * Three coroutine states; COROUTINE_SUSPENDED also serves as the public suspension marker.
 */
package coroutine

@SinceKotlin("1.3")
@PublishedApi
internal enum class CoroutineState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED,
}
