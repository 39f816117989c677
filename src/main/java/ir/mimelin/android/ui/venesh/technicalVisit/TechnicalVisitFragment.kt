/*
 * Sets up the shared inquiry form for a car's technical visit. The overrides supply the field's
 * texts and the button action, and the button submits a direction to the result screen.
 */
package ir.mimelin.android.ui.venesh.technicalVisit

import android.os.Bundle
import androidx.navigation.NavDirections
import ir.mimelin.android.R
import ir.mimelin.android.ui.venesh.InquireFragment

/**
 * The technical-visit inquiry (nav_technical_visit): a VIN (or plate) is sent and the result
 * screen opens once the activity has the answer.
 */
class TechnicalVisitFragment : InquireFragment() {

    /** The action carries the toggle's state at submit time. */
    private val showResultAction: () -> Unit = {
        submitInquiry(TechnicalVisitResultDirection(technicalVisitChecked))
    }
    override val hintRes: Int get() = R.string.vin
    override val edtTitleRes: Int get() = R.string.vin_number_title
    override val descriptionRes: Int get() = R.string.car_service_description
    override val buttonTextRes: Int get() = R.string.see_result
    /**
     * Returns the lambda stored at construction, so repeated reads give one instance.
     */
    override val onButtonClick: () -> Unit get() = showResultAction

}

/** To the technical-visit result; "isCarSelected" tells whether the inquiry was by VIN. */
class TechnicalVisitResultDirection(private val isCarSelected: Boolean) : NavDirections {
    /**
     * Navigating with this action id works only from a destination that defines it; NavController
     * throws otherwise.
     */
    override fun getActionId(): Int = R.id.action_technicalVisitFragment_to_technicalVisitResultFragment

    override fun getArguments(): Bundle = Bundle().apply { putBoolean("isCarSelected", isCarSelected) }
}
