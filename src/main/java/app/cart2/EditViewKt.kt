package app.cart2

import android.content.Context

/**
 * The profile tab's user card, whose edit button calls [onEditClickListener].
 */
fun createEditView(ctx: Context, onEditClickListener: () -> Unit): UserCardView = UserCard(ctx, onEditClickListener)
