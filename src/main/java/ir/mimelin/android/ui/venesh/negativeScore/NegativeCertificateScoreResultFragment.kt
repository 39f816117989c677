/*
 * Fills the shared car-services result layout with the negative-score answer the activity holds;
 * every value is read through getters, so each access sees the activity's current data.
 */
package ir.mimelin.android.ui.venesh.negativeScore

import ir.mimelin.android.R
import ir.mimelin.android.ui.venesh.CarServicesResultFragment

/**
 * The negative-score result (nav_negative_certificate_score_details): the licence's negative
 * score and offence count the activity received (CarServicesActivity.negativeScoreData). Both
 * values are whole numbers; a missing one shows 0.
 */
class NegativeCertificateScoreResultFragment : CarServicesResultFragment() {
    /**
     * A getter, not a stored copy: it reads mActivity on every access, so it follows a newer
     * answer.
     */
    private val score get() = mActivity.negativeScoreData

    override val title: String get() = getString(R.string.negative_score_certificate)
    override val titleRight: String get() = getString(R.string.negative_score)
    override val titleRightValue: String get() = score.negativeScore ?: "0"
    override val titleLeft: String get() = getString(R.string.offense_count)
    override val titleLeftValue: String get() = score.offenseCount ?: "0"
    override val number: String get() = score.licenseNumber.orEmpty()
    override val descriptValue: String get() = ""
}
