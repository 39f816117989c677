/*
 * Supplies the current time in milliseconds through a replaceable source function.
 */
package app.util2

public object Clock {
    private var currentTimeMillisSource: () -> Long = System::currentTimeMillis
    val currentTimeMillis: Long get() = currentTimeMillisSource.invoke()
}
