/*
 * Builds a ConfirmDeleteDialog on the receiving Context, passes the title, field title and confirm
 * callback straight through, and returns it typed as DeleteDialog.
 */
package app.ui

import android.content.Context

fun Context.createDeleteDialog(
    title: String,
    fieldTitle: String,
    onConfirmDelete: () -> Unit
): DeleteDialog = ConfirmDeleteDialog(
    context = this,
    title = title,
    fieldTitle = fieldTitle,
    onConfirmDelete = onConfirmDelete
)
