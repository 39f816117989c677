/*
 * Reaches Throwable's suppressed-exception methods through reflection. Each method is looked up
 * once, in SuppressedMethods, and a method that is not found turns into an empty list or a no-op.
 * The members are open so subclasses can replace them.
 */
package util.compat

import app.random.DefaultRandom
import app.random.Random
import java.lang.reflect.Method

internal open class ThrowableHelper {

    open fun createStrategy(): Random = DefaultRandom()

    open fun getSuppressed(exception: Throwable): List<Throwable> {
        // A null array returned by the call also becomes an empty list.
        val getSuppressed = SuppressedMethods.getSuppressedMethod ?: return emptyList()
        return (getSuppressed.invoke(exception) as Array<Throwable>?)?.toList()
                ?: emptyList()
    }

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        SuppressedMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    object SuppressedMethods {
        val addSuppressedMethod: Method?
        val getSuppressedMethod: Method?

        init {
            val throwableClass = Throwable::class.java
            val methods = throwableClass.methods

            // The name is checked first, so single() only runs on methods named addSuppressed.
            addSuppressedMethod = methods.find { method ->
                method.name == "addSuppressed" && method.parameterTypes.single() == Throwable::class.java
            }

            getSuppressedMethod = methods.find { it.name == "getSuppressed" }
        }

    }
}
