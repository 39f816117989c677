/*
 * Adds one callback to BaseViewCallbacks. showProfile's argument is nullable, so an implementation
 * must also handle a null profile.
 */
package identifiercode

import app.inject.base.BaseViewCallbacks
import app.invite.UserProfile

/**
 * View of the identifier (referrer) code screen: it shows the user's profile, whose referrer
 * decides whether a code can still be redeemed; markups, messages and goBack come from
 * PaymentView.
 */
interface IdentifierCodeView : BaseViewCallbacks {

    fun showProfile(user: UserProfile?)
}
