package ir.mimelin.android.ui.base.view

import android.os.Bundle
import android.view.MotionEvent
import me.yokeyword.fragmentation.anim.FragmentAnimator
import mm.b_2
import mm.c_2
import mm.d_2
import mm.f_2

abstract class BaseFragmentationActivity : BaseActivity(), b_2 {

    /**
     * Every lifecycle, touch and back event is forwarded to this one delegate.
     */
    private val fragmentDelegate = d_2(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The delegate is set up only after the base activity has finished onCreate.
        fragmentDelegate.n(savedInstanceState)
    }

    override fun onDestroy() {
        // The delegate is released before the base class is destroyed.
        fragmentDelegate.p()
        super.onDestroy()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Forwarded after super, once the activity has been fully created.
        fragmentDelegate.q(savedInstanceState)
    }

    fun <T : c_2> findFragment(fragmentClass: Class<T>): T? {
        return f_2.b(supportFragmentManager, fragmentClass)
    }

    val topFragment2: c_2
        get() = f_2.i(supportFragmentManager)

    fun loadRootFragment(containerId: Int, toFragment: c_2) {
        fragmentDelegate.j(
            containerId,
            toFragment
        )
    }

    open fun setFragmentAnimator(fragmentAnimator: FragmentAnimator?) {
        fragmentDelegate.s(fragmentAnimator)
    }

    fun startFragment(toFragment: c_2) {
        fragmentDelegate.t(toFragment)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // When the delegate consumes the touch, normal dispatch is skipped.
        return fragmentDelegate.d(ev) || super.dispatchTouchEvent(ev)
    }

    override fun f3(): FragmentAnimator? {
        return fragmentDelegate.f()
    }

    override fun l() {
        fragmentDelegate.m()
    }

    override fun n(): FragmentAnimator? {
        return fragmentDelegate.o()
    }

    override fun onBackPressed() {
        // Back presses are handled by the delegate alone and never reach the default behaviour.
        fragmentDelegate.l()
    }

    /**
     * Exposes the same delegate, so callers share its state and never get a copy.
     */
    override fun t(): d_2 {
        return fragmentDelegate
    }
}
