/*
 * Builds one category tile: a flat card holding a right-to-left row, whose weighted column stacks
 * a rounded logo above a bold single-line title. An optional thin light divider is added after the
 * column in the row. Every view gets id -1, and each context is passed through wrapCtxIfNeeded
 * before use. CharityCategoryViewImpl calls createCategoryCard once per shown category, and
 * createCategoryView only forwards to CharityCategoryView.create.
 */
package app.charity

import ir.mimelin.android.R
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import api.shop.response.Category
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import app.util.loadSmallRoundedImage
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.FontPresets
import app.util.ColorResolver
import app.text.ChipStyler

/**
 * The returned card already carries wrap_content FrameLayout params, but a caller that adds it
 * with its own params, as CharityCategoryViewImpl does, replaces them.
 */
fun Context.createCategoryCard(
    title: String,
    imageUrl: String,
    hasDivider: Boolean
): MaterialCardView {
    val card = viewFactory(this).create(MaterialCardView::class.java, wrapCtxIfNeeded(this, 0)).apply {
        id = -1
        cardElevation = 0f
        // Zero elevation and zero radius leave a flat, square tile, so any rounding comes from the
        // card that holds the tiles.
        radius = 0f
    }
    val logoSizeDp = 24

    // row is added directly to the card
    val row = LinearLayout(wrapCtxIfNeeded(card.context, 0)).apply {
        id = -1
        // In a right-to-left horizontal row the first child sits at the right, so the column is on
        // the right and a divider, when added, is on its left.
        layoutDirection = View.LAYOUT_DIRECTION_RTL
    }

    // column is added to row
    val column = LinearLayout(wrapCtxIfNeeded(row.context, 0)).apply {
        id = -1
        orientation = LinearLayout.VERTICAL
    }

    val image = viewFactory(column.context).create(ImageView::class.java, wrapCtxIfNeeded(column.context, 0)).apply {
        id = -1
    }
    loadSmallRoundedImage(image, imageUrl)
    //  add image to column
    val logoSize = (logoSizeDp * column.context.resources.displayMetrics.density).toInt()
    column.addView(image, LinearLayout.LayoutParams(logoSize, logoSize).apply {
        gravity = Gravity.CENTER
        topMargin = logoSize
    })

    //  add title to column
    val titleView = viewFactory(column.context).create(TextView::class.java, wrapCtxIfNeeded(column.context, 0)).apply {
        id = -1
        ChipStyler.style(this)
        FontPresets.applyBold(this)
        setTextColor(ColorResolver.color(context, R.color.colorTextPrimary))
        text = title
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.END
    }
    // At density 3.0 this gives 18px on the top and both sides, while the bottom uses 14dp
    // instead.
    val textMargin = (6 * column.context.resources.displayMetrics.density).toInt()
    // -1 is match_parent and -2 is wrap_content, so the title spans the column and the END
    // ellipsis cuts long titles at that width.
    column.addView(titleView, LinearLayout.LayoutParams(-1, -2).apply {
        topMargin = textMargin
        leftMargin = textMargin
        rightMargin = textMargin
        bottomMargin = (14 * column.context.resources.displayMetrics.density).toInt()
    })

    //  add column to row
    row.addView(column, LinearLayout.LayoutParams(0, -2).apply {
        weight = 1f
        gravity = Gravity.CENTER
    })

    // If set, a divider separates the item from the next card.
    if (hasDivider) {
        val divider = viewFactory(row.context).create(View::class.java, wrapCtxIfNeeded(row.context, 0)).apply {
            id = -1
            setBackgroundColor(Color.parseColor("#F5F5F5"))
        }
        // The divider is 1dp wide and match_parent tall, so it spans the full height of the row.
        row.addView(divider, LinearLayout.LayoutParams((1 * row.context.resources.displayMetrics.density).toInt(), -1))
    }

    card.addView(row, FrameLayout.LayoutParams(-1, -1).apply {
        // -1 is FrameLayout's unspecified gravity, so the default placement applies.
        gravity = -1
    })
    card.layoutParams = FrameLayout.LayoutParams(-2, -2).apply {
        gravity = -1
    }
    return card
}

/**
 * Factory which produces a category view.
 */
fun Context.createCategoryView(onClickListener: (item: Category) -> Unit): CharityCategoryView =
    CharityCategoryView.create(this, onClickListener)
