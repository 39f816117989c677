package app.util.function

/**
 * A function that takes no arguments.
 *
 * @param R return type of the function.
 */
interface Function0<out R> : Function<R> {
    /** Invokes the function. */
    operator fun invoke(): R
}
