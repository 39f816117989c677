package app.cart2

import android.content.Context

/** The [TextHelperView] that Context.bind() builds around [context]. */
class TextViewHelper(val context: Context) : TextHelperView
