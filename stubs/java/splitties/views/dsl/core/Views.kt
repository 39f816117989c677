// Stand-in for Splitties (not served by the registry): only the members this app calls.
package splitties.views.dsl.core

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.StyleRes

/** Theme value meaning "no theme": the context is used as it is. */
const val NO_THEME = 0

/** [this] context wrapped in a [ContextThemeWrapper] with [theme], or [this] when [theme] is 0. */
fun Context.wrapCtxIfNeeded(@StyleRes theme: Int): Context =
    if (theme == NO_THEME) this else ContextThemeWrapper(this, theme)

/** Creates a [V] through its (Context) constructor. */
@PublishedApi
internal fun <V : View> instantiateView(clazz: Class<V>, context: Context): V =
    clazz.getConstructor(Context::class.java).newInstance(context)

// view(): any view type, created in this context (themed when [theme] is not 0), given [id],
// then configured by [init].

inline fun <V : View> Context.view(
    createView: (Context) -> V,
    @IdRes id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    init: V.() -> Unit = {}
): V = createView(wrapCtxIfNeeded(theme)).also {
    it.id = id
    it.init()
}

inline fun <V : View> View.view(
    createView: (Context) -> V,
    @IdRes id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    init: V.() -> Unit = {}
): V = context.view(createView, id, theme, init)

inline fun <V : View> Ui.view(
    createView: (Context) -> V,
    @IdRes id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    init: V.() -> Unit = {}
): V = ctx.view(createView, id, theme, init)

inline fun <reified V : View> Context.view(
    @IdRes id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    init: V.() -> Unit = {}
): V = view({ instantiateView(V::class.java, it) }, id, theme, init)

inline fun <reified V : View> View.view(
    @IdRes id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    init: V.() -> Unit = {}
): V = context.view(id, theme, init)

inline fun <reified V : View> Ui.view(
    @IdRes id: Int = View.NO_ID,
    @StyleRes theme: Int = NO_THEME,
    init: V.() -> Unit = {}
): V = ctx.view(id, theme, init)

// TextView

inline fun Context.textView(@IdRes id: Int = View.NO_ID, @StyleRes theme: Int = NO_THEME, init: TextView.() -> Unit = {}): TextView =
    view(::TextView, id, theme, init)

inline fun View.textView(@IdRes id: Int = View.NO_ID, @StyleRes theme: Int = NO_THEME, init: TextView.() -> Unit = {}): TextView =
    context.textView(id, theme, init)

inline fun Ui.textView(@IdRes id: Int = View.NO_ID, @StyleRes theme: Int = NO_THEME, init: TextView.() -> Unit = {}): TextView =
    ctx.textView(id, theme, init)

// ImageView

inline fun Context.imageView(@IdRes id: Int = View.NO_ID, @StyleRes theme: Int = NO_THEME, init: ImageView.() -> Unit = {}): ImageView =
    view(::ImageView, id, theme, init)

inline fun View.imageView(@IdRes id: Int = View.NO_ID, @StyleRes theme: Int = NO_THEME, init: ImageView.() -> Unit = {}): ImageView =
    context.imageView(id, theme, init)

inline fun Ui.imageView(@IdRes id: Int = View.NO_ID, @StyleRes theme: Int = NO_THEME, init: ImageView.() -> Unit = {}): ImageView =
    ctx.imageView(id, theme, init)

// RadioButton

inline fun Context.radioButton(@IdRes id: Int = View.NO_ID, @StyleRes theme: Int = NO_THEME, init: RadioButton.() -> Unit = {}): RadioButton =
    view(::RadioButton, id, theme, init)

inline fun View.radioButton(@IdRes id: Int = View.NO_ID, @StyleRes theme: Int = NO_THEME, init: RadioButton.() -> Unit = {}): RadioButton =
    context.radioButton(id, theme, init)

inline fun Ui.radioButton(@IdRes id: Int = View.NO_ID, @StyleRes theme: Int = NO_THEME, init: RadioButton.() -> Unit = {}): RadioButton =
    ctx.radioButton(id, theme, init)

// FrameLayout

inline fun Context.frameLayout(@IdRes id: Int = View.NO_ID, @StyleRes theme: Int = NO_THEME, init: FrameLayout.() -> Unit = {}): FrameLayout =
    view(::FrameLayout, id, theme, init)

inline fun View.frameLayout(@IdRes id: Int = View.NO_ID, @StyleRes theme: Int = NO_THEME, init: FrameLayout.() -> Unit = {}): FrameLayout =
    context.frameLayout(id, theme, init)

inline fun Ui.frameLayout(@IdRes id: Int = View.NO_ID, @StyleRes theme: Int = NO_THEME, init: FrameLayout.() -> Unit = {}): FrameLayout =
    ctx.frameLayout(id, theme, init)

// LinearLayout (orientation left as created: horizontal)

inline fun Context.linearLayout(@IdRes id: Int = View.NO_ID, @StyleRes theme: Int = NO_THEME, init: LinearLayout.() -> Unit = {}): LinearLayout =
    view(::LinearLayout, id, theme, init)

inline fun View.linearLayout(@IdRes id: Int = View.NO_ID, @StyleRes theme: Int = NO_THEME, init: LinearLayout.() -> Unit = {}): LinearLayout =
    context.linearLayout(id, theme, init)

inline fun Ui.linearLayout(@IdRes id: Int = View.NO_ID, @StyleRes theme: Int = NO_THEME, init: LinearLayout.() -> Unit = {}): LinearLayout =
    ctx.linearLayout(id, theme, init)

// LinearLayout, vertical (orientation set before init runs)

inline fun Context.verticalLayout(@IdRes id: Int = View.NO_ID, @StyleRes theme: Int = NO_THEME, init: LinearLayout.() -> Unit = {}): LinearLayout =
    linearLayout(id, theme) {
        orientation = LinearLayout.VERTICAL
        init()
    }

inline fun View.verticalLayout(@IdRes id: Int = View.NO_ID, @StyleRes theme: Int = NO_THEME, init: LinearLayout.() -> Unit = {}): LinearLayout =
    context.verticalLayout(id, theme, init)

inline fun Ui.verticalLayout(@IdRes id: Int = View.NO_ID, @StyleRes theme: Int = NO_THEME, init: LinearLayout.() -> Unit = {}): LinearLayout =
    ctx.verticalLayout(id, theme, init)

// LinearLayout, horizontal

inline fun Context.horizontalLayout(@IdRes id: Int = View.NO_ID, @StyleRes theme: Int = NO_THEME, init: LinearLayout.() -> Unit = {}): LinearLayout =
    linearLayout(id, theme) {
        orientation = LinearLayout.HORIZONTAL
        init()
    }

inline fun View.horizontalLayout(@IdRes id: Int = View.NO_ID, @StyleRes theme: Int = NO_THEME, init: LinearLayout.() -> Unit = {}): LinearLayout =
    context.horizontalLayout(id, theme, init)

inline fun Ui.horizontalLayout(@IdRes id: Int = View.NO_ID, @StyleRes theme: Int = NO_THEME, init: LinearLayout.() -> Unit = {}): LinearLayout =
    ctx.horizontalLayout(id, theme, init)

// ScrollView

inline fun Context.scrollView(@IdRes id: Int = View.NO_ID, @StyleRes theme: Int = NO_THEME, init: ScrollView.() -> Unit = {}): ScrollView =
    view(::ScrollView, id, theme, init)

inline fun View.scrollView(@IdRes id: Int = View.NO_ID, @StyleRes theme: Int = NO_THEME, init: ScrollView.() -> Unit = {}): ScrollView =
    context.scrollView(id, theme, init)

inline fun Ui.scrollView(@IdRes id: Int = View.NO_ID, @StyleRes theme: Int = NO_THEME, init: ScrollView.() -> Unit = {}): ScrollView =
    ctx.scrollView(id, theme, init)

// HorizontalScrollView

inline fun Context.horizontalScrollView(@IdRes id: Int = View.NO_ID, @StyleRes theme: Int = NO_THEME, init: HorizontalScrollView.() -> Unit = {}): HorizontalScrollView =
    view(::HorizontalScrollView, id, theme, init)

inline fun View.horizontalScrollView(@IdRes id: Int = View.NO_ID, @StyleRes theme: Int = NO_THEME, init: HorizontalScrollView.() -> Unit = {}): HorizontalScrollView =
    context.horizontalScrollView(id, theme, init)

inline fun Ui.horizontalScrollView(@IdRes id: Int = View.NO_ID, @StyleRes theme: Int = NO_THEME, init: HorizontalScrollView.() -> Unit = {}): HorizontalScrollView =
    ctx.horizontalScrollView(id, theme, init)

/**
 * Puts [this] view in a new [ScrollView] (full width, [height] high) and returns the scroll view,
 * configured by [init].
 */
inline fun View.wrapInScrollView(
    height: Int = wrapContent,
    @IdRes id: Int = View.NO_ID,
    init: ScrollView.() -> Unit = {}
): ScrollView = context.scrollView(id) {
    add(this@wrapInScrollView, lParams(matchParent, height))
    init()
}
