/*
 * Inflates item_suggest_phone into this LinearLayout and keeps four of its child views, which the
 * setters fill or hide one at a time. A null icon, title or subtitle hides that view. Each setter
 * changes only its own part, so values set earlier stay until they are set again. The delete
 * button's visibility and its click action are set by separate calls.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ir.mimelin.android.R

/**
 * A row of app.deeplink.AutoCompletePhoneAdapter (a saved number, the hint row or the info row),
 * written from the adapter's calls in the form of AutoCompleteBillListItemView: item_suggest_phone
 * inflated into this LinearLayout, plus the delete button of a deletable number.
 */
class AutoCompletePhoneListItemView(context: Context) : LinearLayout(context, null, 0) {
    private val icon: ImageView
    private val title: TextView
    private val subTitle: TextView
    private val deleteButton: ImageView

    init {
        // With attachToRoot true, the layout's views go directly under this row.
        LayoutInflater.from(context).inflate(R.layout.item_suggest_phone, this, true)
        // The layout must contain all four ids; a missing one throws here, when the row is built.
        icon = findViewById<ImageView>(R.id.ivLogophone)!!
        title = findViewById<TextView>(R.id.tvTitlephone)!!
        subTitle = findViewById<TextView>(R.id.tvSubtitlephone)!!
        deleteButton = findViewById<ImageView>(R.id.ivDeletephone)!!
    }

    /** A null icon hides the image. */
    fun setIcon(drawable: Drawable?) {
        icon.visibility = if (drawable != null) View.VISIBLE else View.GONE
        if (drawable != null) icon.setImageDrawable(drawable)
    }

    /** A null colour leaves any earlier filter in place. */
    fun setIconColor(color: Int?) {
        if (color != null) icon.setColorFilter(color)
    }

    /** A null title hides the view. */
    fun setTitle(text: String?) {
        title.visibility = if (text != null) View.VISIBLE else View.GONE
        if (text != null) title.text = text
    }

    /** A null subtitle hides the view. */
    fun setSubTitle(text: String?) {
        subTitle.visibility = if (text != null) View.VISIBLE else View.GONE
        if (text != null) subTitle.text = text
    }

    /**
     * setTitle does not reset this, so the last colour set stays.
     */
    fun setTitleColor(color: Int) = title.setTextColor(color)

    fun setTitleTypeFace(typeface: Typeface?) {
        // A null typeface keeps the current one.
        typeface?.let { title.typeface = it }
    }

    /** The watcher spaces the number, which the subtitle shows (as the bill row does). */
    fun setTitleTextWatcher(textWatcher: TextWatcher) = subTitle.addTextChangedListener(textWatcher)

    /**
     * Pass the same watcher instance that was added; any other instance removes nothing.
     */
    fun removeTitleTextWatcher(textWatcher: TextWatcher) = subTitle.removeTextChangedListener(textWatcher)

    fun showDeleteButton() {
        deleteButton.visibility = View.VISIBLE
    }

    fun hideDeleteButton() {
        deleteButton.visibility = View.GONE
    }

    /**
     * Replaces any earlier click action of the button.
     */
    fun setDeleteClick(onClick: () -> Unit) = deleteButton.setOnClickListener { onClick() }
}
