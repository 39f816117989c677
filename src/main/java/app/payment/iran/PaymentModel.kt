package app.payment.iran

/**
 * Marker of the PelvoLor payment payloads (bill, money transfer, top-up, receipt fields) that a
 * validate body carries.
 */
interface PaymentModel
