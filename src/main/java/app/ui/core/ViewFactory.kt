package app.ui.core

import android.content.Context
import android.view.View
import app.ui.factory.ViewFactoryImpl

/**
 * A [ViewFactory] can be retrieved from any context using [viewFactory].
 */
interface ViewFactory {

    /**
     * Used when a context provides no factory of its own through its system service.
     */
    companion object {
        /**
         * Default implementation of [ViewFactory].
         */
        val defaultFactory: ViewFactory = ViewFactoryImpl.instance
    }

    /**
     * [View] factory.
     * @param V type of [View] to be created.
     * @param clazz the [View] type to be created.
     * @param context the context in which the [View] is created.
     * @return the [View] instance created.
     */
    fun <V : View> createView(clazz: Class<out V>, context: Context): V

    /**
     * Same as [createView], so a factory can be called directly: `ctx.viewFactory(Clazz, ctx)`.
     */
    operator fun <V : View> invoke(clazz: Class<out V>, context: Context): V = createView(clazz, context)

    /** Same as [createView], under the names other callers use. */
    fun <V : View> create(clazz: Class<out V>, context: Context): V = createView(clazz, context)

    /** Same as [createView]: the context passed in already carries the theme. */
    fun <V : View> getThemeAwareView(clazz: Class<out V>, context: Context): V = createView(clazz, context)
}
