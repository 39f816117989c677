/*
 * A function that takes any number of untyped arguments.
 */
package app.util.function

@SinceKotlin("1.3")
interface VarargFunction<out R> : Function<R>, kotlin.jvm.internal.FunctionBase<R> {
    operator fun invoke(vararg args: Any?): R
}
