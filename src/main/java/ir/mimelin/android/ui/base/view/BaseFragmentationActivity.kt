/*
 * Adds fragment-stack handling to BaseActivity by forwarding lifecycle, back-press, touch and
 * animator calls to one SupportActivityDelegate built for this activity. Fragment lookups go
 * straight to SupportHelper on the support fragment manager. Subclasses load a root fragment into
 * a container and push more with startFragment, both through the same delegate, so these calls
 * belong after super.onCreate has run.
 */
package ir.mimelin.android.ui.base.view

import android.os.Bundle
import android.view.MotionEvent
import me.yokeyword.fragmentation.anim.FragmentAnimator
import me.yokeyword.fragmentation.ISupportActivity
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportActivityDelegate
import me.yokeyword.fragmentation.SupportHelper

abstract class BaseFragmentationActivity : BaseActivity(), ISupportActivity {

    /**
     * Created at construction; it is the single delegate that every override below forwards to and
     * that getSupportDelegate returns.
     */
    private val fragmentDelegate = SupportActivityDelegate(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate so the activity is initialised before the delegate sees the
        // saved state.
        fragmentDelegate.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // The delegate is torn down before the superclass destroy, the reverse of the onCreate
        // order.
        fragmentDelegate.onDestroy()
        super.onDestroy()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        fragmentDelegate.onPostCreate(savedInstanceState)
    }

    /**
     * Gives null when no fragment of that class is in the support fragment manager.
     */
    fun <T : ISupportFragment> findFragment(fragmentClass: Class<T>): T? {
        return SupportHelper.findFragment(supportFragmentManager, fragmentClass)
    }

    val topFragment: ISupportFragment?
        get() = SupportHelper.getTopFragment(supportFragmentManager)

    fun loadRootFragment(containerId: Int, toFragment: ISupportFragment) {
        fragmentDelegate.loadRootFragment(
            containerId,
            toFragment
        )
    }

    open fun setFragmentAnimator(fragmentAnimator: FragmentAnimator?) {
        fragmentDelegate.setFragmentAnimator(fragmentAnimator)
    }

    fun startFragment(toFragment: ISupportFragment) {
        fragmentDelegate.start(toFragment)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The delegate sees the event first; normal dispatch runs only when it returns false, so a
        // true result swallows the event.
        return fragmentDelegate.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev)
    }

    override fun getFragmentAnimator(): FragmentAnimator? {
        return fragmentDelegate.getFragmentAnimator()
    }

    override fun onBackPressedSupport() {
        fragmentDelegate.onBackPressedSupport()
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator? {
        return fragmentDelegate.onCreateFragmentAnimator()
    }

    override fun onBackPressed() {
        // Back presses go wholly to the delegate; super.onBackPressed is not called here.
        fragmentDelegate.onBackPressed()
    }

    override fun getSupportDelegate(): SupportActivityDelegate {
        return fragmentDelegate
    }
}
