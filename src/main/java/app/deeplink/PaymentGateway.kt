/*
 * Fixed gateways, each pairing a server name with a Persian label.
 */
package app.deeplink

/**
 * Payment gateways a transaction can be paid through, by the name the server sends.
 */
enum class PaymentGateway(val value: String, val title: String) {
    PELVOLOR("pelvolor", "پل‌ولور"),
    PARSIAN("parsian", "پارسیان"),
    CREDIT("credit", "اعتبار");

    /**
     * nameOf matches case-sensitively: "parsian" gets its label, but "Parsian" is shown as sent.
     */
    companion object {
        /**
         * The display name of a gateway; an unknown name is shown as sent.
         */
        fun nameOf(value: String): String = values().firstOrNull { it.value == value }?.title ?: value
    }
}
