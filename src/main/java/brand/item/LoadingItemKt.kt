/*
 * A Context shortcut that builds a LoadingItemImpl around this context.
 */
package brand.item

import android.content.Context

fun Context.createLoadingItem(): LoadingItem {
    return LoadingItemImpl(this)
}
