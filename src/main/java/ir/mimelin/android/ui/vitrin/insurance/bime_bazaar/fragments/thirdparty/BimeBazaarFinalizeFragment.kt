/*
 * Shows the final order summary and lets the user confirm it. setUpViews binds the activity's
 * finalize transaction and insurance request into the layout. It titles the header with the chosen
 * car brand, falling back to the car body request's brand or an empty string. Submit is enabled
 * only while the terms box is ticked.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.databinding.TransactionDetailBinding

class BimeBazaarFinalizeFragment : ThirdPartyBaseFragment() {
    private lateinit var binding: TransactionDetailBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ) = TransactionDetailBinding
        .inflate(inflater, container, false)
        .also {
            binding = it
        }
        .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpViews()
    }

    fun setUpViews() {
        with(binding) {

            mActivity.finalizeTransaction().also { finalizeData ->
                mActivity.insuranceRequest().also { insuranceRequestData ->
                    setTransaction(finalizeData)
                    setDetails(insuranceRequestData)
                    // Applies the bindings at once instead of on the next frame, so the views show
                    // the data as soon as setup finishes.
                    executePendingBindings()

                    // Submit follows the checkbox; before the first toggle, its state comes from
                    // the layout.
                    termsAndConditions.setOnCheckedChangeListener { _, isChecked ->
                        submit.isEnabled = isChecked
                    }

                    (header.getChildAt(0) as TextView).text = (mActivity.thirdPartyRequest.carBrand?.getName() ?: mActivity.carBodyRequest.brand?.getName() ?: "")

                    // A click does nothing when the finalize data has no identifier.
                    submit.setOnClickListener { _ ->
                        finalizeData.identifier?.let {
                            mActivity.confirmOrder(it)
                        }
                    }

                    // Tapping the span in the terms text opens the terms page through openUrl.
                    txtConfirmTerms.setOnSpanClickListener { mActivity.openUrl("https://insurance-app.example/terms", true) }
                }
            }

        }
    }
}
