/*
 * Hosts the insurance navigation graph and keeps the state its fragments share: steps write their
 * answers into the request objects held here and call back to move on. Each server call passes a
 * dataManager Rx stream through the scheduler transformer to an ApiObserver bound to this
 * activity, which updates the shared state; any navigation waits for that result. The third-party
 * path runs offers, ordering the chosen offer, delivery, documents, completion with invoice, then
 * payment. The car-body path runs offers, then orders the chosen offer and joins finalizeRequest
 * for the later steps.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.api.ApiObserver
import app.common.GenericPresenter
import app.inject.base.PaymentView
import app.insurance.MyInsuranceResponse
import app.insurance.carbody.CarBodyConfigResponse
import app.insurance.carbody2.CarBodyOfferRequest
import app.insurance.carbody2.CarBodyOfferResponse
import app.insurance.carbody.CarBodyInitializeResponse
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody.CarBodyOffersFragment
import app.model2.Car
import app.model2.CarModel
import app.model2.CarsResponse
import app.model3.OfferData
import app.model3.ThirdPartyInitializeRequest
import app.model3.ThirdPartyInitializeResponse
import app.model3.ThirdPartyOfferRequest
import app.model3.ThirdPartyOfferResponse
import androidx.navigation.NavDirections
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.Company
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.finalize.CarInsuranceFinalizeRequest
import dagger.hilt.android.AndroidEntryPoint
import androidx.lifecycle.MutableLiveData
import app.model2.CarInvoiceResponse
import app.model2.CityResponse
import app.model2.DeliveryTimesResponse
import app.model2.Invoice
import app.util.AppHelpers
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.body.initialize.ImageField
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.FileUploadResponse
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.BimeBazaarDocumentUploadFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.DeliveryOptionsFragment
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import javax.inject.Inject
import payment.PaymentOptionsResponse
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.thirdparty.ThirdPartyConfigResponse
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.myinsurance.MyInsuranceFragment

/**
 * Insurance (Bime Bazaar): hosts the insurance graph (R.navigation.bime_bazaar_navigation), from
 * the showcase on, and holds what its screens share: the server's config of each insurance kind,
 * and the user's policies. A "bimeBazaarId" extra names an insurance order to show: the screen
 * opens on the user's policies with that order.
 */
@AndroidEntryPoint
class BimeBazaarActivity : Hilt_BimeBazaarActivity() {

    /** The screen's presenter: the purchase sheet pays from the wallet (or asks for credit) through it. */
    @Inject
    lateinit var mPresenter: GenericPresenter<PaymentView>

    /** The insurance order this screen was opened for ("bimeBazaarId" extra), if any. */
    val bimeBazaarId: String?
        get() = intent?.getStringExtra("bimeBazaarId")

    /** The third-party config (configs/thirdparty); empty until the server answers. */
    var thirdPartyConfig = ThirdPartyConfigResponse.Data()

    /** The car-body config (configs/carbody); null until the server answers. */
    var carBodyConfig: CarBodyConfigResponse.Data? = null

    /** The parameters of the link that opened this screen (DeepLinkRouter puts them as extras). */
    class Params(val minPrice: Double?)

    /** The link's parameters; a "minPrice" fills the car-body value step in advance. */
    fun params(): Params? = intent?.extras?.let { Params(minPrice = it.getString("minPrice")?.toDoubleOrNull()) }

    /** The car-body answers so far: brand, model, usage, production date, value, covers. */
    val carBodyRequest = CarBodyOfferRequest()

    /** The third-party answers so far, sent for offers (ThirdPartyOfferRequest.toFieldMap). */
    val thirdPartyRequest = ThirdPartyOfferRequest()

    /** A step's answer kept to show again when the user comes back to it. */
    class SelectionState(var selected: ValueName? = null)

    /** The car-body policy status step's answer ("new", "invalid" or "without"). */
    val selectionState = SelectionState()

    /** The offer filter's choices: the policy term and the property-damage cover. */
    class FilterState(var selectedPolicyTerm: ValueName? = null, var selectedDamageValue: String? = null)

    /**
     * The sheet reads these to show the last choices; applyThirdPartyFilter is the only writer
     * here.
     */
    val filterState = FilterState()

    /** The filter sheet's chips: the car usages that are sold. */
    val chipValues: List<ValueName>
        get() = thirdPartyConfig.carUsages.filter { it.value in thirdPartyConfig.activeCarUsage }
            .map { it.copy(isSelected = it.value == thirdPartyRequest.carUsage?.value) }

    /** Every car model with its brand (products/bime/cars); empty until the server answers. */
    private var cars: List<app.model2.Model> = emptyList()

    /** The offers of the last answers; updated in place, as the offer list holds this list. */
    private val offers = ArrayList<OfferData>()
    /**
     * One listener at a time: setting a new one replaces the old. Only applyThirdPartyFilter
     * invokes it, after its offers return.
     */
    private var onOffersChanged: (() -> Unit)? = null
    /**
     * Set by setSelectedOffer and read back by getSummaryItem; nothing here clears it.
     */
    private var selectedOffer: OfferData? = null

    /**
     * Both are taken from the application on each access rather than injected.
     */
    private val dataManager get() = Base.instance.dataManager
    private val schedulerProvider get() = Base.instance.schedulerProvider

    /**
     * Looked up on each access. It throws if R.id.fragmentContainer holds no NavHostFragment, so
     * it is usable only after setContentView.
     */
    private val navController
        get() = (supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached here and detached in onDestroy, so the presenter holds this activity only while
        // the activity lives.
        mPresenter.attachView(this)
        setPresenter(mPresenter)
        setContentView(R.layout.activity_bime_bazaar)
        // Started on every creation, so the brand and model steps usually find the cars loaded;
        // until then carBrands is empty.
        loadCars()
        val id = bimeBazaarId
        // Only on a fresh start: after recreation the NavHostFragment restores its own back stack,
        // and navigating again would stack a second policies screen.
        if (savedInstanceState == null && !id.isNullOrEmpty()) {
            navController.navigate(R.id.myInsuranceFragment, bundleOf("identifier" to id))
        }
    }

    override fun onDestroy() {
        // Detached before super.onDestroy, so the presenter drops its view first.
        mPresenter.onDetach()
        super.onDestroy()
    }

    /**
     * Asks the server for the config of each insurance kind; [onLoaded] gets the kinds whose
     * config came (a string id each, in the order asked) once both have answered.
     */
    fun loadConfigs(onLoaded: (List<Int>) -> Unit) {
        // Each kind has three states: null means not yet answered, true means the config came, and
        // false means an empty or failed answer.
        var thirdParty: Boolean? = null
        var carBody: Boolean? = null
        // Called after each answer; it returns until both flags are set. Example: third party
        // answers with data, and answered returns on the null carBody. Car body then fails, and
        // onLoaded gets [third_party_insurance].
        fun answered() {
            val third = thirdParty ?: return
            val body = carBody ?: return
            onLoaded(listOfNotNull(R.string.third_party_insurance.takeIf { third }, R.string.car_body_insurance.takeIf { body }))
        }
        // One loading state covers both requests.
        showLoading()
        dataManager.getThirdPartyConfig("thirdparty")
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<ThirdPartyConfigResponse>(this@BimeBazaarActivity) {
                // A null data keeps the previous config, so thirdPartyConfig is never null.
                override fun onResult(result: ThirdPartyConfigResponse?) {
                    result?.data?.let { thirdPartyConfig = it }
                    thirdParty = result?.data != null
                    answered()
                }

                // The base observer handles the error first; the flag is still set, so onLoaded
                // fires.
                override fun onFailure(t: Throwable) {
                    super.onFailure(t)
                    thirdParty = false
                    answered()
                }
            })
        // Sent without waiting for the third-party answer, so the two requests run side by side.
        dataManager.getBimeConfigs("carbody")
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<CarBodyConfigResponse>(this@BimeBazaarActivity) {
                // Unlike the third-party config, a null data here clears carBodyConfig.
                override fun onResult(result: CarBodyConfigResponse?) {
                    carBodyConfig = result?.data
                    carBody = result?.data != null
                    answered()
                }

                override fun onFailure(t: Throwable) {
                    super.onFailure(t)
                    carBody = false
                    answered()
                }
            })
    }

    /** The car brands, each with its models, in the server's order. */
    fun carBrands(): ArrayList<Car> = ArrayList(cars.groupBy { it.getCarBrand() }.map { (brand, models) ->
        Car(id = brand, name = models.first().getCarBrandName(), nameEn = brand.orEmpty(), type = models.first().getType().orEmpty(),
            models = ArrayList(models.map { CarModel(id = it.itemId, name = it.getName(), nameEn = it.getNameEn()) }))
    })

    /** The models of the brand whose English name is [carBrand]; none for no brand. */
    fun carModels(carBrand: String?): ArrayList<CarModel> =
        carBrands().find { it.nameEn == carBrand }?.models ?: arrayListOf()

    /** The offers of the last answers, cheapest first as the server sends them. */
    fun getOffers(): List<OfferData> = offers

    fun setOnOffersChangedListener(listener: () -> Unit) {
        onOffersChanged = listener
    }

    fun setSelectedOffer(offer: OfferData) {
        selectedOffer = offer
    }

    /** The offer chosen from the list, reviewed before it is ordered. */
    fun getSummaryItem(): OfferData? = selectedOffer

    /** The third-party answers, as the review shows them. */
    fun getInsuranceRequest(): ThirdPartyOfferRequest = thirdPartyRequest

    /** The order made from the chosen offer (its Transaction); null before it is made. */
    var transaction: Transaction? = null
        /**
         * Written only by navigateWithSummary and orderCarBody.
         */
        private set

    /** The order made in this visit, if any (the documents step falls back to it). */
    fun savedTransaction(): Transaction? = transaction

    /**
     * The info of a saved order that is being completed; an order made in this visit keeps its
     * info on [transaction], so this stays empty for it.
     */
    val transactionInfo = MutableLiveData<Transaction.Info?>()

    /**
     * Never null: without an order it returns a new empty Transaction on each call, so changes
     * made to that result are not kept.
     */
    fun currentTransaction(): Transaction = transaction ?: Transaction()

    /** The policy holder, documents and delivery of the order, sent to complete it. */
    val finalizeRequest = CarInsuranceFinalizeRequest()

    /**
     * Returns the same object as the property, so writes through either one are shared.
     */
    fun finalizeRequest(): CarInsuranceFinalizeRequest = finalizeRequest

    /**
     * Orders the reviewed offer ([summaryItem] with the answers given): the server makes the
     * order and answers its Transaction; then goes on with [directions].
     */
    fun navigateWithSummary(directions: NavDirections, summaryItem: OfferData) {
        showLoading()
        // The company is rebuilt from the offer's url name and display name, which is all the
        // order request carries about it.
        val company = Company(urlName = summaryItem.getCompanyUrlName(), name = summaryItem.getCompanyName())
        // The request map joins the shared third-party answers with that company.
        dataManager.getThirdPartyInsurance(ThirdPartyInitializeRequest(thirdPartyRequest, company).requestMap)
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<ThirdPartyInitializeResponse>(this@BimeBazaarActivity) {
                override fun onResult(result: ThirdPartyInitializeResponse?) {
                    // If the answer has no order, nothing is stored and the screen stays where it
                    // is.
                    val order = result?.getData() ?: return
                    transaction = order
                    // The identifier must be set before the delivery, completion and invoice
                    // steps, which all send it.
                    finalizeRequest.identifier = order.identifier
                    finalizeRequest.carInsuranceType = "thirdparty"
                    // Navigates only after the order exists, so the next step can read
                    // transaction.
                    navController.navigate(directions)
                }
            })
    }

    /**
     * Asks the server for what the next step shows, then goes on with [directions]: the delivery
     * slots of the chosen city for the delivery time step, else the offers of the answers given.
     */
    fun navigateTo(directions: NavDirections) {
        // The case is chosen by action id: the delivery-time action loads slots, the car-body
        // review to holder-info action orders the car body, and any other action refetches
        // third-party offers before moving.
        if (directions.actionId == R.id.action_deliveryOptionsFragment_to_deliveryTimeFragment) {
            fetchDeliveryTimes { navController.navigate(directions) }
        } else if (directions.actionId == R.id.action_carBodyOfferReviewFragment_to_insuranceUserInfo) {
            // If no car-body offer is selected, orderCarBody returns at once and this navigation
            // never happens.
            orderCarBody { navController.navigate(directions) }
        } else {
            fetchOffers { navController.navigate(directions) }
        }
    }

    /** The delivery slots of the order in the chosen city (products/bime/deliveryTimes). */
    var deliveryTimes: List<DeliveryTimesResponse.DeliveryTimesData> = emptyList()
        /**
         * Replaced only by fetchDeliveryTimes.
         */
        private set

    /**
     * Loads the slots, then runs then, which callers use for the navigation.
     */
    private fun fetchDeliveryTimes(then: () -> Unit) {
        showLoading()
        // Sends the order identifier and the chosen city; both fall back to empty strings when
        // unset.
        dataManager.getDeliveryTimes(finalizeRequest.identifier.orEmpty(), finalizeRequest.cityToDeliver.orEmpty())
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<DeliveryTimesResponse>(this@BimeBazaarActivity) {
                override fun onResult(result: DeliveryTimesResponse?) {
                    // A missing list still moves on, to a step with no slots.
                    deliveryTimes = result?.data.orEmpty()
                    then()
                }
            })
    }

    /** Loads the provinces and their cities (products/bime/cities) into the delivery step. */
    fun loadProvinces(fragment: DeliveryOptionsFragment) {
        // No showLoading is called here, and the observer is built with hideLoading = false.
        dataManager.getBimeCities()
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<CityResponse>(this@BimeBazaarActivity, hideLoading = false) {
                override fun onResult(result: CityResponse?) {
                    // A missing answer gives the step an empty list.
                    fragment.setItems(result?.data ?: arrayListOf())
                }
            })
    }

    /**
     * Lets the user pick an image for [imageField] (gallery or camera), sends it to the server
     * (products/bime/uploader) and hands the stored file's path to [fragment].
     */
    fun pickDocument(imageField: ImageField, fragment: BimeBazaarDocumentUploadFragment) {
        // The picker answers asynchronously; everything below runs in its callback.
        AppHelpers.showImagePicker(this) { resultCode, data ->
            val uri = data?.data
            // A cancelled pick or a result without a URI does nothing.
            if (resultCode != RESULT_OK || uri == null) return@showImagePicker
            // The whole image is read into memory; if the stream can't be opened, nothing is sent.
            val bytes = contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return@showImagePicker
            imageField.uri = uri
            // One multipart form part named "file". Its filename is the field's name plus ".jpg":
            // a field named "front" sends "front.jpg", and an unnamed one sends "document.jpg".
            // Its type comes from the resolver, else image/jpeg.
            val body = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", (imageField.field ?: "document") + ".jpg",
                    bytes.toRequestBody((contentResolver.getType(uri) ?: "image/jpeg").toMediaTypeOrNull()))
                .build()
            showLoading()
            dataManager.uploadBimeFile(body)
                .compose(schedulerProvider.schedulerTransformer())
                .subscribeWith(object : ApiObserver<FileUploadResponse>(this@BimeBazaarActivity) {
                    override fun onResult(result: FileUploadResponse?) {
                        val uploaded = result?.data ?: return
                        // The upload may finish after the fragment has left, so the fragment is
                        // updated only while it is added.
                        if (fragment.isAdded) fragment.applyUploadResult(uploaded, imageField)
                    }
                })
        }
    }

    /**
     * Sends the policy holder, documents and delivery (PUT products/bime/car/complete finalizes
     * the order), loads its invoice, then goes on with [directions] to the review and payment.
     */
    fun navigateNext(directions: NavDirections) {
        showLoading()
        // flatMap chains the calls: the invoice is asked for only after completion succeeds, and
        // an error in either skips onResult, so the screen stays.
        dataManager.completeCarBime(finalizeRequest.toFieldMap())
            .flatMap { dataManager.getCarInvoice(finalizeRequest.identifier.orEmpty()) }
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<CarInvoiceResponse>(this@BimeBazaarActivity) {
                override fun onResult(result: CarInvoiceResponse?) {
                    // A missing invoice is stored as null, and the screen still moves on.
                    invoice = result?.data
                    navController.navigate(directions)
                }
            })
    }

    /** The finalized order's invoice (products/bime/car/invoice); null before it is finalized. */
    private var invoice: Invoice? = null

    /** The order being paid, as the review before payment shows it. */
    fun finalizeTransaction(): Transaction = currentTransaction()

    /** The order's invoice, as the review before payment shows it. */
    fun insuranceRequest(): Invoice? = invoice

    /**
     * Pays the finalized order [identifier]: the server's payment options (products/bime/payment)
     * go to the app's payment hand-off (the wallet, or the gateway page).
     */
    fun confirmOrder(identifier: String) {
        // The payment options go to openPaymentUrl as they come, even when null.
        showLoading()
        dataManager.getPaymentForProduct(identifier)
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<PaymentOptionsResponse>(this@BimeBazaarActivity) {
                override fun onResult(result: PaymentOptionsResponse?) {
                    openPaymentUrl(result)
                }
            })
    }

    /** The filter sheet's choices: a new cover, term and usage ask for the offers again. */
    fun applyThirdPartyFilter(damage: String, policyTerm: ValueName, usage: ValueName?) {
        // The choices go both to filterState, for the sheet, and to thirdPartyRequest, for the
        // server.
        filterState.selectedDamageValue = damage
        filterState.selectedPolicyTerm = policyTerm
        thirdPartyRequest.liabilityPropertyDamage = damage
        thirdPartyRequest.policyTerm = policyTerm
        // A null usage keeps the previously chosen one.
        usage?.let { thirdPartyRequest.carUsage = it }
        // Refetches and then notifies the listener; no navigation happens.
        fetchOffers { onOffersChanged?.invoke() }
    }

    /**
     * Always refills offers in place before then runs; the list object itself never changes.
     */
    private fun fetchOffers(then: () -> Unit) {
        showLoading()
        dataManager.getThirdPartyOffers(thirdPartyRequest.toFieldMap())
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<ThirdPartyOfferResponse>(this@BimeBazaarActivity) {
                override fun onResult(result: ThirdPartyOfferResponse?) {
                    // Cleared even when the answer has no data, so then runs with an empty list.
                    offers.clear()
                    offers.addAll(result?.data.orEmpty())
                    then()
                }
            })
    }

    /** The car-body offers of the answers given, cheapest first; updated in place. */
    val carBodyOffers = ArrayList<CarBodyOfferResponse.CompanyOffer>()

    /** Asks the server for the car-body offers of the answers given, then goes on with [directions]. */
    fun navigate(directions: NavDirections) {
        showLoading()
        // Same request as requestOffers, but this one always navigates.
        dataManager.getCarBodyOffers(carBodyRequest.toMap())
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<CarBodyOfferResponse>(this@BimeBazaarActivity) {
                override fun onResult(result: CarBodyOfferResponse?) {
                    carBodyOffers.clear()
                    carBodyOffers.addAll(result?.data.orEmpty())
                    navController.navigate(directions)
                }
            })
    }

    /**
     * Set by selectOffer; orderCarBody needs it.
     */
    private var selectedCarBodyOffer: CarBodyOfferResponse.CompanyOffer? = null

    /** The car-body offer chosen from the list, reviewed before it is ordered. */
    fun selectOffer(offer: CarBodyOfferResponse.CompanyOffer) {
        selectedCarBodyOffer = offer
    }

    /**
     * Null until selectOffer is called.
     */
    fun getSelectedOffer(): CarBodyOfferResponse.CompanyOffer? = selectedCarBodyOffer

    /** The share (%) of the car's value by which the price fluctuation cover raises a claim; "0" is none. */
    val priceFluctuationOptions: List<ValueName>
        get() = listOf("0", "25", "50", "100").map { ValueName(it, coverName(it), it == (carBodyRequest.priceFluctuation ?: "0")) }

    /** The share (%) of the parts' value that the theft cover pays; "0" is none. */
    val theftCoverOptions: List<ValueName>
        get() = listOf("0", "50", "100").map { ValueName(it, coverName(it), it == carBodyRequest.theftOfParts) }

    /**
     * Example: "0" gives the none string, and "25" gives "25 %".
     */
    private fun coverName(percent: String) = if (percent == "0") getString(R.string.none) else "$percent %"

    /**
     * Asks the server for the car-body offers again after a cover changed; [listener] shows them
     * (the list holds [carBodyOffers]), then goes on with [directions] if given.
     */
    fun requestOffers(directions: NavDirections? = null, listener: CarBodyOffersFragment? = null) {
        // Unlike navigate, the directions are optional here.
        showLoading()
        dataManager.getCarBodyOffers(carBodyRequest.toMap())
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<CarBodyOfferResponse>(this@BimeBazaarActivity) {
                override fun onResult(result: CarBodyOfferResponse?) {
                    carBodyOffers.clear()
                    carBodyOffers.addAll(result?.data.orEmpty())
                    // The list is refreshed only when a fragment was passed and is still added.
                    if (listener?.isAdded == true) listener.updateEmptyState()
                    // Without directions, the user stays on the current step.
                    directions?.let { navController.navigate(it) }
                }
            })
    }

    /**
     * Orders the reviewed car-body offer (POST products/bime/car/body with the answers given),
     * then keeps the order's Transaction (from my insurances) for the holder, documents and
     * delivery steps.
     */
    private fun orderCarBody(then: () -> Unit) {
        // Without a chosen offer, nothing is sent and then is never called.
        val offer = selectedCarBodyOffer ?: return
        showLoading()
        // Map plus pair makes a new map; a "company" key already in toMap would be replaced by the
        // offer's url name.
        dataManager.submitCarBodyInfo(carBodyRequest.toMap() + ("company" to offer.getCompanyUrlName().orEmpty()))
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<CarBodyInitializeResponse>(this@BimeBazaarActivity, hideLoading = false) {
                // This observer is built with hideLoading = false, since a second request follows.
                override fun onResult(result: CarBodyInitializeResponse?) {
                    // An answer without an identifier ends here, with no navigation.
                    val identifier = result?.data?.identifier ?: return
                    // The order answer carries only an identifier, so the full Transaction is
                    // found among the user's insurances.
                    dataManager.getMyInsurances()
                        .compose(schedulerProvider.schedulerTransformer())
                        .subscribeWith(object : ApiObserver<MyInsuranceResponse>(this@BimeBazaarActivity) {
                            override fun onResult(result: MyInsuranceResponse?) {
                                // Null when the new order isn't in the list; the steps still go on
                                // with the identifier.
                                transaction = result?.data.orEmpty().firstOrNull { it.identifier == identifier }
                                // Set only after the insurances answer, so then sees both the
                                // transaction and the identifier.
                                finalizeRequest.identifier = identifier
                                finalizeRequest.carInsuranceType = "carbody"
                                then()
                            }
                        })
                }
            })
    }

    /** Loads the car models once, for the brand and model steps. */
    private fun loadCars() {
        dataManager.getCarsList()
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<CarsResponse>(this@BimeBazaarActivity, hideLoading = false) {
                override fun onResult(result: CarsResponse?) {
                    // Replaced once per creation; carBrands and carModels rebuild from it on each
                    // call.
                    cars = result?.data.orEmpty()
                }
            })
    }

    /** Loads the user's insurance orders into [fragment]; [refresh] is a pull to refresh. */
    fun fetchMyInsurances(fragment: MyInsuranceFragment, refresh: Boolean = false) {
        // A pull to refresh skips the full-screen loading.
        if (!refresh) showLoading()
        dataManager.getMyInsurances()
            .compose(schedulerProvider.schedulerTransformer())
            .subscribeWith(object : ApiObserver<MyInsuranceResponse>(this@BimeBazaarActivity) {
                override fun onResult(result: MyInsuranceResponse?) {
                    // Passes a copy, so the fragment gets its own ArrayList; skipped if the
                    // fragment has left.
                    if (fragment.isAdded) fragment.showMyInsurances(ArrayList(result?.data.orEmpty()))
                }
            })
    }

    /** Opens an insurance order: its receipt, with the policy's details and documents. */
    fun showTransaction(transaction: Transaction) {
        // Hands the order to showTransactionResult.
        showTransactionResult(transaction)
    }
}
