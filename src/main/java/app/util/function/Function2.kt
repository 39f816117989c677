/*
 * A function that takes 2 arguments and returns R.
 */
package app.util.function

interface Function2<in P1, in P2, out R> : Function<R> {
    operator fun invoke(arg1: P1, arg2: P2): R
}
