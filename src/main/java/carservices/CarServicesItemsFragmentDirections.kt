package carservices

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/**
 * The actions of the car-services start screen (nav_car_services) in car_services_navigation.
 */
class CarServicesItemsFragmentDirections private constructor() {

    /** Opens the in-app browser on [url]; CarServicesWebViewFragment reads it as "url". */
    class ActionCarServicesItemsFragmentToWebViewFragment(val url: String) : NavDirections {
        override fun getActionId(): Int = R.id.action_carServicesItemsFragment_to_webViewFragment

        override fun getArguments(): Bundle = Bundle().apply { putString("url", url) }
    }

    companion object {
        @JvmStatic
        fun actionCarServicesItemsFragmentToWebViewFragment(url: String): NavDirections =
            ActionCarServicesItemsFragmentToWebViewFragment(url)

        @JvmStatic
        fun actionCarServicesItemsFragmentToMyCarsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_carServicesItemsFragment_to_myCarsFragment)

        @JvmStatic
        fun actionCarServicesItemsFragmentToTechnicalVisitFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_carServicesItemsFragment_to_technicalVisitFragment)

        @JvmStatic
        fun actionCarServicesItemsFragmentToNegativeCertificateScoreFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_carServicesItemsFragment_to_negativeCertificateScoreFragment)

        @JvmStatic
        fun actionCarServicesItemsFragmentToCarFinesFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_carServicesItemsFragment_to_carFinesFragment)

        @JvmStatic
        fun actionCarServicesItemsFragmentToCalsaTixFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_carServicesItemsFragment_to_calsaTixFragment)
    }
}
