// Stand-in for Anko (not served by the registry): only the members this app calls.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewManager
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Space
import android.widget.TextView
import org.jetbrains.anko.internals.AnkoInternals

// Each view is created, configured by its init block, then placed: inside a parent view group
// (ViewManager) it is added to that parent; on an activity it becomes the content view; on any
// other context it is only returned.

@PublishedApi
internal inline fun <T : View> ViewManager.ankoView(factory: (Context) -> T, theme: Int, init: T.() -> Unit): T {
    val ctx = AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), theme)
    val view = factory(ctx)
    view.init()
    AnkoInternals.addView(this, view)
    return view
}

@PublishedApi
internal inline fun <T : View> Context.ankoView(factory: (Context) -> T, theme: Int, init: T.() -> Unit): T {
    val view = factory(AnkoInternals.wrapContextIfNeeded(this, theme))
    view.init()
    AnkoInternals.addView(this, view)
    return view
}

@PublishedApi
internal inline fun <T : View> Activity.ankoView(factory: (Context) -> T, theme: Int, init: T.() -> Unit): T {
    val view = factory(AnkoInternals.wrapContextIfNeeded(this, theme))
    view.init()
    AnkoInternals.addView(this, view)
    return view
}

// View

inline fun ViewManager.view(): View = ankoView(::View, 0) {}
inline fun ViewManager.view(init: View.() -> Unit): View = ankoView(::View, 0, init)

// Space

inline fun ViewManager.space(): Space = ankoView(::Space, 0) {}
inline fun ViewManager.space(init: Space.() -> Unit): Space = ankoView(::Space, 0, init)

// TextView

inline fun ViewManager.textView(): TextView = ankoView(::TextView, 0) {}
inline fun ViewManager.textView(init: TextView.() -> Unit): TextView = ankoView(::TextView, 0, init)
inline fun ViewManager.textView(text: CharSequence?): TextView = ankoView(::TextView, 0) { setText(text) }
inline fun ViewManager.textView(text: CharSequence?, init: TextView.() -> Unit): TextView =
    ankoView(::TextView, 0) { setText(text); init() }
inline fun ViewManager.textView(text: Int): TextView = ankoView(::TextView, 0) { setText(text) }
inline fun ViewManager.textView(text: Int, init: TextView.() -> Unit): TextView =
    ankoView(::TextView, 0) { setText(text); init() }

// ImageView

inline fun ViewManager.imageView(): ImageView = ankoView(::ImageView, 0) {}
inline fun ViewManager.imageView(init: ImageView.() -> Unit): ImageView = ankoView(::ImageView, 0, init)
inline fun ViewManager.imageView(imageResource: Int): ImageView =
    ankoView(::ImageView, 0) { setImageResource(imageResource) }
inline fun ViewManager.imageView(imageResource: Int, init: ImageView.() -> Unit): ImageView =
    ankoView(::ImageView, 0) { setImageResource(imageResource); init() }
inline fun ViewManager.imageView(imageDrawable: Drawable?): ImageView =
    ankoView(::ImageView, 0) { setImageDrawable(imageDrawable) }

// WebView

inline fun ViewManager.webView(): WebView = ankoView(::WebView, 0) {}
inline fun ViewManager.webView(init: WebView.() -> Unit): WebView = ankoView(::WebView, 0, init)
inline fun Context.webView(): WebView = ankoView(::WebView, 0) {}
inline fun Context.webView(init: WebView.() -> Unit): WebView = ankoView(::WebView, 0, init)

// FrameLayout

inline fun ViewManager.frameLayout(): FrameLayout = ankoView(::_FrameLayout, 0) {}
inline fun ViewManager.frameLayout(init: _FrameLayout.() -> Unit): FrameLayout = ankoView(::_FrameLayout, 0, init)
inline fun Context.frameLayout(): FrameLayout = ankoView(::_FrameLayout, 0) {}
inline fun Context.frameLayout(init: _FrameLayout.() -> Unit): FrameLayout = ankoView(::_FrameLayout, 0, init)
inline fun Activity.frameLayout(): FrameLayout = ankoView(::_FrameLayout, 0) {}
inline fun Activity.frameLayout(init: _FrameLayout.() -> Unit): FrameLayout = ankoView(::_FrameLayout, 0, init)

// LinearLayout (horizontal, as created)

inline fun ViewManager.linearLayout(): LinearLayout = ankoView(::_LinearLayout, 0) {}
inline fun ViewManager.linearLayout(init: _LinearLayout.() -> Unit): LinearLayout = ankoView(::_LinearLayout, 0, init)
inline fun Context.linearLayout(): LinearLayout = ankoView(::_LinearLayout, 0) {}
inline fun Context.linearLayout(init: _LinearLayout.() -> Unit): LinearLayout = ankoView(::_LinearLayout, 0, init)
inline fun Activity.linearLayout(): LinearLayout = ankoView(::_LinearLayout, 0) {}
inline fun Activity.linearLayout(init: _LinearLayout.() -> Unit): LinearLayout = ankoView(::_LinearLayout, 0, init)

// LinearLayout, vertical (orientation set before init runs)

@PublishedApi
internal fun verticalLinearLayout(ctx: Context): _LinearLayout =
    _LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }

inline fun ViewManager.verticalLayout(): LinearLayout = ankoView(::verticalLinearLayout, 0) {}
inline fun ViewManager.verticalLayout(init: _LinearLayout.() -> Unit): LinearLayout = ankoView(::verticalLinearLayout, 0, init)
inline fun Context.verticalLayout(): LinearLayout = ankoView(::verticalLinearLayout, 0) {}
inline fun Context.verticalLayout(init: _LinearLayout.() -> Unit): LinearLayout = ankoView(::verticalLinearLayout, 0, init)
inline fun Activity.verticalLayout(): LinearLayout = ankoView(::verticalLinearLayout, 0) {}
inline fun Activity.verticalLayout(init: _LinearLayout.() -> Unit): LinearLayout = ankoView(::verticalLinearLayout, 0, init)

// ScrollView

inline fun ViewManager.scrollView(): ScrollView = ankoView(::_ScrollView, 0) {}
inline fun ViewManager.scrollView(init: _ScrollView.() -> Unit): ScrollView = ankoView(::_ScrollView, 0, init)
inline fun Context.scrollView(): ScrollView = ankoView(::_ScrollView, 0) {}
inline fun Context.scrollView(init: _ScrollView.() -> Unit): ScrollView = ankoView(::_ScrollView, 0, init)
inline fun Activity.scrollView(): ScrollView = ankoView(::_ScrollView, 0) {}
inline fun Activity.scrollView(init: _ScrollView.() -> Unit): ScrollView = ankoView(::_ScrollView, 0, init)

// HorizontalScrollView

inline fun ViewManager.horizontalScrollView(): HorizontalScrollView = ankoView(::_HorizontalScrollView, 0) {}
inline fun ViewManager.horizontalScrollView(init: _HorizontalScrollView.() -> Unit): HorizontalScrollView =
    ankoView(::_HorizontalScrollView, 0, init)
inline fun Context.horizontalScrollView(): HorizontalScrollView = ankoView(::_HorizontalScrollView, 0) {}
inline fun Context.horizontalScrollView(init: _HorizontalScrollView.() -> Unit): HorizontalScrollView =
    ankoView(::_HorizontalScrollView, 0, init)
inline fun Activity.horizontalScrollView(): HorizontalScrollView = ankoView(::_HorizontalScrollView, 0) {}
inline fun Activity.horizontalScrollView(init: _HorizontalScrollView.() -> Unit): HorizontalScrollView =
    ankoView(::_HorizontalScrollView, 0, init)
