/*
 * Holds, in one mutable and serializable object, what an insurance purchase flow gathers: the
 * vehicle and its prices, the option lists offered and the choices made from them, the inquiry and
 * invoices, the buyer's personal and delivery details, and the state of document uploads. The
 * class has no logic of its own beyond a derived birth date string and a text dump, so callers
 * fill and read the fields in whatever order their screens need.
 */
package ir.mimelin.android.data.model.api.insurance

import androidx.annotation.Keep
import app.body.BodyBank
import app.body.BodyDiscount
import app.body.BodyInquiry
import app.body.BodyInsuranceInvoice
import app.model.insurance.CarTypes
import app.model.insurance.CarTypes.CarBrand
import app.model.insurance.CarTypes.CarModel
import app.model.insurance.InsuranceCity
import app.model.insurance.InsuranceDayTimes
import app.model.insurance.InsuranceDeliveryDay
import app.model.insurance.InsuranceDistrict
import app.model.insurance.InsuranceZone
import app.model.insurance.InsureCompany
import app.model.insurance.ThirdPartyDiscount
import app.model.marker.EmptyMarkerOne
import app.persiandate.PersianDatePicker
import java.io.Serializable

/**
 * Keep stops code shrinking from removing or renaming the class. Java serialization writes every
 * non-transient field, so each object stored here must itself be serializable when the whole is
 * written.
 */
@Keep
class BodyInsuranceInfo : Serializable {
    var carTypes: CarTypes? = null
    var carBrand: CarBrand? = null
    var carModel: CarModel? = null

    // Always reads as null; assigned values are discarded
    var carConstructionYear: EmptyMarkerOne?
        get() = null
        set(value) {}
    /**
     * The prices are kept as text and start empty. The toString output labels them with a Toman
     * suffix.
     */
    var carPrice = ""
    var accessoryPrice = ""

    /**
     * These lists start empty but are nullable, so a caller may replace them with null, and
     * readers must handle both null and an empty list.
     */
    var carBodyDiscountList: ArrayList<BodyDiscount>? = arrayListOf()
    var thirdPartyDiscountList: ArrayList<ThirdPartyDiscount>? = arrayListOf()
    var bankList: ArrayList<BodyBank>? = arrayListOf()
    var insuranceCompanyList: ArrayList<InsureCompany>? = arrayListOf()

    /**
     * These maps hold a Boolean flag per string key and start empty. A key that is absent is not
     * the same as one mapped to false.
     */
    var mSelectedCovers = HashMap<String, Boolean>()
    var mSelectedDiscounts = HashMap<String, Boolean>()

    var mSelectedCarBodyDiscount: BodyDiscount? = null
    var mSelectedCarThirdPartyInsureCompany: InsureCompany? = null
    var mSelectedThirdPartyDiscount: ThirdPartyDiscount? = null
    var mSelectedLifeInsureCompany: InsureCompany? = null
    var mSelectedLongTermBank: BodyBank? = null
    var mCarBodyInsuranceExpiryDate: PersianDatePicker? = null
    var inquiry: BodyInquiry? = null
    var bodyInvoice = arrayListOf<BodyInsuranceInvoice>()
    /**
     * These fields are nullable even though they start as false and 0, so null stays a possible
     * third state.
     */
    var isInstallment: Boolean? = false
    var receiptId: Int? = 0
    var selectedBodyInsuranceInvoice: BodyInsuranceInvoice? = null

    var name = ""
    var nationalId = ""
    var mobileNumber = ""
    var landNumber = ""
    var gender = ""
    var birthday = ""
    var birthMonth = ""
    var birthYear = ""
    /**
     * The parts are joined as they are stored, with no padding or checks. For example, year
     * "1370", month "5" and day "12" give "1370-5-12", and three empty parts give "--".
     */
    val birthdayStr get() = "$birthYear-$birthMonth-$birthday"

    var zone: InsuranceZone? = null
    var city: InsuranceCity? = null
    var district: InsuranceDistrict? = null
    var deliveryDay: InsuranceDeliveryDay? = null
    var visitDay: InsuranceDeliveryDay? = null
    var isExpress: Boolean? = false
    var dayTime: InsuranceDayTimes? = null
    var visitTime: InsuranceDayTimes? = null
    var address = ""
    var visitorAddress = ""
    var policyAddress = ""
    var postalCode = ""
    var userDescription = ""
    var userEmail = ""

    /**
     * These flags are set separately from the path strings below, and nothing in this class keeps
     * the two sets in step.
     */
    var isDocumentCarCardFrontUploaded = false
    var isDocumentCarCardBackUploaded = false
    var isDocumentCarThirdPartyInsuranceUploaded = false
    var isDocumentCarPolicyUploaded = false
    var isDocumentCarBodyInsuranceUploaded = false

    var documentCarCardFrontPath = ""
    var documentCarCardBackPath = ""
    var documentCarOwnership = ""
    var documentCarThirdPartyInsurance = ""
    var documentCarBodyInsurance = ""

    /**
     * The output leaves out visitDay, visitTime, visitorAddress and the upload flags, always shows
     * carConstructionYear as null, and includes personal details such as the national ID and
     * mobile number.
     */
    override fun toString(): String {
        return "BodyInsuranceInfo(carTypes=$carTypes, carBrand=$carBrand, carModel=$carModel, carConstructionYear=$carConstructionYear, carPriceToman='$carPrice', accessoryPriceToman='$accessoryPrice', carBodyDiscountList=$carBodyDiscountList, thirdPartyDiscountList=$thirdPartyDiscountList, bankList=$bankList, insuranceCompanyList=$insuranceCompanyList, mSelectedCovers=$mSelectedCovers, mSelectedDiscounts=$mSelectedDiscounts, mSelectedCarBodyDiscount=$mSelectedCarBodyDiscount, mSelectedCarThirdPartyInsureCompany=$mSelectedCarThirdPartyInsureCompany, mSelectedThirdPartyDiscount=$mSelectedThirdPartyDiscount, mSelectedLifeInsureCompany=$mSelectedLifeInsureCompany, mSelectedLongTermBank=$mSelectedLongTermBank, mCarBodyInsuranceExpiryDate=$mCarBodyInsuranceExpiryDate, inquiry=$inquiry, bodyInvoice=$bodyInvoice, isInstallment=$isInstallment, receiptId=$receiptId, selectedBodyInsuranceInvoice=$selectedBodyInsuranceInvoice, name='$name', nationalId='$nationalId', mobileNumber='$mobileNumber', landNumber='$landNumber', gender='$gender', birthday='$birthday', birthMonth='$birthMonth', birthYear='$birthYear', zone=$zone, city=$city, district=$district, deliveryDay=$deliveryDay, isExpress=$isExpress, dayTime=$dayTime, address='$address', policyAddress='$policyAddress', postalCode='$postalCode', userDescription='$userDescription', userEmail='$userEmail', documentCarCardFrontPath='$documentCarCardFrontPath', documentCarCardBackPath='$documentCarCardBackPath', documentCarThirdPartyInsurance='$documentCarThirdPartyInsurance', documentCarOwnership='$documentCarOwnership', documentCarBodyInsurance='$documentCarBodyInsurance')"
    }
}
