package app.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.Base
import splitties.views.dsl.material.R
import app.ui.core.ViewHost
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import app.util.FontProvider
import app.util.getDividerHeight
import app.util.getColorCompat
import app.util.theme.loadDrawable
import splitties.views.dsl.material.MaterialComponentsStyles
import app.text.ChipStyler
import app.toolbar.NavigationIconHelper
import app.style.ThemeContexts

/**
 * UI‑конструкторы (view builders): фабрики View из кода.
 *
 * Содержимое:
 *  • Toolbar/AppBar:        createToolbarLayout(title, showNavigation, onNavigationClickListener)
 *  • Кнопки:                createIconButton(...), createOutlinedButton(...)
 *  • Разделители/прочее:    createDividerView(), createSpinner(), createPageIndicator()
 *
 * Числовые значения по умолчанию — идентификаторы ресурсов приложения.
 */
fun View.applyDashedBorder() {

    // Создаем RectShape и задаем ему цвет границы
    val rectShape = RectShape()
    // The fill stays transparent and only the STROKE outline is drawn, so the view's own content
    // shows through the border.
    val shapeDrawable =
        ShapeDrawable(rectShape)

    shapeDrawable.paint.apply {
        color = Color.parseColor("#D9D9D9")  // цвет стандартной границы
        style = Paint.Style.STROKE
    }

    // The dash and gap are given in dp and scaled to pixels. At density 2.0 this gives 8px dashes
    // and 10px gaps. The density comes from the application context, not from this view's context.
    val dashPathEffect = floatArrayOf(
        4f * Base.getAppContext().resources.displayMetrics.density,  // длина штриха
        5f * Base.getAppContext().resources.displayMetrics.density  // длина пробела
    )
    // A phase of 0 makes the pattern begin with a dash at the path's start.
    shapeDrawable.paint.pathEffect =
        DashPathEffect(dashPathEffect, 0f)

    // Устанавливаем ShapeDrawable в качестве фона
    background = shapeDrawable
}



/**
 * This truncates rather than rounds. For example, 25dp at density 1.5 is 37.5, which becomes 37px.
 */
fun ViewHost.dpToPx(value: Int): Int {
    val density = ctx.resources.displayMetrics.density
    return (value * density).toInt()
}

// Расширение для создания разделителя
fun Context.createDividerView(): View {
    return View(this).apply {
        setBackgroundResource(2131099820)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            this@createDividerView.getDividerHeight()
        )
    }
}

fun ViewHost.createDividerView(): View {
    return ctx.createDividerView()
}

/**
 * Создаёт [LabelRowView] на контексте хоста.
 */
fun ViewHost.createSpinner(): LabelHost = LabelRowView(ctx)

/**
 * Создание иконочной кнопки с единым стилем.
 *
 * Параметры:
 *  - icon               : ресурс иконки (опционально).
 *  - iconColorRes       : цвет тинта иконки (опционально).
 *  - cornerRadius       : радиус скругления (px).
 *  - backgroundColorRes : цвет фона (или null — фон снимается).
 *  - mId                : не применяется; кнопке всегда задаётся фиксированный id.
 *  - rippleStateColorRes: цвет «ripple».
 *  - strokeColorRes     : цвет обводки (по умолчанию = backgroundColorRes).
 *  - strokeWidth        : толщина обводки (в px).
 */
fun Context.createIconButton(
    @DrawableRes icon: Int? = null,
    @ColorRes iconColorRes: Int? = 2131099918,
    cornerRadius: Int = (16 * resources.displayMetrics.density).toInt(),
    @ColorRes backgroundColorRes: Int? = 2131099888,
    @IdRes mId: Int = View.NO_ID,
    @ColorRes rippleStateColorRes: Int = 2131099889,
    strokeColorRes: Int? = backgroundColorRes,
    strokeWidth: Int = (1 * resources.displayMetrics.density).toInt()
): MaterialButton {
    // The button is built on a themed, wrapped context so the Material style attribute below
    // resolves against that theme rather than the caller's.
    val ctx = ThemeContexts.wrap(MaterialComponentsStyles(this).ctx)

    return MaterialButton(
        ctx.wrapCtxIfNeeded(0),
        null,
        R.attr.Widget_MaterialComponents_Button_UnelevatedButton_Icon
    ).apply {
        // Whatever id is set first, the final id is always the fixed resource id below, never mId.
        id = View.NO_ID
        id = 2131363382
        this.cornerRadius = cornerRadius

        this.iconTint = iconColorRes?.let {
            ContextCompat.getColorStateList(
                context,
                it
            )
        }
        // The ripple colour is always applied, even when the background is later removed.
        setRippleColorResource(rippleStateColorRes)


        // Обводка
        if (strokeColorRes != null && strokeWidth != 0) {
            // The stroke colour is applied only when a colour is given and the width is non-zero.
            // The width itself is assigned unconditionally on the next step.
            this.setStrokeColorResource(strokeColorRes)
        }

        this.strokeWidth = strokeWidth

        // The height is fixed from a dimension resource, which overrides any height the style
        // would give.
        height = context.resources.getDimension(2131165281).toInt()

        // без цвета фона фон кнопки снимается
        backgroundColorRes?.let {
            backgroundTintList = ContextCompat.getColorStateList(context, it)
        } ?: run {
            // When no background colour is given, the whole background drawable is removed, not
            // just its tint, so the ripple and stroke drawn by that background go too.
            background = null
        }


        iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END
        // Zero icon padding, no text and zero insets and padding leave the icon as the only
        // content, centred by the corner and size settings above.
        iconPadding = 0
        text = null
        insetTop = 0
        insetBottom = 0
        setPadding(0, 0, 0, 0)
        // setIconResource shows the icon right away. The loadDrawable callback then assigns icon
        // again with the drawable it supplies.
        icon?.let { res -> setIconResource(res); context.loadDrawable(res).let { this@apply.icon = it } }
    }
}

/**
 * This overload has a non-null background colour, so it never takes the background-removal branch.
 * Its default stroke width is 0px, so the stroke colour is not applied unless a width is passed.
 */
fun ViewHost.createIconButton(
    @DrawableRes icon: Int? = null,
    @ColorRes iconColorRes: Int? = 2131099918,
    cornerRadius: Int = dpToPx(25),
    @ColorRes backgroundColorRes: Int = 2131099888,
    @IdRes mId: Int = View.NO_ID,
    @ColorRes rippleStateColorRes: Int = 2131099889,
    strokeColorRes: Int = backgroundColorRes,
    strokeWidth: Int = dpToPx(0)
): MaterialButton =
    ctx.createIconButton(
        icon,
        iconColorRes,
        cornerRadius,
        backgroundColorRes,
        mId,
        rippleStateColorRes,
        strokeColorRes,
        strokeWidth
    )

/**
 * Универсальная фабрика кнопки с поддержкой иконки.
 *
 * Аргументы:
 *  - text              : строковый ресурс текста.
 *  - textColorRes      : цвет текста (из ресурсов).
 *  - fontRes           : шрифт (из ресурсов).
 *  - textSize          : размер текста (sp).
 *  - icon              : иконка (если null, используется вариант без иконки).
 *  - iconColorRes      : цвет иконки (если null — сбрасываем тинт).
 *  - cornerRadius      : скругление (px).
 *  - strokeColorRes    : цвет обводки.
 *  - mId               : id кнопки.
 *  - iconGravity       : расположение иконки.
 *  - rippleStateColorRes : цвет ripple.
 *  - backgroundColorStateList : тинт фона (null — не меняется).
 *  - strokeWidth       : ширина обводки px.
 *  - initView          : не вызывается.
 *
 * Возвращает:
 *  - Экземпляр [MaterialButton] в одном из двух стилей (с иконкой / без).
 */
fun Context.createOutlinedButton(
    @StringRes text: Int,
    @ColorRes textColorRes: Int = 2131099888,
    @FontRes fontRes: Int = 2131296263,
    textSize: Float = 14F,
    // при заданной иконке используется стиль OutlinedButton_Icon
    @DrawableRes icon: Int? = null,
    @ColorRes iconColorRes: Int? = null,
    cornerRadius: Int = resources.getDimension(2131165281).toInt(),
    strokeColorRes: Int = 2131099888,
    @IdRes mId: Int = View.NO_ID,
    iconGravity: Int = MaterialButton.ICON_GRAVITY_TEXT_START,
    @ColorRes rippleStateColorRes: Int = 2131099889,
    backgroundColorStateList: ColorStateList? = null,
    strokeWidth: Int = (1 * resources.displayMetrics.density).toInt(),
    initView: MaterialButton.() -> Unit = {},
): MaterialButton =
    MaterialButton(
        ThemeContexts.wrap(MaterialComponentsStyles(this).ctx).wrapCtxIfNeeded(0),
        null,
        if (icon != null) {
            // The icon variant of the outlined style is chosen only when an icon is passed.
            // Without an icon, the iconGravity and iconPadding steps below are skipped.
            R.attr.Widget_MaterialComponents_Button_OutlinedButton_Icon
        } else
            R.attr.Widget_MaterialComponents_Button_OutlinedButton
    ).apply {
        typeface = ResourcesCompat.getFont(context, fontRes)
        id = View.NO_ID
        id = mId
        backgroundColorStateList?.let { backgroundTintList = it }
        // Passing no icon colour clears the tint, so the drawable keeps its own colours.
        iconColorRes?.let {
            setIconTintResource(it)
        } ?: run { iconTint = null }


        // This single-argument setTextSize interprets the value as sp.
        setTextSize(textSize)


        setText(text)
        icon?.let { setIconResource(it) }

        textColorRes.let {
            this.setTextColor(
                ContextCompat.getColor(
                    context,
                    it
                )
            )
        }

        if (icon != null) {
            this@apply.iconGravity = iconGravity
            // The gap between icon and text is 8dp. At density 3.0 that is 24px.
            iconPadding = (8 * context.resources.displayMetrics.density).toInt()// отступ между иконкой и текстом
        }
        // The insets are zeroed so the fixed height below is the visible height, with no extra top
        // or bottom space from the style.
        this@apply.insetBottom = 0
        this@apply.insetTop = 0

        this@apply.setRippleColorResource(rippleStateColorRes)


        this@apply.cornerRadius = cornerRadius

        this@apply.strokeWidth = strokeWidth

        // The stroke colour is always set, whatever strokeWidth is. With width 0 it has no visible
        // effect.
        this@apply.setStrokeColorResource(strokeColorRes)
        this@apply.height =
            context.resources.getDimension(2131165281).toInt()

    }

/**
 * The parameter order here differs from the Context overload (iconGravity before mId, strokeWidth
 * before rippleStateColorRes). Calls forward by position, so any reordering must be kept in step.
 */
fun ViewHost.createOutlinedButton(
    @StringRes text: Int,
    @ColorRes textColorRes: Int = 2131099888,
    @FontRes fontRes: Int = 2131296263,
    textSize: Float = 14F,
    @DrawableRes icon: Int? = null,
    @ColorRes iconColorRes: Int? = null,
    cornerRadius: Int = ctx.resources.getDimension(2131165281).toInt(),
    strokeColorRes: Int = 2131099888,
    iconGravity: Int = MaterialButton.ICON_GRAVITY_TEXT_START,
    @IdRes mId: Int = View.NO_ID,
    strokeWidth: Int = dpToPx(1),
    @ColorRes rippleStateColorRes: Int = 2131099889,
    backgroundColorStateList: ColorStateList? = null,
    initView: MaterialButton.() -> Unit = {},
) =
    ctx.createOutlinedButton(
        text,
        textColorRes,
        fontRes,
        textSize,
        icon,
        iconColorRes,
        cornerRadius,
        strokeColorRes,
        mId,
        iconGravity,
        rippleStateColorRes,
        backgroundColorStateList,
        strokeWidth,
        initView
    )

/**
 * Создаёт AppBarLayout с тулбаром и заголовком.
 *
 * @param title                     текст заголовка.
 * @param showNavigation            показать иконку навигации (по умолчанию true).
 * @param onNavigationClickListener обработчик нажатия на иконку навигации.
 *
 * Верстка:
 *  - AppBarLayout → MaterialToolbar → TextView (заголовок)
 */
fun ViewHost.createToolbarLayout(
    title: String,
    showNavigation: Boolean = true,
    onNavigationClickListener: (View) -> Unit = {}
): AppBarLayout = with(ctx) {
    val layout = viewFactory.createView(AppBarLayout::class.java, wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        // Zero elevation, zero translationZ and a null outlineProvider together remove the app
        // bar's shadow.
        translationZ = 0F
        outlineProvider = null
        elevation = 0F
    }

    val toolbar = layout.context.viewFactory.createView(
        MaterialToolbar::class.java,
        layout.context.wrapCtxIfNeeded(0)
    ).apply {
        id = View.NO_ID

        // The content insets are zeroed so the title's position is controlled only by the left
        // margin set when it is added.
        setContentInsetsAbsolute(0, 0)
        collapseIcon = null

        if (showNavigation)
        {
            NavigationIconHelper.setNavigationIcon(this, 2131231036)
        }
        else
        {
            navigationIcon = null
        }
    }

    // Заголовок тулбара
    val titleView = toolbar.context.viewFactory.createView(
        TextView::class.java,
        toolbar.context.wrapCtxIfNeeded(0)
    ).apply {
        id = View.NO_ID
        typeface = FontProvider.getMediumFont(ctx)
        setSingleLine()
        textSize = 16F
        setTextColor(ContextCompat.getColor(context, 2131099818))
        ChipStyler.style(this)
        ellipsize = TextUtils.TruncateAt.END
        text = title
    }

    toolbar.addView(
        titleView,
        LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // The width is overridden to MATCH_PARENT so end-ellipsizing of the single-line title
            // happens at the toolbar's edge.
            width = LinearLayout.LayoutParams.MATCH_PARENT
            // 54dp — отступ под иконку навигации
            leftMargin = if (showNavigation)
                (54 * toolbar.context.resources.displayMetrics.density).toInt()
            else 0
        }
    )

    // The click listener and tint are set whether or not a navigation icon is shown.
    toolbar.setNavigationOnClickListener(onNavigationClickListener)
    toolbar.setNavigationIconTint(ctx.getColorCompat(2131099782))

    layout.addView(
        toolbar,
        LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            width = LinearLayout.LayoutParams.MATCH_PARENT
            height = LinearLayout.LayoutParams.WRAP_CONTENT
        }
    )

    // The returned AppBarLayout already contains the toolbar and title, so the caller only needs
    // to attach it.
    layout
}

/**
 * Создаёт [SliderRowView] на контексте.
 */
fun Context.createPageIndicator(): SeekBarView {
    return SliderRowView(this)
}

fun ViewHost.createPageIndicator(): SeekBarView {
    return ctx.createPageIndicator()
}
