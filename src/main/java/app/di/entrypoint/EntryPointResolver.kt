/*
 * Looks up a Hilt entry point on the application's component, so code holding any Context reaches
 * application-level bindings.
 */
package app.di.entrypoint

import android.content.Context
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.Contexts

/**
 * **EntryPoint:** resolve Hilt entry-point از component مربوط به applicationContext.
 */
object EntryPointResolver
{
    @JvmStatic
    fun <T> getEntryPoint(
        context: Context,
        entryPoint: Class<T>
    ): T
    {
        // Going through applicationContext means the result does not depend on which Context was
        // passed.
        return EntryPoints.get(
            Contexts.getApplication(context.applicationContext),
            entryPoint
        )
    }
}
