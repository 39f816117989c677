/*
 * Sets up the shared inquiry form for a licence's negative score. The overrides supply the field's
 * texts and the button action, and pressing the button submits a direction that carries the
 * toggle's state to the result screen.
 */
package ir.mimelin.android.ui.venesh.negativeScore

import android.os.Bundle
import androidx.navigation.NavDirections
import ir.mimelin.android.R
import ir.mimelin.android.ui.venesh.InquireFragment

/**
 * The negative-score inquiry (nav_negative_certificate_score): a driving licence number is sent
 * and the result screen opens once the activity has the answer.
 */
class NegativeCertificateScoreFragment : InquireFragment() {

    /**
     * A lambda, so negativeScoreChecked is read when the button is pressed, not when the fragment
     * is built.
     */
    private val showResultAction: () -> Unit = {
        submitInquiry(NegativeScoreResultDirection(negativeScoreChecked))
    }
    override val hintRes: Int get() = R.string.enter_licence_number_text
    override val edtTitleRes: Int get() = R.string.licence_number
    override val descriptionRes: Int get() = R.string.negative_score_license
    override val buttonTextRes: Int get() = R.string.see_result
    override val onButtonClick: () -> Unit get() = showResultAction

}

/** To the negative-score result; "isCarSelected" carries the toggle's state. */
class NegativeScoreResultDirection(private val isCarSelected: Boolean) : NavDirections {
    override fun getActionId(): Int = R.id.action_negativeCertificateScoreFragment_to_negativeCertificateScoreResultFragment

    override fun getArguments(): Bundle = Bundle().apply { putBoolean("isCarSelected", isCarSelected) }
}
