/*
 * Callers only show and dismiss it; how the dialog is built is left to implementations.
 */
package app.ui

/** The delete confirmation that [createDeleteDialog] builds: shown by its caller, closed by its buttons. */
interface DeleteDialog {
    fun show()

    fun dismiss()
}
