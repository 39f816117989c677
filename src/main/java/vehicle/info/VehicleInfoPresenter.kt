/*
 * Declares the presenter calls for vehicle information screens: opening license, vehicle, recall
 * and service details, and loading the information list, in full or for one id.
 */
package vehicle.info

import androidx.navigation.NavDirections
import app.nav.carservices.ServiceResultView
import app.presenter.base.TransactionPresenter

interface VehicleInfoPresenter<V : ServiceResultView> : TransactionPresenter<V> {
    fun openLicenseDetails(license: String, direction: NavDirections)
    fun openVehicleDetails(VIN: String, direction: NavDirections)
    fun openVehicleRecalls(VIN: String, directions: NavDirections)
    fun openServiceDetails(serviceType: String)
    fun loadInformation()
    fun loadInformationById(id: String)

}
