/*
 * Base activity whose content view is a tab host built by TabUiImp with the toolbar enabled.
 * Subclasses supply the floating action button behaviour and an optional tab-index listener, and
 * navigation clicks go through BackPressCallback.
 */
package ir.mimelin.android.ui.base.view

import android.os.Bundle
import com.google.android.material.floatingactionbutton.FloatingActionButton
import ir.mimelin.android.R
import ir.mimelin.android.widget.splitties.TabUiImp
import app.ui.BackPressCallback
import app.ui.TabHostView

abstract class BaseTabedActivity : BaseActivity() {
    lateinit var ui: TabHostView
    abstract fun createFabAction(): (FloatingActionButton.(Int) -> Unit)?

    open fun getTabListener(): ((index: Int) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any theme from the intent is applied before setContentView, so the tab host is inflated
        // with it. The fallback style is only used when the extra is present but not an int.
        if (intent?.hasExtra("theme") == true)
            setTheme(intent!!.getIntExtra("theme", R.style.AppThemeLevel12))
        // The offset lambda calls getTabListener() on every change, so overrides are read then,
        // and a null listener drops the index.
        ui = TabUiImp(
            ctx = this,
            lifecycle = this.lifecycle,
            toolbarEnabled = true,
            fragmentManager = supportFragmentManager,
            onFabClickListener = createFabAction(),
            onOffsetChangedListener = { idx -> getTabListener()?.invoke(idx) },
            onNavigationClickListener = BackPressCallback(this)
        )
        setContentView(ui.root)
    }

}
