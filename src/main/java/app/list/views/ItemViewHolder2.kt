package app.list.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import app.ui.createDividerView
import app.util.AppHelpers
import app.util.FontProvider
import app.util.dpToPx
import app.util.getDividerHeight
import app.util.hide
import app.util.loadImageWithRadius
import app.util.show
import app.view.tree.applyBackground
import channel.model.Channel
import java.util.Date
import splitties.dimensions.dip
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.bottomToBottomOf
import splitties.views.dsl.constraintlayout.bottomToTopOf
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.endToStartOf
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.matchConstraints
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.startToEndOf
import splitties.views.dsl.constraintlayout.startToStartOf
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.constraintlayout.topToTopOf
import splitties.views.dsl.core.Ui
import splitties.views.dsl.core.add
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.wrapContent
import app.text.ChipStyler

/**
 * Holds a single row's views. The click target is the channel set by the most recent bindData
 * call.
 */
class ItemViewHolder2(private val context: Context, private val onItemClick: (Channel) -> Unit) : Ui {

    private var item: Channel? = null

    val icon = imageView()
    val title = textView {
        typeface = FontProvider.getBoldFont(context)
        textSize = 12f
        setTextColor(ContextCompat.getColor(context, 2131099782))
    }
    val subtitle = textView {
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.END
        typeface = FontProvider.getRegularFont(context)
        textSize = 10f
        setTextColor(ContextCompat.getColor(context, 2131099805))
    }

    val badge = textView {
        setTextColor(ContextCompat.getColor(context, 2131099918))
        minWidth = dip(20)
        minHeight = dip(20)
        setPadding(dip(4), dip(4), dip(4), dip(4))
        textSize = 10f
        typeface = FontProvider.getMediumFont(context)
        ChipStyler.style(this)
        textAlignment = View.TEXT_ALIGNMENT_GRAVITY
        gravity = Gravity.CENTER
        applyBackground(GradientDrawable().apply {
            setColor(ContextCompat.getColor(context, 2131099888))
            cornerRadius = dip(6f)
        })
        hide()
    }
    val date = textView {
        typeface = FontProvider.getRegularFont(context)
        textSize = 10f
        setTextColor(ContextCompat.getColor(context, 2131099852))
    }
    val divider = createDividerView()
    override val ctx: Context
        get() = context


    // A new layout is built on every access.
    override val root: View
        get() = constraintLayout {
            val outValue = TypedValue()
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            setBackgroundResource(outValue.resourceId)
            // With the direction forced to RTL, start constraints attach to the right edge and end
            // constraints to the left.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            
            add(icon, lParams(dip(44), dip(44)) {
                startOfParent(dip(16))
                topOfParent(dip(16))
            })

            add(title, lParams(wrapContent, wrapContent) {
                startToEndOf(icon, dip(16))
                topToTopOf(icon)
                bottomToTopOf(subtitle)
            })

            add(subtitle, lParams(matchConstraints, wrapContent) {
                topToBottomOf(title, dip(2))
                startToStartOf(title)
                bottomToBottomOf(date)
                endToStartOf(date, dip(16))
            })

            add(badge, lParams(wrapContent, wrapContent) {
                endOfParent(dip(16))
                topToTopOf(icon)
            })
            
            add(date, lParams(wrapContent, wrapContent) {
                bottomOfParent(dip(16))
                endOfParent(dip(16))
            })
            
            add(divider, lParams {
                width = matchConstraints
                height = ctx.getDividerHeight()
                startOfParent(dip(76))
                endOfParent(dip(16))
                bottomOfParent()
                topToBottomOf(icon, dip(16))
            })

            // Clicks do nothing until bindData has set an item.
            setOnClickListener {
                item?.let { item_ ->
                    onItemClick.invoke(item_)
                }
            }
        }

    fun bindData(data:Channel) {
            this.item = data
            title.text = data.title
            // The badge shows when the unread number is nonzero or null. The "+" is added unless
            // exact is true, so 5 with exact false shows "5+".
            data.unread?.let { unread ->
                if (unread.number == null || unread.number != 0) {
                    badge.apply {
                        show()
                        text = String.format("%d%s", unread.number, if (unread.exact == true) "" else "+")
                    }
                } else {
                    badge.hide()
                }
            }

            // Every branch needs at least one latest message. The order of preference is subtitle,
            // then title, then the description. When there are no latest messages, the subtitle is
            // empty even if a description is present.
            subtitle.text = when {
                data.latestMessages.isNotEmpty() && !data.latestMessages.first().body.isNullOrEmpty() -> data.latestMessages.first().body
                data.latestMessages.isNotEmpty() && !data.latestMessages.first().title.isNullOrEmpty() -> data.latestMessages.first().title
                data.latestMessages.isNotEmpty() && !data.description.isNullOrEmpty() -> data.description
                else -> ""
            }

            // A time of 0 is shown as an empty date rather than being formatted.
            data.latestMessageTime?.let { time_ ->
                date.text = if (time_.toLong() != 0L) AppHelpers.formatShortDate(
                    Date(time_.toLong())
                ) else ""
            }

            // This must run after the badge update because the colour depends on the badge's
            // visibility.
            subtitle.setTextColor(
                ContextCompat.getColor(
                    subtitle.context, if (badge.visibility == View.VISIBLE) 2131099873 else 2131099805
                )
            )
             val avatarIcon = 2131231351

            // Channels without an avatar URL show the default avatar resource.
            data.avatar?.let {
                loadImageWithRadius(icon,it, dpToPx(ctx,28f), avatarIcon)
            }?: icon.setImageResource(avatarIcon)

            // This runs last, so a drawable avatar replaces any loaded or default image.
            data.drawableAvatar?.toInt()?.let {
                icon.setImageResource(it)
            }

       
    }


}
