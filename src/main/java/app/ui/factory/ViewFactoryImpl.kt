/*
 * Builds views by reflection, and one shared instance serves all callers.
 */
package app.ui.factory

import android.content.Context
import android.view.View
import app.ui.core.ViewFactory

/**
 * Default [ViewFactory] (as Splitties' ViewFactoryImpl): builds a view through its (Context)
 * constructor.
 */
class ViewFactoryImpl : ViewFactory {

    companion object {
        val instance = ViewFactoryImpl()
    }

    /**
     * The class needs a public constructor that takes just a Context, or getConstructor throws.
     */
    override fun <V : View> createView(clazz: Class<out V>, context: Context): V =
        clazz.getConstructor(Context::class.java).newInstance(context)
}
