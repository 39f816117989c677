package app.info

import app.inject.base.BaseViewCallbacks

/**
 * The identity code screen: the server's answer to the code, and the resent code's notice.
 */
interface InfoView : BaseViewCallbacks {

    /** The code was accepted; [info] is the server's message. */
    fun showInfo(info: String?)

    /** The code was sent again. */
    fun dismiss()
}
