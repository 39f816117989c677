/*
 * Both overloads end in the same Anko call. The inline one reifies the target, so a caller writes
 * createIntent<Target>(ctx, "key" to value) without naming a Class.
 */
package intent

import android.content.Context
import android.content.Intent
import org.jetbrains.anko.internals.AnkoInternals

/** Intent builders over Anko's AnkoInternals.createIntent, with the forms the callers use. */
object IntentFactory {

    fun createIntent(ctx: Context, clazz: Class<*>, params: Array<out Pair<String, Any?>> = arrayOf()): Intent =
        AnkoInternals.createIntent(ctx, clazz, params)

    inline fun <reified T : Any> createIntent(ctx: Context, vararg params: Pair<String, Any?>): Intent =
        AnkoInternals.createIntent(ctx, T::class.java, params)
}
