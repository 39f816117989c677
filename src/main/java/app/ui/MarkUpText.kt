package app.ui

import android.content.Context
import android.view.ViewGroup
import app.ui.core.ViewHost

/**
 * Фабричные extension-методы для создания [ProfitControl] на основе [MarkUpTextView].
 *
 * [onMarkUpClickListener] получает строку при клике по разметке.
 * Варианты: через [Context], через [ViewGroup] (его контекст) и через [ViewHost]
 * (с пустым обработчиком по умолчанию).
 */
fun Context.createMarkUpText(
    onMarkUpClickListener: (String) -> Unit
): ProfitControl {
    // Each call creates a new MarkUpTextView bound to this context and listener.
    return ProfitBadgeView(this, onMarkUpClickListener)
}

fun ViewGroup.createMarkUpText(
    onMarkUpClickListener: (String) -> Unit
): ProfitControl {
    // This uses the parent group's context so the view inherits that group's theme. It is not
    // added to the group.
    return context.createMarkUpText(onMarkUpClickListener)
}


/**
 * The default handler ignores clicks, so markup is still shown but does nothing.
 */
fun ViewHost.createMarkUpText(
    onMarkUpClickListener: (String) -> Unit = {}
): ProfitControl = ctx.createMarkUpText(onMarkUpClickListener)
