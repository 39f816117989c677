package ir.mimelin.android.ui.base.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.FragmentActivity
import ir.mimelin.android.R
import me.yokeyword.fragmentation.anim.FragmentAnimator
import mm.c_2
import mm.e
import app.util.Logger

abstract class BaseFragmentationFragment : BaseFragment(), c_2 {
    val TAG = "BaseFragmentationFragment"

    lateinit var mActivity: FragmentActivity
    /**
     * One delegate per fragment, created with this instance; every c_2 override and lifecycle
     * callback forwards to it.
     */
    val delegate = e(this)

    override fun K(savedInstanceState: Bundle?) { delegate.E(savedInstanceState) }
    override fun R0(requestCode: Int, resultCode: Int, data: Bundle) { delegate.F(requestCode, resultCode, data) }
    override fun J0() { delegate.N() }
    override fun C(args: Bundle) { delegate.I(args) }
    override fun E0(savedInstanceState: Bundle?) { delegate.H(savedInstanceState) }
    override fun l() = delegate.y()

    override fun m0() {
        delegate.M()
    }

    override fun t(): e {
        return delegate
    }

    override fun n(): FragmentAnimator {
        return delegate.B()
    }

    override fun j(): Boolean {
        return delegate.u()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        delegate.w(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        delegate.x(activity)
        // mActivity is only set here; reading it before onAttach throws because the property is
        // lateinit.
        mActivity = delegate.k()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        delegate.z(savedInstanceState)
        // Options menu is disabled for all subclasses unless they enable it after calling
        // super.onCreate.
        setHasOptionsMenu(false)
    }

    /**
     * Calls delegate.A twice; when the first call returns null, the bottom-enter animation is
     * loaded from mActivity, so the return type is never null.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation {
        if (delegate.A(transit, enter, nextAnim) == null) {

            Logger.logDebug("$TAG , fucking mDelegate.onCrateAnimation is null.")
            return AnimationUtils.loadAnimation(mActivity, R.anim.fragment_enter_bottom)

        }

        return delegate.A(transit, enter, nextAnim)
    }

    override fun onDestroy() {
        // The delegate is notified before super.onDestroy, while fragment state is still intact;
        // the same order holds in onDestroyView.
        delegate.C()
        super.onDestroy()
    }

    override fun onDestroyView() {
        delegate.D()
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        delegate.G(hidden)
    }

    /**
     * Pause and resume forward to the delegate after super, so the delegate sees the fragment
     * already paused or resumed.
     */
    override fun onPause() {
        super.onPause()
        delegate.J()
    }

    override fun onResume() {
        super.onResume()
        delegate.K()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        delegate.L(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        delegate.Q(isVisibleToUser)
    }


}
