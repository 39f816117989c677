/*
 * Maps each verification status to its wire string, which toString returns, to a localized label
 * read from the app context, and to a color resource id; unverified and rejected share the accent
 * color.
 */
package app.deeplink

import ir.mimelin.android.Base
import ir.mimelin.android.R

enum class VerificationStatus(val value: String) {

    UNVERIFIED("unverified"),
    VERIFYING("verifying"),
    MISSING_DOCUMENTS("missingDocuments"),
    REJECTED("rejected"),
    VERIFIED("verified");

    /**
     * String templates therefore print the wire value, such as missingDocuments rather than
     * MISSING_DOCUMENTS.
     */
    override fun toString(): String = value

    fun getPersianName(): String = when (this) {
        UNVERIFIED -> Base.getAppContext().getString(R.string.msg_kyc_unverify_text)
        VERIFYING -> Base.getAppContext().getString(R.string.msg_kyc_pending_text)
        MISSING_DOCUMENTS -> Base.getAppContext().getString(R.string.verification_status_missing_doc)
        VERIFIED -> Base.getAppContext().getString(R.string.msg_kyc_veriied_text)
        REJECTED -> Base.getAppContext().getString(R.string.msg_kyc_reject_text)
    }

    fun getStatusColor(): Int = when (this) {
        UNVERIFIED, REJECTED -> R.color.colorAccent
        VERIFYING -> R.color.colorPending
        MISSING_DOCUMENTS -> R.color.colorExpired
        VERIFIED -> R.color.colorSuccess
    }

    companion object
}
