/*
 * Caches the host activity as a CarServicesActivity in onCreate for subclasses; the cast throws
 * under any other activity.
 */
package ir.mimelin.android.ui.venesh

import android.os.Bundle
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.venesh.view.CarServicesActivity

abstract class CustomCarFragment : BaseFragment() {
    lateinit var mActivity: CarServicesActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = requireActivity() as CarServicesActivity
    }
}
