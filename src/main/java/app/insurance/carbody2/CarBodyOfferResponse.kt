/*
 * Models a car body insurance offer response as Gson deserializes it: a top-level list of
 * per-company offers, each of which may nest an installment plan. Every property carries
 * @field:SerializedName, so Gson binds the JSON key onto the backing field. Every property also
 * has a default, so Kotlin emits a no-argument constructor and keys missing from the JSON keep
 * their defaults. Most company fields are private, and callers read them only through the getters,
 * which return raw numbers or pass tariff and discount values through formatPrice as text. The
 * success flag and the installment data are exposed only through toString.
 */
package app.insurance.carbody2

import app.model.base.BaseModel
import app.util.formatPrice
import com.google.gson.annotations.SerializedName

/**
 * The list defaults to an empty ArrayList, so a response with no data key yields no offers rather
 * than null.
 */
data class CarBodyOfferResponse(

	@field:SerializedName("data")
	val data: ArrayList<CompanyOffer> = ArrayList(),

	@field:SerializedName("success")
	private val success: Boolean? = null

): BaseModel(){

	/**
	 * Labels the success field as isSuccess in the printed text, so log output does not match the
	 * property name.
	 */
	override fun toString(): String {
		return "CarBodyOfferResponse(data=$data, isSuccess=$success)"
	}

	/**
	 * The equals and hashCode generated for this data class cover every constructor property,
	 * private ones included, so two offers that differ only in a hidden field such as cid are
	 * unequal.
	 */
	data class CompanyOffer(

		@field:SerializedName("indicator")
		private val indicator: Int? = null,

		@field:SerializedName("claimCenterNum")
		private val claimCenterNum: Int? = null,

		@field:SerializedName("popupDescription")
		private val popupDescription: List<Any>? = null,

		@field:SerializedName("companyName")
		private val companyName: String? = null,

		@field:SerializedName("discount")
		private val discount: Double? = null,

		@field:SerializedName("discountAmount")
		private val discountAmount: Int? = null,

		@field:SerializedName("description")
		private val description: String? = null,

		@field:SerializedName("extraBimebazarDiscountValue")
		private val extraPlatformDiscountValue: Int? = null,

		@field:SerializedName("chequeImageRequired")
		private val chequeImageRequired: Boolean? = null,

		@field:SerializedName("hasInsurerPromotion")
		private val hasInsurerPromotion: Boolean? = null,

		@field:SerializedName("marketShare")
		private val marketShare: Int? = null,

		@field:SerializedName("hasCarbodyProvinces")
		private val hasCarbodyProvinces: Boolean? = null,

		@field:SerializedName("tariff")
		private val tariff: Int? = null,

		@field:SerializedName("hasMobileCompensation")
		private val hasMobileCompensation: Boolean? = null,

		@field:SerializedName("companyUrlName")
		private val companyUrlName: String? = null,

		@field:SerializedName("hasPaymentOnDelivery")
		private val hasPaymentOnDelivery: Boolean? = null,

		@field:SerializedName("solvencyLevel")
		private val solvencyLevel: Int? = null,

		@field:SerializedName("companyLogo")
		private val companyLogo: String? = null,

		@field:SerializedName("complaintResponseTime")
		private val complaintResponseTime: Int? = null,

		@field:SerializedName("hasExpress")
		private val hasExpress: String? = null,

		@field:SerializedName("tax")
		private val tax: Int? = null,

		@field:SerializedName("hasInstallmentPayment")
		private val hasInstallmentPayment: Boolean? = null,

		@field:SerializedName("hasActiveAgency")
		private val hasActiveAgency: Boolean? = null,

		@field:SerializedName("totalDiscountValue")
		private val totalDiscountValue: Int? = null,

		@field:SerializedName("specialDiscount")
		private val specialDiscount: Int? = null,

		@field:SerializedName("discountValue")
		private val discountValue: Int? = null,

		@field:SerializedName("deliveryOption")
		private val deliveryOption: String? = null,

		@field:SerializedName("baseTariff")
		private val baseTariff: Int? = null,

		@field:SerializedName("specialDiscountRate")
		private val specialDiscountRate: Int? = null,

		@field:SerializedName("cid")
		private val cid: String? = null,

		@field:SerializedName("satisfactionRate")
		private val satisfactionRate: String? = null,

		@field:SerializedName("solvencyRate")
		private val solvencyRate: Int? = null,

		@field:SerializedName("installmentTariff")
		private val installmentTariff: Int? = null,

		@field:SerializedName("faqUrl")
		private val faqUrl: String? = null,

		@field:SerializedName("complaintOverShareRatio")
		private val complaintOverShareRatio: Int? = null,

		@field:SerializedName("branchesNum")
		private val branchesNum: Int? = null,

		@field:SerializedName("agentsNum")
		private val agentsNum: Int? = null,

		@field:SerializedName("installment")
		private val installment: Installment? = null,

		@field:SerializedName("companyNameDetail")
		private val companyNameDetail: String? = null

		): BaseModel(){

		fun getAgentsNum() = agentsNum

		// A missing baseTariff returns null without calling formatPrice; otherwise the Int is
		// first turned into its decimal string, so 1500000 becomes "1500000" before formatting.
		fun getBaseTariffText() = baseTariff?.toString()?.formatPrice()

		fun getCompanyLogo() = companyLogo

		fun getCompanyName() = companyName

		fun getCompanyUrlName() = companyUrlName

		fun getComplaintResponseTime() = complaintResponseTime

		// Same null-safe chain as the tariff texts, so an absent total discount gives null text
		// even though hasTotalDiscount reports true for it.
		fun getTotalDiscountValueText() = totalDiscountValue?.toString()?.formatPrice()

		fun getMarketShare() = marketShare

		fun getTariffText() = tariff?.toString()?.formatPrice()

		fun getSatisfactionRate() = satisfactionRate

		fun getSolvencyLevel() = solvencyLevel

		// Unlike getTariffText, this returns the raw Int, which callers can use for arithmetic or
		// comparison.
		fun getTariff() = tariff

		// Builds exactly the same value as getTariffText, so either getter gives identical output.
		fun getTariffLabel() = tariff?.toString()?.formatPrice()

		fun getTotalDiscountValue() = totalDiscountValue

		// A missing total discount counts as having one; only an explicit zero does not.
		fun hasTotalDiscount(): Boolean {
			// let runs only for a non-null value, so 250000 gives true and 0 gives false; the
			// elvis operator supplies true when the field is null.
			return totalDiscountValue?.let {
				it != 0
			} ?: true
		}

		// Prints under the name Data rather than CompanyOffer and lists the fields in declaration
		// order, so a newly added property must be added here too or it will not appear in logs.
		override fun toString(): String {
			return "Data(indicator=$indicator, claimCenterNum=$claimCenterNum, popupDescription=$popupDescription, companyName=$companyName, discount=$discount, discountAmount=$discountAmount, description=$description, extraPlatformDiscountValue=$extraPlatformDiscountValue, chequeImageRequired=$chequeImageRequired, hasInsurerPromotion=$hasInsurerPromotion, marketShare=$marketShare, hasCarbodyProvinces=$hasCarbodyProvinces, tariff=$tariff, hasMobileCompensation=$hasMobileCompensation, companyUrlName=$companyUrlName, hasPaymentOnDelivery=$hasPaymentOnDelivery, solvencyLevel=$solvencyLevel, companyLogo=$companyLogo, complaintResponseTime=$complaintResponseTime, hasExpress=$hasExpress, tax=$tax, hasInstallmentPayment=$hasInstallmentPayment, hasActiveAgency=$hasActiveAgency, totalDiscountValue=$totalDiscountValue, specialDiscount=$specialDiscount, discountValue=$discountValue, deliveryOption=$deliveryOption, baseTariff=$baseTariff, specialDiscountRate=$specialDiscountRate, cid=$cid, satisfactionRate=$satisfactionRate, solvencyRate=$solvencyRate, installmentTariff=$installmentTariff, faqUrl=$faqUrl, complaintOverShareRatio=$complaintOverShareRatio, branchesNum=$branchesNum, agentsNum=$agentsNum, installment=$installment, companyNameDetail=$companyNameDetail)"
		}
	}

	/**
	 * dues is typed as a list of Any?, so Gson fills it with generic values such as maps, numbers
	 * and strings, and callers must check types before use.
	 */
	data class Installment(

		@field:SerializedName("dues")
		private val dues: List<Any?>? = null,

		@field:SerializedName("description")
		private val description: String? = null,

		@field:SerializedName("tariff")
		private val tariff: Int? = null

		): BaseModel(){

		/**
		 * Written by hand so that all three private fields appear when an offer's toString embeds
		 * this object.
		 */
		override fun toString(): String {
			return "Installment(dues=$dues, description=$description, tariff=$tariff)"
		}
	}
}
