/*
 * Declares a Ui that can show a submit result and enable or disable its submit action.
 */
package addressitem

import splitties.views.dsl.core.Ui

interface AddressFormView : Ui {
    fun showResult(isOk: Boolean)
    fun setSubmitEnabled(isSuccess: Boolean)
}
