/*
 * Contract of a section's title row, plus an extension that covers the common non-skeleton case.
 * The extension always passes isSkeleton false, then shows or hides the show-all action.
 */
package sectionheader

import splitties.views.dsl.core.Ui

/**
 * The title row over a showcase section: the section title, drawn in the section's colour, and a
 * "show all" action.
 */
interface SectionHeader : Ui {

    /**
     * Shows [title] in [icon] (a colour int; null keeps the default colour). A skeleton header
     * shows a grey bar instead of the text. Tapping the header runs [onMoreClickListener].
     */
    fun setHeader(title: String, isSkeleton: Boolean, icon: Int?, onMoreClickListener: () -> Unit)

    /** Shows or hides the "show all" action. */
    fun showMore(visible: Boolean)
}

/** The header of a list whose "show all" action appears only when [hasMore]. */
fun SectionHeader.setHeader(title: String, hasMore: Boolean, primaryColor: Int?, listener: () -> Unit) {
    setHeader(title, false, primaryColor, listener)
    // This runs after setHeader, which leaves visibility unchanged, so the last hasMore decides.
    showMore(hasMore)
}
