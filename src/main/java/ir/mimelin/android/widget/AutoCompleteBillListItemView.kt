/*
 * Inflates a bill suggestion row and fills its logo, title and subtitle through setters that show
 * a view for non-null input and hide it with GONE for null. Every child lookup goes through
 * findCachedView, which remembers each found child by id.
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

class AutoCompleteBillListItemView(context: Context) : LinearLayout(context, null, 0) {
    init {
        LayoutInflater.from(context).inflate(R.layout.item_suggest_bill, this, true)
    }

    fun setIcon(icon: Drawable?) {
        if (icon != null) {
            (findCachedView(ir.mimelin.android.R.id.ivLogobill) as ImageView).visibility = View.VISIBLE
            (findCachedView(ir.mimelin.android.R.id.ivLogobill) as ImageView).setImageDrawable(icon)
        } else {
            (findCachedView(ir.mimelin.android.R.id.ivLogobill) as ImageView).visibility = View.GONE
        }
    }

    /**
     * Null leaves any existing color filter in place rather than clearing it.
     */
    fun setIconColor(color: Int?) {
        if (color != null) {
            (findCachedView(ir.mimelin.android.R.id.ivLogobill) as ImageView).setColorFilter(color)
        }
    }

    /**
     * Null collapses the view with GONE and leaves its old text in place; non-null makes it
     * visible and replaces the text.
     */
    fun setSubTitle(subTitle: String?) {
        subTitle?.let {
            (findCachedView(ir.mimelin.android.R.id.tvSubtitlebill) as TextView).visibility = View.VISIBLE
            (findCachedView(ir.mimelin.android.R.id.tvSubtitlebill) as TextView?)?.let {
                (findCachedView(ir.mimelin.android.R.id.tvSubtitlebill) as TextView).text = subTitle
            }
        } ?: run {
            (findCachedView(ir.mimelin.android.R.id.tvSubtitlebill) as TextView).visibility = View.GONE
        }
    }

    fun setTitle(title: String?) {
        title?.let {
            (findCachedView(ir.mimelin.android.R.id.tvTitlebill) as TextView).visibility = View.VISIBLE
            (findCachedView(ir.mimelin.android.R.id.tvTitlebill) as TextView?)?.let {
                (findCachedView(ir.mimelin.android.R.id.tvTitlebill) as TextView).text = title
            }
        } ?: run {
            (findCachedView(ir.mimelin.android.R.id.tvTitlebill) as TextView).visibility = View.GONE
        }
    }

    fun setTitleColor(color: Int) {
        (findCachedView(ir.mimelin.android.R.id.tvTitlebill) as TextView).setTextColor(color)
    }

    fun setTitleTypeFace(typeface: Typeface?) {
        typeface?.let {
            (findCachedView(ir.mimelin.android.R.id.tvTitlebill) as TextView).typeface = it
        }
    }

    /**
     * The watcher is attached to the subtitle view, not the title; removeTitleTextWatcher detaches
     * from that same view, so both must be called with the same watcher instance.
     */
    fun setTitleTextWatcher(textWatcher: TextWatcher) {
        findCachedView(ir.mimelin.android.R.id.tvSubtitlebill)?.let {
            (findCachedView(ir.mimelin.android.R.id.tvSubtitlebill) as TextView)?.addTextChangedListener(textWatcher)
        }
    }

    fun removeTitleTextWatcher(textWatcher: TextWatcher) {
        findCachedView(ir.mimelin.android.R.id.tvSubtitlebill)?.let {
            (findCachedView(ir.mimelin.android.R.id.tvSubtitlebill) as TextView)?.removeTextChangedListener(textWatcher)
        }
    }

    /**
     * Only non-null results are stored, so an id missing from the inflated layout is searched
     * again on each call, and the non-null casts in the setters throw in that case.
     */
    fun findCachedView(id: Int): View? {
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }

    /**
     * Initialized after the init block, which works because the init block only inflates and never
     * calls findCachedView.
     */
    private val viewCache = mutableMapOf<Int, View?>()
}
