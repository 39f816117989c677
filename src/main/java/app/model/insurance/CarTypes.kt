package app.model.insurance

import java.io.Serializable

/**
 * Part of the insurance form state (ThirdPartyInsuranceInfo, BodyInsuranceInfo),
 * which holds the car type, its brand and its model only as types: no caller reads a member of them.
 */
class CarTypes : Serializable {
    class CarBrand : Serializable

    class CarModel : Serializable
}
