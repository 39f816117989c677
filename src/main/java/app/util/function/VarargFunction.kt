package app.util.function

@SinceKotlin("1.3")
interface VarargFunction<out R> : Function<R>, rl.l_2<R> {
    operator fun invoke(vararg args: Any?): R
}
