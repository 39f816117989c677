/*
 * Implements the vehicle information presenter with RxJava. Each method requests data through the
 * UserSession, applies the scheduler transformer, and adds the subscription to the presenter's
 * CompositeDisposable. An ApiObserver built with the current view receives the result, and each
 * onSuccess hands non-null data to the view. The list, delete and service-status calls also drive
 * a PaymentView when the view is one: refresh runs before the request and goBack on success.
 */
package vehicle.info

import androidx.navigation.NavDirections
import app.api.ApiObserver
import app.data.UserSession
import app.inject.base.PaymentView
import app.nav.carservices.ServiceResultView
import app.payment.model.InformationListResponse
import app.presenter.base.BasePresenter
import app.util.SchedulerProvider
import app.vehicle.CalsaTixResponse
import app.vehicle.CarServicesStatusResponse
import app.vehicle.NegativeScoreResponse
import app.vehicle.TechnicalVisitResponse
import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.R

class VehicleInfoPresenterImpl<V : ServiceResultView>(
    dataManager: UserSession, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), VehicleInfoPresenter<V> {
    /**
     * Fetches the technical inspection for the VIN and passes its data, with the given direction,
     * to showDirectionResponse; a null response or null data shows nothing.
     */
    override fun openVehicleDetails(VIN: String, direction: NavDirections) {
        compositeDisposable.add(dataManager.getRahvarTechnicalInspection(VIN)
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<TechnicalVisitResponse>(view) {
                override fun onSuccess(response: TechnicalVisitResponse?) {
                    response?.data?.let {
                        view?.showDirectionResponse(it, direction)
                    }
                }
            })
        )
    }
    /**
     * Same flow for the license's negative score, ending in showNegativeScoreResponse.
     */
    override fun openLicenseDetails(license: String, direction: NavDirections) {
        compositeDisposable.add(dataManager.getRahvarNegativeScore(license)
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<NegativeScoreResponse>(view) {
                override fun onSuccess(response: NegativeScoreResponse?) {
                    response?.data?.let {
                        view?.showNegativeScoreResponse(it, direction)

                    }
                }
            })
        )
    }
    /**
     * On success goBack runs before the results are shown. A null car list is replaced by an empty
     * list, so the view is handed a list either way.
     */
    override fun loadInformation() {
        (view as? PaymentView)?.refresh()
        compositeDisposable.add(
            dataManager.getMyInformationRx()
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<InformationListResponse>(view) {
                    override fun onSuccess(response: InformationListResponse?) {
                        (view as? PaymentView)?.goBack()
                        val data = response?.data?.car
                        if (data != null) view?.showResults(data)
                        else view?.showResults(emptyList())
                    }
                })
        )
    }

    /**
     * Sends the id to deleteMyInformationBody. On success it shows the deleted_information warning
     * on a PaymentView, then the returned car list, or an empty list when that is null.
     */
    override fun loadInformationById(id: String) {
        (view as? PaymentView)?.refresh()
        compositeDisposable.add(
            dataManager.deleteMyInformationBody(id)
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<InformationListResponse>(view) {
                    override fun onSuccess(response: InformationListResponse?) {
                        (view as? PaymentView)?.goBack()
                        (view as? PaymentView)?.showResWarning(R.string.deleted_information)
                        val data = response?.data?.car
                        if (data != null) view?.showResults(data)
                        else view?.showResults(emptyList())
                    }
                })
        )
    }

    /**
     * serviceType is not sent with the request; it is only passed back to showServiceResult
     * together with the fetched status data.
     */
    override fun openServiceDetails(serviceType: String) {
        (view as? PaymentView)?.refresh()
        compositeDisposable.add(
            dataManager.getCarServicesToggle()
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<CarServicesStatusResponse>(view) {
                    override fun onSuccess(response: CarServicesStatusResponse?) {
                        (view as? PaymentView)?.goBack()
                        response?.data?.let {
                            view?.showServiceResult(it, serviceType)
                        }
                    }
                })
        )
    }
    /**
     * Loads accident records for the VIN and shows the accidents list with the directions; a null
     * response or null data skips the view call.
     */
    override fun openVehicleRecalls(VIN: String, directions: NavDirections) {
        compositeDisposable.add(
            dataManager.getDrivingAccidentRahvar(VIN)
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<CalsaTixResponse>(view) {
                    override fun onSuccess(response: CalsaTixResponse?) {
                        response?.data?.accidents?.let {
                            view?.showResponses(it, directions)
                        }
                    }
                })
        )
    }
}

// CalsaTixResponse keeps its fields behind getters.
private val CalsaTixResponse.data: CalsaTixResponse.AccidentsData? get() = getData()
/**
 * Both extensions are private to this file, and only openVehicleRecalls uses them.
 */
private val CalsaTixResponse.AccidentsData.accidents: ArrayList<CalsaTixResponse.AccidentItem> get() = getAccidents()
