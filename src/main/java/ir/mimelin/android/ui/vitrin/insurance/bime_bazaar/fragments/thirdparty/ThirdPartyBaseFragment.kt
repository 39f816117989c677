/*
 * Base for the third-party screens. On creation it casts the host to BimeBazaarActivity and keeps
 * it in mActivity, which fails with ClassCastException under any other host.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import android.os.Bundle
import androidx.fragment.app.Fragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity

abstract class ThirdPartyBaseFragment : Fragment() {
    lateinit var mActivity: BimeBazaarActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = requireActivity() as BimeBazaarActivity
    }
}
