package app.model.insurance

import java.io.Serializable

/**
 * Part of the insurance form state (ThirdPartyInsuranceInfo, BodyInsuranceInfo, InsuranceZone),
 * which holds it only as a type: no caller reads a member of it.
 */
class InsuranceDistrict : Serializable
