/*
 * Callback interface through which a presenter hands car service results to a view. It extends
 * PaymentView, and three of its methods take a NavDirections next to the data, so each of those
 * results arrives with a navigation target.
 */
package app.nav.carservices

import androidx.navigation.NavDirections
import app.inject.base.PaymentView
import app.payment.model.InformationListResponse
import app.vehicle.CalsaTixResponse
import app.vehicle.CarServicesStatusResponse
import app.vehicle.NegativeScoreResponse
import app.vehicle.TechnicalVisitResponse

interface ServiceResultView : PaymentView {
    fun showServiceResult(result: CarServicesStatusResponse.Data, serviceType: String)
    fun showDirectionResponse(response: TechnicalVisitResponse.Data, direction: NavDirections)
    fun showResults(result: List<InformationListResponse.CarItem>)
    fun showResponses(response: ArrayList<CalsaTixResponse.AccidentItem>, directions: NavDirections)
    fun showNegativeScoreResponse(response: NegativeScoreResponse.Data, direction: NavDirections)
}
