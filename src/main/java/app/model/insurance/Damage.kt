package app.model.insurance

import java.io.Serializable

/**
 * Written for the first commit's insurance form state (ThirdPartyInsuranceInfo, BodyInsuranceInfo,
 * InsuranceZone), which holds it only as a type: no caller reads a member of it.
 */
class Damage : Serializable
