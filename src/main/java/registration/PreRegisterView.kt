/*
 * Declares view callbacks for pre-registration: a response or an error, each with the cellphone
 * number used, or a phone error.
 */
package registration

import app.inject.base.BaseViewCallbacks
import ir.mimelin.android.data.model.api.auth.PreRegisterResponse

interface PreRegisterView : BaseViewCallbacks {

    fun showPreRegisterResponse(response : PreRegisterResponse?,cellphone:String)

    fun showPreRegisterError(response : PreRegisterResponse?,cellphone:String)

    fun showPhoneError(phone : String)
}
