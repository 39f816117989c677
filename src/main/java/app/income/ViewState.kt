/*
 * View callbacks for the income screen, plus delivery of a list of markup items.
 */
package app.income

import app.inject.base.BaseViewCallbacks
import app.markup.MarkupResponse

interface ViewState : BaseViewCallbacks {
    fun setMarkups(markups: java.util.ArrayList<MarkupResponse.MarkupItem>)
}
