/*
 * Declares view callbacks for showing one message by its id and for showing a list of markups.
 */
package app.userids.injection

import app.inject.base.BaseViewCallbacks
import app.markup.MarkupResponse

interface MessageDetailView : BaseViewCallbacks {

    fun showMessageDetail(id: String)

    override fun showMarkups(markups: ArrayList<MarkupResponse.MarkupItem>)

}
