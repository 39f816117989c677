/*
 * Pairs each gas-bill lookup key with fixed strings; the constants carry no behaviour of their
 * own.
 */
package app.deeplink

/**
 * The two ids a gas bill is looked up by, as GasBillTypeView toggles them: [value] names the kind,
 * [namePersian] is the label drawn on its half of the toggle.
 */
enum class BillType2(val value: String, val namePersian: String) {
    SUBSCRIPTION_ID("subscriptionId", "شناسه اشتراک"),
    BILL_ID("billId", "شناسه قبض")
}
