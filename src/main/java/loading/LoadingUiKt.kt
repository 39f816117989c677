/*
 * Context extension that constructs the loading UI from this context.
 */
package loading

import android.content.Context

fun Context.createLoadingUi(): LoadingUi = LoadingUiImpl(this)
