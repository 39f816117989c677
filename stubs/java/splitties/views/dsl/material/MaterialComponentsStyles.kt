// Stand-in for Splitties (not served by the registry): only the members this app calls.
package splitties.views.dsl.material

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.IdRes
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout

/**
 * Material Components styles for views built in code. [ctx] is the given context with an overlay
 * that points the `Widget_MaterialComponents_*` theme attributes (splitties.views.dsl.material.R.attr)
 * at the Material Components styles of the same names, so a view created in [ctx] with one of
 * those attributes as its default style attribute gets that style.
 */
class MaterialComponentsStyles(ctx: Context) {
    val ctx: Context = ContextThemeWrapper(ctx, R.style.SplittiesMaterialComponentsStyles)

    val button: ButtonMaterialComponentsStyles = ButtonMaterialComponentsStyles(this.ctx)
    val tabLayout: TabLayoutMaterialComponentsStyles = TabLayoutMaterialComponentsStyles(this.ctx)
}

/** [TabLayout]s in the theme's tab style. */
class TabLayoutMaterialComponentsStyles(val ctx: Context) {
    /**
     * Built without a style attribute here, so the tab layout takes the theme's own tab style;
     * Splitties' default passes its Widget_MaterialComponents_TabLayout style attribute.
     */
    fun default(@IdRes id: Int = View.NO_ID, init: TabLayout.() -> Unit = {}): TabLayout =
        TabLayout(ctx).apply { this.id = id; init() }
}

/** [MaterialButton]s in each Material Components button style. */
class ButtonMaterialComponentsStyles(val ctx: Context) {

    fun filled(@IdRes id: Int = View.NO_ID, init: MaterialButton.() -> Unit = {}): MaterialButton =
        create(id, R.attr.Widget_MaterialComponents_Button, init)

    fun filledWithIcon(@IdRes id: Int = View.NO_ID, init: MaterialButton.() -> Unit = {}): MaterialButton =
        create(id, R.attr.Widget_MaterialComponents_Button_Icon, init)

    fun unelevated(@IdRes id: Int = View.NO_ID, init: MaterialButton.() -> Unit = {}): MaterialButton =
        create(id, R.attr.Widget_MaterialComponents_Button_UnelevatedButton, init)

    fun unelevatedWithIcon(@IdRes id: Int = View.NO_ID, init: MaterialButton.() -> Unit = {}): MaterialButton =
        create(id, R.attr.Widget_MaterialComponents_Button_UnelevatedButton_Icon, init)

    fun filledUnelevated(@IdRes id: Int = View.NO_ID, init: MaterialButton.() -> Unit = {}): MaterialButton =
        unelevated(id, init)

    fun filledUnelevatedWithIcon(@IdRes id: Int = View.NO_ID, init: MaterialButton.() -> Unit = {}): MaterialButton =
        unelevatedWithIcon(id, init)

    fun outlined(@IdRes id: Int = View.NO_ID, init: MaterialButton.() -> Unit = {}): MaterialButton =
        create(id, R.attr.Widget_MaterialComponents_Button_OutlinedButton, init)

    fun outlinedWithIcon(@IdRes id: Int = View.NO_ID, init: MaterialButton.() -> Unit = {}): MaterialButton =
        create(id, R.attr.Widget_MaterialComponents_Button_OutlinedButton_Icon, init)

    fun text(@IdRes id: Int = View.NO_ID, init: MaterialButton.() -> Unit = {}): MaterialButton =
        create(id, R.attr.Widget_MaterialComponents_Button_TextButton, init)

    fun textWithIcon(@IdRes id: Int = View.NO_ID, init: MaterialButton.() -> Unit = {}): MaterialButton =
        create(id, R.attr.Widget_MaterialComponents_Button_TextButton_Icon, init)

    private fun create(id: Int, @AttrRes styleAttr: Int, init: MaterialButton.() -> Unit): MaterialButton =
        MaterialButton(ctx, null, styleAttr).apply {
            this.id = id
            init()
        }
}
