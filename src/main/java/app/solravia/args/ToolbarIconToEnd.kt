package app.solravia.args

import android.content.Context
import androidx.annotation.StringRes
import app.ui.ScreenView
import app.ui.createToolbar

/**
 * The screen toolbar with its title and one icon button at the end (set later through
 * [ScreenView.setIconButton]); the navigation icon closes the activity as in [createToolbar].
 */
fun Context.createToolbarIconToEnd(@StringRes titleRes: Int): ScreenView = createToolbar(titleRes)
