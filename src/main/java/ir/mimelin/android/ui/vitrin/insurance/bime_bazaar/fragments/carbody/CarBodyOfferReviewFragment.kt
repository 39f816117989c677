/*
 * Shows a review of the car body request together with the offer the activity holds as selected,
 * and hands both to the data-binding layout. The payment button leads to the user-info screen
 * through the activity's navigateTo instead of this fragment's own nav controller.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import directions.CarBodyOfferReviewFragmentDirections
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.ThirdPartyBaseFragment
import app.databinding.DetailContentBinding

class CarBodyOfferReviewFragment : ThirdPartyBaseFragment() {
    private lateinit var binding: DetailContentBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DetailContentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }

    /**
     * This must run after onCreateView has set binding, and calling it from onViewCreated ensures
     * that order.
     */
    private fun bindViews() {
        binding.setRequest(mActivity.carBodyRequest)
        binding.setOffer(mActivity.getSelectedOffer())

        binding.gotoPaymentButton.setOnClickListener {
            navigate()
        }
    }

    fun navigate() {
        mActivity.navigateTo(CarBodyOfferReviewFragmentDirections.actionCarBodyOfferReviewFragmentToInsuranceUserInfo())
    }
}
