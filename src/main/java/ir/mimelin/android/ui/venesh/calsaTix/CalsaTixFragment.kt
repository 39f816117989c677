/*
 * Shows the car accidents inquiry screen on top of InquireFragment, which receives this class's
 * hint, title, description and button text resources plus its button action. After the view is
 * created, a "data" string argument, if present, prefills the number field. The button builds a
 * navigation action that carries the current calsaTixChecked value and hands it to submitInquiry.
 */
package ir.mimelin.android.ui.venesh.calsaTix

import android.os.Bundle
import android.view.View
import directions.CarAccidentsFragmentDirections
import ir.mimelin.android.R
import ir.mimelin.android.ui.venesh.InquireFragment

class CalsaTixFragment: InquireFragment() {

    /**
     * Built once per fragment instance, but calsaTixChecked is read each time it runs, so every
     * click sends the value current at that moment.
     */
    private val showResultAction: () -> Unit = {
        val action = CarAccidentsFragmentDirections
            .actionCalsaTixFragmentToCalsaTixResultFragment().also {
                it.calsaTix = calsaTixChecked
            }
        submitInquiry(action)
    }
    override val hintRes: Int get() = R.string.insurance_hint
    override val edtTitleRes: Int get() = R.string.insurance_edit_title
    override val descriptionRes: Int get() = R.string.car_accidents_description
    override val buttonTextRes: Int get() = R.string.see_result
    override val onButtonClick: () -> Unit get() = showResultAction

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated, so the prefill comes after the base setup.
        loadDataArgument()
    }

    fun loadDataArgument() {
        val data = arguments?.get("data")
        // A missing argument, or one of any type other than String, leaves the field as it is.
        if (data !is String) return
        prefillNumber(data)
    }

}
