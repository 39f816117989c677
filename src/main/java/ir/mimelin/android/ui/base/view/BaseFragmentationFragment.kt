/*
 * Routes this fragment's lifecycle and ISupportFragment callbacks through a single Fragmentation
 * SupportFragmentDelegate. Subclasses get the delegate's visibility, lazy-init, result and
 * back-press handling. Setup callbacks call super before the delegate. Teardown callbacks call the
 * delegate before super. onAttach also stores the activity the delegate resolved, and
 * onCreateAnimation uses it when the delegate supplies no animation.
 */
package ir.mimelin.android.ui.base.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.FragmentActivity
import ir.mimelin.android.R
import me.yokeyword.fragmentation.anim.FragmentAnimator
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportFragmentDelegate
import app.util.Logger

abstract class BaseFragmentationFragment : BaseFragment(), ISupportFragment {
    val TAG = "BaseFragmentationFragment"

    /**
     * Assigned only in onAttach from the delegate's activity; reading it before attach throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mActivity: FragmentActivity
    /**
     * One delegate per fragment, created with this instance; every ISupportFragment override and lifecycle
     * callback forwards to it.
     */
    val delegate = SupportFragmentDelegate(this)

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) { delegate.onEnterAnimationEnd(savedInstanceState) }
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle) { delegate.onFragmentResult(requestCode, resultCode, data) }
    override fun onSupportVisible() { delegate.onSupportVisible() }
    override fun onNewBundle(args: Bundle) { delegate.onNewBundle(args) }
    override fun onLazyInitView(savedInstanceState: Bundle?) { delegate.onLazyInitView(savedInstanceState) }
    override fun onBackPressedSupport() = delegate.onBackPressedSupport()

    override fun onSupportInvisible() {
        delegate.onSupportInvisible()
    }

    override fun getSupportDelegate(): SupportFragmentDelegate {
        return delegate
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return delegate.onCreateFragmentAnimator()
    }

    override fun isSupportVisible(): Boolean {
        return delegate.isSupportVisible()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        delegate.onActivityCreated(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        delegate.onAttach(activity)
        // Read back after delegate.onAttach so mActivity is whatever activity the delegate
        // resolved, which onCreateAnimation later uses to load its fallback animation.
        mActivity = delegate.getActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        delegate.onCreate(savedInstanceState)
        // Turns the options menu off for every subclass unless a subclass enables it again after
        // calling super.onCreate.
        setHasOptionsMenu(false)
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation {
        // The delegate may return null while the override's Animation return type is non-null, so
        // a null result falls back to the bottom-enter animation. Otherwise the delegate is asked
        // a second time and that result is returned.
        if (delegate.onCreateAnimation(transit, enter, nextAnim) == null) {

            Logger.logDebug("$TAG , fucking mDelegate.onCrateAnimation is null.")
            return AnimationUtils.loadAnimation(mActivity, R.anim.fragment_enter_bottom)

        }

        return delegate.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onDestroy() {
        // Teardown notifies the delegate before super, the reverse of the create, attach and
        // resume callbacks, where super runs first.
        delegate.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        delegate.onDestroyView()
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        delegate.onHiddenChanged(hidden)
    }

    override fun onPause() {
        super.onPause()
        delegate.onPause()
    }

    override fun onResume() {
        super.onResume()
        delegate.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        delegate.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Forwarded after super so the delegate sees the hint the base fragment has already
        // recorded.
        delegate.setUserVisibleHint(isVisibleToUser)
    }


}
