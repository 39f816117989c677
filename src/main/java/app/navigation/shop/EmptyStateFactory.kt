/*
 * Builds an EmptyStateView2 from this context, title and colour, typed as EmptyState.
 */
package app.navigation.shop

import android.content.Context
import androidx.annotation.ColorInt

fun Context.createEmptyStateView(
        title: String,
        @ColorInt primaryColor: Int
): EmptyState = EmptyStateView2(this, title, primaryColor)
