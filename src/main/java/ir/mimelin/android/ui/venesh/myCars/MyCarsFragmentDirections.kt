/*
 * Each nested class pairs one navigation action id with the Bundle it sends, and the companion
 * offers @JvmStatic factories so Java callers can use them as statics. The three inquiry
 * directions have a mutable field that starts as an empty string, so a caller gets one from its
 * factory and sets the number before navigating. getArguments reads the field when it is called
 * and builds a new Bundle each time. The two card directions take their model up front and store
 * it as a Serializable.
 */
package ir.mimelin.android.ui.venesh.myCars

import android.os.Bundle
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/**
 * The actions of MyCarsFragment (nav_cars_list) in car_services_navigation: the inquiries get
 * "vinNumber" / "licenceNumber" (CalsaTixArgs, NegativeScoreArgs), the card forms read "data".
 */
class MyCarsFragmentDirections private constructor() {

    /** Opens the technical-visit inquiry with [vinNumber] filled in. */
    class ActionMyCarsFragmentToTechnicalVisitFragment(var vinNumber: String = "") : NavDirections {
        override fun getActionId(): Int = R.id.action_myCarsFragment_to_technicalVisitFragment

        /**
         * With no number set, the key is still sent and holds an empty string.
         */
        override fun getArguments(): Bundle = Bundle().apply { putString("vinNumber", vinNumber) }
    }

    /** Opens the accidents inquiry with [vinNumber] filled in. */
    class ActionMyCarsFragmentToCalsaTixFragment(var vinNumber: String = "") : NavDirections {
        override fun getActionId(): Int = R.id.action_myCarsFragment_to_calsaTixFragment

        override fun getArguments(): Bundle = Bundle().apply { putString("vinNumber", vinNumber) }
    }

    /** Opens the negative-score inquiry with [licenceNumber] filled in. */
    class ToInquireNegativeCertificate(var licenceNumber: String = "") : NavDirections {
        override fun getActionId(): Int = R.id.toInquireNegativeCertificate

        override fun getArguments(): Bundle = Bundle().apply { putString("licenceNumber", licenceNumber) }
    }

    /** Opens the vehicle card form, filled from [data] when it holds a saved card. */
    class ToSaveVehicleCard(val data: VehicleCardModel) : NavDirections {
        override fun getActionId(): Int = R.id.toSaveVehicleCard

        /**
         * putSerializable needs VehicleCardModel to be Serializable. Both card directions use the
         * same "data" key.
         */
        override fun getArguments(): Bundle = Bundle().apply { putSerializable("data", data) }
    }

    /** Opens the licence card form, filled from [data] when it holds a saved card. */
    class ToSaveLicenceCard(val data: LicenceCardModel) : NavDirections {
        override fun getActionId(): Int = R.id.toSaveLicenceCard

        override fun getArguments(): Bundle = Bundle().apply { putSerializable("data", data) }
    }

    companion object {
        @JvmStatic
        fun actionMyCarsFragmentToTechnicalVisitFragment() = ActionMyCarsFragmentToTechnicalVisitFragment()

        @JvmStatic
        fun actionMyCarsFragmentToCalsaTixFragment() = ActionMyCarsFragmentToCalsaTixFragment()

        @JvmStatic
        fun toInquireNegativeCertificate() = ToInquireNegativeCertificate()

        @JvmStatic
        fun toSaveVehicleCard(data: VehicleCardModel) = ToSaveVehicleCard(data)

        @JvmStatic
        fun toSaveLicenceCard(data: LicenceCardModel) = ToSaveLicenceCard(data)
    }
}
