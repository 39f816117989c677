/*
 * A Serializable data class for one selectable item; every property is mutable and has a default,
 * and priceText is derived from serverValue.
 */
package app.model

import java.io.Serializable

/**
 * Model holding the data used to display a selectable item.
 */
data class RadioThumbModel(
    var displayText: String = "",
    var displayPrice: String = "",
    var serverValue: String = "",
    var title: String = "",
    var subTitle: String = "",
    var bgColorRes: Int = 0,
    var checked: Boolean = false,
    var radioType: Int = 1,
    var id: Int = 0,
    var isLoading: Boolean = true
) : Serializable {
    /**
     * serverValue must parse as an Int or toInt throws; integer division by 10 drops the last
     * digit, for example "12345" gives "1234".
     */
    val priceText: String get() = (serverValue.toInt().div(10)).toString()
    
    companion object
}
