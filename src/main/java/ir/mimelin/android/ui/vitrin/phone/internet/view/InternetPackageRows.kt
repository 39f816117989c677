/*
 * Provides the two helpers the internet tab uses. packageRequestOf validates a number and builds
 * the base packages request for its operator. showPackageRows rebuilds a container with a title
 * per period and a row per package. Each package row copies the base request with that package's
 * details before handing it on.
 */
package ir.mimelin.android.ui.vitrin.phone.internet.view

import android.widget.LinearLayout
import android.widget.TextView
import app.deeplink.Operator
import app.invite.UserPhoneNumber
import app.subscription.PackagesResponse
import app.util.AppHelpers
import ir.mimelin.android.data.model.api.transaction.NetPackageTransactionRequest

/** The packages request for [number] and its operator, or null when it is no mobile number. */
internal fun packageRequestOf(number: String, simType: String): NetPackageTransactionRequest? {
    // Looks up the operator before validating; a valid mobile number whose operator is unknown
    // still yields null.
    val operator = Operator.fromPhoneNumber(number)
    if (!AppHelpers.isValidMobile(number) || operator == null) return null
    // The operator's value is sent both as the request operator and as the number's provider.
    return NetPackageTransactionRequest(
        operator = operator.value,
        mobile = UserPhoneNumber(phoneNumber = number, provider = operator.value),
        simType = simType
    )
}

/** One row per package, under its period's title; tapping one hands on [request] for that package. */
internal fun LinearLayout.showPackageRows(
    request: NetPackageTransactionRequest,
    categories: List<PackagesResponse.Category>?,
    onPackagePicked: (NetPackageTransactionRequest) -> Unit
) {
    // Clears earlier rows first; null categories leave the container empty.
    removeAllViews()
    categories?.forEach { category ->
        addView(TextView(context).apply { text = category.period })
        category.packages.forEach { item ->
            addView(TextView(context).apply {
                // Shows the toman price, while the request carries the rial price with tax.
                text = "${item.title} - ${item.priceToman}"
                setOnClickListener {
                    // copy keeps the operator, mobile and sim type of the base request; a null
                    // title or price is sent as an empty string.
                    onPackagePicked(
                        request.copy(
                            packageId = item.id,
                            packageName = item.title ?: "",
                            priceRial = item.priceWithTaxRial ?: ""
                        )
                    )
                }
            })
        }
    }
}
