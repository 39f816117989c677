/*
 * Holds one third-party car insurance purchase as a mutable, serializable set of fields covering
 * the inquiry, the chosen car, the former policy, discounts, damage coverage, invoices, buyer and
 * delivery details, and uploaded documents. Every property is a plain var with a default, so
 * readers must handle null or empty values. Four date properties have no backing field and are not
 * stored. The only logic is a derived birthday string and a text dump of the fields.
 */
package ir.mimelin.android.data.model.api.insurance

import androidx.annotation.Keep
import app.model.insurance.CarTypes
import app.model.insurance.Damage
import app.model.insurance.InsuranceCity
import app.model.insurance.InsuranceDayTimes
import app.model.insurance.InsuranceDeliveryDay
import app.model.insurance.InsuranceDistrict
import app.model.insurance.InsuranceValidityDuration
import app.model.insurance.InsuranceZone
import app.model.insurance.InsureCompany
import app.model.insurance.ThirdPartyDiscount
import app.model.insurance.ThirdpartyInquiry
import app.model.insurance.ThirdpartyInsuranceInvoice
import app.model.marker.EmptyMarkerOne
import app.persiandate.PersianDatePicker
import java.io.Serializable

@Keep
class ThirdPartyInsuranceInfo : Serializable {

    /**
     * Subclasses the date picker only to add Serializable, so the date-typed properties below can
     * sit in this serializable class.
     */
    class InsuranceDate : PersianDatePicker(), Serializable

    // Inquiry Info
    var inquiry: ThirdpartyInquiry? = null

    // Car Info
    var carTypes: CarTypes? = null
    var carBrand: CarTypes.CarBrand? = null
    var carModel: CarTypes.CarModel? = null

    // Not stored: always reads as null, assignments are ignored
    var carConstructionYear: EmptyMarkerOne?
        get() = null
        set(value) {}
    var carReleaseDate: InsuranceDate?
        get() = null
        set(value) {}
    var carOldInsureCompany: InsureCompany? = null

    var validityDuration: ArrayList<InsuranceValidityDuration> = arrayListOf()

    /**
     * Nullable, yet it starts as an empty string rather than null, so callers must check for both.
     */
    var priceId: String? = ""

    // Not stored: always read as null, assignments are ignored
    var formerInsuranceStartDate: InsuranceDate?
        get() = null
        set(value) {}
    var formerInsuranceEndDate: InsuranceDate?
        get() = null
        set(value) {}

    // former insurance policy
    var hasFormerInsuranceUse: Boolean = false

    //discount
    var thirdPartyDiscount: ThirdPartyDiscount? = null
    var thirdPartyDriverDiscount: ThirdPartyDiscount? = null
    /**
     * The elements are untyped, so any element read from this list has to be cast by the caller.
     */
    var thirdPartyCover: ArrayList<Any> = arrayListOf()

    //damage
    var thirdPartyFinancialDamage: Damage? = null
    var thirdPartyLifeDamage: Damage? = null
    var driverLifeDamage: Damage? = null

    //payment
    var isInstallment: Boolean? = false
    /**
     * Starts at 0 rather than null.
     */
    var receiptId: Int? = 0

    var selectedPartyInsuranceInvoice: ThirdpartyInsuranceInvoice? = null
    var partyInvoice: ArrayList<ThirdpartyInsuranceInvoice> = arrayListOf()
    /**
     * Nothing in this class keeps this list in step with partyInvoice; whoever filters has to
     * refill it.
     */
    var filteredPartyInvoice: ArrayList<ThirdpartyInsuranceInvoice> = arrayListOf()

    var name: String = ""
    var mobileNumber: String = ""
    var landNumber: String = ""
    var gender: String = ""
    var birthday: String = ""
    /**
     * Joins the three parts without padding, so year "1370", month "5" and day "9" give
     * "1370-5-9", and if all three are empty it gives "--".
     */
    val birthdayStr: String
        get() = "${this.birthYear}-${this.birthMonth}-${this.birthday}"

    var birthMonth: String = ""
    var birthYear: String = ""
    var zone: InsuranceZone? = null
    var city: InsuranceCity? = null
    var deliveryDay: InsuranceDeliveryDay? = null
    var isExpress: Boolean? = false
    var dayTime: InsuranceDayTimes? = null
    var address: String = ""
    var policyAddress: String = ""
    var postalCode: String = ""
    var userDescription: String = ""
    var userEmail: String = ""
    var district: InsuranceDistrict? = null

    /**
     * These flags are set separately from the path fields, so a flag can be true while its path is
     * still empty.
     */
    var isDocumentCarCardFrontUploaded = false
    var isDocumentCarCardBackUploaded = false
    var isDocumentCarPolicyUploaded = false

    var documentCarCardFrontPath: String = ""
    var documentCarCardBackPath: String = ""
    var documentCarPolicyPath: String = ""


    /**
     * Leaves out inquiry, validityDuration, thirdPartyCover, the invoice lists, district and the
     * upload flags, and always prints null for the four unstored dates.
     */
    override fun toString(): String {
        return "ThirdPartyInsuranceInfo(carTypes=$carTypes, " +
                "carBrand=$carBrand, carModel=$carModel, " +
                "carConstructionYear=$carConstructionYear, carOldInsureCompany=$carOldInsureCompany, priceId=$priceId, " +
                "formerInsuranceStartDate=$formerInsuranceStartDate, formerInsuranceEndDate=$formerInsuranceEndDate, " +
                "thirdPartyDiscountMonths=$thirdPartyDiscount, thirdPartyDriverDiscount=$thirdPartyDriverDiscount, " +
                "hasFormerInsuranceUse=$hasFormerInsuranceUse, thirdPartyFinancialDamage=$thirdPartyFinancialDamage, " +
                "thirdPartyLifeDamage=$thirdPartyLifeDamage, driverLifeDamage=$driverLifeDamage, isInstallment=$isInstallment, receiptId=$receiptId, " +
                "selectedPartyInsuranceInvoice=$selectedPartyInsuranceInvoice, name='$name', mobileNumber='$mobileNumber', landNumber='$landNumber', " +
                "gender='$gender', birthday='$birthday', birthMonth='$birthMonth', birthYear='$birthYear', zone=$zone, " +
                "city=$city, deliveryDay=$deliveryDay, isExpress=$isExpress, dayTime=$dayTime, address='$address', policyAddress='$policyAddress', " +
                "postalCode='$postalCode', userDescription='$userDescription', userEmail='$userEmail', documentCarCardFrontPath='$documentCarCardFrontPath', documentCarCardBackPath='$documentCarCardBackPath', documentCarPolicyPath='$documentCarPolicyPath')"
    }

}
