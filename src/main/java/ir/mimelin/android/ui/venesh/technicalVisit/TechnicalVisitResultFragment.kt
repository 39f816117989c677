/*
 * Fills the shared car-services result layout with the technical-visit certificate the activity
 * holds, turning each missing field into an empty string rather than null.
 */
package ir.mimelin.android.ui.venesh.technicalVisit

import ir.mimelin.android.R
import ir.mimelin.android.ui.venesh.CarServicesResultFragment

/**
 * The technical-visit result (nav_technical_visit_details): the certificate the activity received
 * for the VIN (CarServicesActivity.serviceDetails).
 */
class TechnicalVisitResultFragment : CarServicesResultFragment() {
    /**
     * Read from the activity on every access, so the rows follow its latest serviceDetails.
     */
    private val details get() = mActivity.serviceDetails

    override val title: String get() = getString(R.string.technical_visit_car)
    override val titleRight: String get() = getString(R.string.activity_status)
    override val titleRightValue: String get() = details.status.orEmpty()
    override val titleLeft: String get() = getString(R.string.expire_date)
    override val titleLeftValue: String get() = details.expireDate.orEmpty()
    override val number: String get() = details.vin.orEmpty()
    override val descriptValue: String get() = details.statusDescription.orEmpty()
}
