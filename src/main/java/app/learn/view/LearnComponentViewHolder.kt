/*
 * Builds one card of a learning feed and fills it from an IncomeLearnResponse.LearnComponent.
 * Every child view is created once as a property when the holder is constructed. root assembles
 * those views into a stroked card with a pulsing badge over it. bindComponent then fills the same
 * tree for each component, so one instance can be bound again and again. Binding sets the title,
 * description and media, rebuilds the statistic and action rows through showStatistics and
 * showActions, and adds the text and filled buttons to a shared row. Clicks are handed to the four
 * constructor callbacks.
 */
package app.learn.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Layout
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updateLayoutParams
import coil.imageLoader
import coil.request.ImageRequest
import app.ui.contentSize
import app.ui.dpToPx
import app.util.loadImageWithPlaceholder
import app.util.parseColorOrNull
import app.util.setAutoSizeText
import app.util.setHtmlText
import app.util.setVisibleOrGone
import app.util.FontProvider
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.FontPresets
import ir.mimelin.android.R
import learn.IncomeLearnResponse
import splitties.dimensions.dip
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.horizontalLayout
import splitties.views.dsl.core.horizontalMargin
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.margin
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.gravityEnd
import splitties.views.gravityEndTop
import splitties.views.gravityStartCenter
import splitties.views.gravityStartTop
import splitties.views.horizontalPadding
import splitties.views.topPadding

/**
 * The first callback receives a URL and the component id, and the second receives the more action
 * and the id. The last two each receive a single video or picture URL. A null component id is
 * passed on as an empty string.
 */
class LearnComponentViewHolder(
    override val ctx: Context,
    private val onActionClickListener: (String, String) -> Unit,
    private val onMarkupClickListener: (IncomeLearnResponse.MoreAction, String) -> Unit,
    private val onVideoClickListener: (String) -> Unit,
    private val onImageClickListener: (String) -> Unit
) : LearnComponentLayout {

    /**
     * A fixed 56dp bar. View-start alignment follows the resolved layout direction, so inside the
     * right-to-left root the title sits on the right.
     */
    private val titleText = textView {
        setTextColor(Color.WHITE)
        typeface = FontProvider.getBoldFont(context)
        textSize = 18f
        setBackgroundColor(Color.parseColor("#9F5DC7"))
        textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        horizontalPadding = dip(16)
        topPadding = dip(8)
        gravity = gravityStartCenter
        bringToFront()
    }

    /**
     * Left empty here. bindComponent loads its image through Coil, and root places it as a 48dp
     * square over the card's top end corner.
     */
    private val cornerIcon = imageView()

    /**
     * Starts with a bundled drawable, which stays until a bind supplies a picture URL.
     */
    private val mediaImage = imageView {
        adjustViewBounds = true
        setImageResource(2131231477)
    }

    private val playIcon = imageView {
        setImageResource(2131231338)
    }

    /**
     * A translucent dark rounded chip, so the white duration text stays readable over any picture.
     * It is shown only for videos.
     */
    private val durationText = textView {
        background = GradientDrawable().apply {
            setCornerRadius(dip(4).toFloat())
            setColor(Color.parseColor("#66000000"))
        }
        textSize = 12f
        FontPresets.applyMedium(this)
        horizontalPadding = dip(4)
        setTextColor(Color.WHITE)
    }

    /**
     * Forced left-to-right so that the duration chip, pinned to start and top, stays at the top
     * left even inside the right-to-left card. The play icon is constrained on all four sides,
     * which centres it over the picture.
     */
    private val mediaLayout = constraintLayout {
        layoutDirection = View.LAYOUT_DIRECTION_LTR
        add(mediaImage, lParams(matchParent, matchParent) {
            dimensionRatio = "16:9"
        })
        add(playIcon, lParams(dip(42), dip(42)) {
            topOfParent()
            bottomOfParent()
            endOfParent()
            startOfParent()
        })
        add(durationText, lParams(wrapContent, wrapContent) {
            margin = dip(8)
            startOfParent()
            topOfParent()
        })
    }

    /**
     * Inter-word justification is switched on only from API 29. On older versions the description
     * keeps its default alignment.
     */
    private val descriptionText = textView {
        setTextColor(ContextCompat.getColor(context, 2131099795))
        FontPresets.applyMedium(this)
        if (Build.VERSION.SDK_INT >= 29) {
            justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
        }
        textSize = 12f
    }

    /**
     * Clearing the icon tint lets the icon drawable keep its own colours, and the icon is placed
     * after the text. The background tint list uses its first colour while the button is enabled
     * and its second when it is disabled.
     */
    private val moreButton: MaterialButton = run {
        val buttonCornerRadius = ctx.resources.getDimension(2131165281).toInt()
        MaterialComponentsStyles(ctx).button.unelevatedWithIcon {
            includeFontPadding = false
            setIconTintMode(null)
            iconTint = null
            typeface = ResourcesCompat.getFont(context, 2131296271)
            textSize = 14f
            setText(R.string.morex)
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END
            setTextColor(ContextCompat.getColor(context, 2131099873))
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END
            iconSize = dip(24)
            iconPadding = dip(8)
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(2131099874)
            setIconResource(2131231499)
            cornerRadius = buttonCornerRadius
            setHeight(context.resources.getDimension(2131165281).toInt())
            backgroundTintList = ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
                intArrayOf(
                    ContextCompat.getColor(context, 2131100759),
                    ContextCompat.getColor(context, 2131099819)
                )
            )
            iconSize = dip(20)
            iconPadding = dip(8)
            iconTint = null
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            minEms = 0
            minWidth = 0
            minHeight = 0
            minimumHeight = dip(32)
            insetBottom = 0
            insetTop = 0
            horizontalPadding = dip(0)
            offsetLeftAndRight(dip(0))
            offsetTopAndBottom(0)
        }
    }

    /**
     * The filled button of the bottom row. bindComponent can replace its background with the
     * colour given in the filled button data.
     */
    private val primaryButton: MaterialButton = run {
        val buttonCornerRadius = ctx.resources.getDimension(2131165281).toInt()
        MaterialComponentsStyles(ctx).button.unelevated {
            includeFontPadding = false
            setTextColor(ContextCompat.getColor(context, 2131099918))
            typeface = ResourcesCompat.getFont(context, 2131296263)
            textSize = 14f
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(2131099889)
            cornerRadius = buttonCornerRadius
            setHeight(context.resources.getDimension(2131165281).toInt())
            backgroundTintList = ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
                intArrayOf(
                    ContextCompat.getColor(context, 2131099888),
                    ContextCompat.getColor(context, 2131099819)
                )
            )
            setAutoSizeText(14)
        }
    }

    /**
     * The text button of the bottom row. bindComponent can override its text colour from the data.
     */
    private val secondaryButton: MaterialButton = run {
        val buttonCornerRadius = ctx.resources.getDimension(2131165281).toInt()
        MaterialComponentsStyles(ctx).button.unelevated {
            includeFontPadding = false
            setTextColor(ContextCompat.getColor(context, 2131099795))
            typeface = ResourcesCompat.getFont(context, 2131296263)
            textSize = 12f
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(2131099889)
            cornerRadius = buttonCornerRadius
            setHeight(context.resources.getDimension(2131165281).toInt())
            backgroundTintList = ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
                intArrayOf(
                    ContextCompat.getColor(context, 2131100759),
                    ContextCompat.getColor(context, 2131099819)
                )
            )
            setAutoSizeText(12)
        }
    }

    /**
     * In this right-to-left row the first child added lands on the right. The secondary button is
     * added before the primary one, so it sits to the right of it.
     */
    private val buttonsLayout = horizontalLayout {
        layoutDirection = View.LAYOUT_DIRECTION_RTL
    }

    /**
     * Filled only by showStatistics, which clears it first.
     */
    private val statisticsLayout = verticalLayout()

    /**
     * Filled by showActions and cleared at the start of every bind.
     */
    private val actionsLayout = verticalLayout()

    /**
     * Declared after every child view, because properties initialize from top to bottom and the
     * adds below need those views to exist. The card and badge get ids that bindComponent later
     * finds with findViewById. The badge is added after the card, so it draws over it at top
     * start, which is the top right under RTL.
     */
    override val root: View = frameLayout {
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        add(view<MaterialCardView> {
            id = 2131362172
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            radius = dip(10).toFloat()
            cardElevation = 0f
            setStrokeColor(ColorStateList.valueOf(Color.parseColor("#999F5DC7")))
            strokeWidth = dip(3)
            setCardBackgroundColor(Color.WHITE)
            add(verticalLayout {
                add(titleText, lParams(matchParent, dip(56)))
                add(mediaLayout, lParams(matchParent, wrapContent) {
                    topMargin = dip(20)
                    horizontalMargin = dip(19)
                })
                add(descriptionText, lParams(matchParent, wrapContent) {
                    topMargin = dip(8)
                    horizontalMargin = dip(19)
                })
                add(moreButton, lParams(wrapContent, wrapContent) {
                    gravity = gravityEnd
                    topMargin = dip(8)
                })
                add(statisticsLayout, lParams(matchParent, wrapContent) {
                    horizontalMargin = dip(19)
                    topMargin = dip(16)
                })
                add(actionsLayout, lParams(matchParent, wrapContent) {
                    horizontalMargin = dip(15)
                    topMargin = dip(16)
                })
                add(buttonsLayout, lParams(matchParent, wrapContent) {
                    horizontalMargin = dip(16)
                    topMargin = dip(24)
                    bottomMargin = dip(16)
                })
            }, lParams(contentSize, contentSize))
            add(cornerIcon, lParams(dip(48), dip(48), gravity = gravityEndTop) {
                marginEnd = dip(8)
                topMargin = dip(4)
            })
        }, lParams(matchParent, wrapContent, gravity = Gravity.TOP) {
            topMargin = dip(15)
        })
        add(
            context.createPulsingBadge().apply { id = 2131362822 },
            lParams(dip(64), dip(32), gravity = gravityStartTop)
        )
    }

    /**
     * Replaces all action rows with one view per action, each placed 16dp below the previous one.
     * A click reports the string handed back by the action view together with componentId. For
     * example, with three actions and hasBottomDivider true, only the view at index 2 is built
     * with a divider.
     */
    fun showActions(
        learnActionData: List<IncomeLearnResponse.Action>,
        componentId: String,
        hasBottomDivider: Boolean
    ) {
        actionsLayout.removeAllViews()
        learnActionData.forEachIndexed { index, action ->
            // only the last action may get a bottom divider
            val view = ctx.createLearnActionView(
                action,
                true,
                hasBottomDivider && index == learnActionData.lastIndex
            ) {
                onActionClickListener(it, componentId)
            }
            val params = ViewGroup.MarginLayoutParams(matchParent, wrapContent)
            params.topMargin = dpToPx(16)
            actionsLayout.addView(view, params)
        }
    }

    /**
     * Rebuilds the statistic rows, each 40dp tall. The first row is preceded by a 1dp full-width
     * divider and a 16dp gap, and later rows sit 10dp apart. Three statistics give four children:
     * the divider plus three rows. An empty list leaves the layout empty, with no divider.
     */
    fun showStatistics(statistics: List<IncomeLearnResponse.Statistic>) {
        statisticsLayout.removeAllViews()
        for (index in statistics.indices) {
            val statistic = statistics[index]
            if (index == 0) {
                val divider = imageView {
                    setImageResource(2131231002)
                    scaleType = ImageView.ScaleType.FIT_XY
                }
                statisticsLayout.addView(divider, ViewGroup.LayoutParams(matchParent, dpToPx(1)))
                val statisticView = ctx.createStatisticView(statistic).root
                val params = ViewGroup.MarginLayoutParams(matchParent, dpToPx(40))
                params.topMargin = dpToPx(16)
                statisticsLayout.addView(statisticView, params)
            } else {
                val statisticView = ctx.createStatisticView(statistic).root
                val params = ViewGroup.MarginLayoutParams(matchParent, dpToPx(40))
                params.topMargin = dpToPx(10)
                statisticsLayout.addView(statisticView, params)
            }
        }
    }

    /**
     * Only non-null values are written for the title and description, so a null value leaves the
     * text from the previous bind in place.
     */
    override fun bindComponent(learnComponent: IncomeLearnResponse.LearnComponent) {
        buttonsLayout.removeAllViews()
        actionsLayout.removeAllViews()
        learnComponent.title?.let { titleText.text = it }
        learnComponent.description?.let { descriptionText.setHtmlText(it) }

        // Both lookups depend on the ids assigned in root. The !! turns a missing view into an
        // immediate crash here.
        val newBadge: View = root.findViewById<FrameLayout>(2131362822)!!
        newBadge.setVisibleOrGone(learnComponent.isNewComponent)
        val card: View = root.findViewById<MaterialCardView>(2131362172)!!
        // A new component pushes the card 15dp down so the badge overlaps its top edge. Otherwise
        // the card moves up to the top and the badge is gone.
        card.updateLayoutParams<FrameLayout.LayoutParams> {
            topMargin = dpToPx(if (learnComponent.isNewComponent) 15 else 0)
        }

        // Visibility comes from hasMedia alone, independent of whether media is null.
        mediaLayout.setVisibleOrGone(learnComponent.hasMedia)
        // A seen badge loads one drawable and an unseen badge loads another. With no badge at all,
        // the unseen drawable is used, so a corner image is requested on every bind.
        learnComponent.badge?.let { badge ->
            cornerIcon.context.imageLoader.enqueue(
                ImageRequest.Builder(cornerIcon.context)
                    .data(if (badge.seen) 2131231650 else 2131231715)
                    .target(cornerIcon)
                    .build()
            )
        } ?: cornerIcon.context.imageLoader.enqueue(
            ImageRequest.Builder(cornerIcon.context)
                .data(2131231715)
                .target(cornerIcon)
                .build()
        )

        // When media is null, none of the media views are touched, so they keep whatever the last
        // bind set.
        learnComponent.media?.let { media ->
            playIcon.setVisibleOrGone(media.isVideo)
            playIcon.setOnClickListener {
                media.videoUrl?.let { onVideoClickListener(it) }
            }
            durationText.setVisibleOrGone(media.isVideo)
            // The duration text is set for pictures too, but the chip stays hidden unless the
            // media is a video.
            durationText.text = media.formatDuration()
            media.pictureUrl?.let { mediaImage.loadImageWithPlaceholder(it, dpToPx(10)) }
            if (!media.isVideo) {
                // The picture URL is read at click time, so a null URL makes the click do nothing.
                mediaImage.setOnClickListener {
                    media.pictureUrl?.let { onImageClickListener(it) }
                }
            } else {
                // a video is opened through the play icon only
                mediaImage.setOnClickListener { }
            }
            // A valid dimension string from the data becomes the constraint ratio. Otherwise the
            // ratio is reset to 16:9, so a ratio from an earlier bind does not carry over.
            if (media.hasValidDimension()) {
                mediaImage.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    dimensionRatio = media.dimension
                }
            } else {
                mediaImage.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    dimensionRatio = "16:9"
                }
            }
        }

        // Visibility comes from hasMore, but the click handler is set only when moreAction exists.
        // A null or empty markupKey sends the action URL to onActionClickListener, and any other
        // key sends the whole moreAction to onMarkupClickListener.
        moreButton.setVisibleOrGone(learnComponent.hasMore)
        learnComponent.moreAction?.let { moreAction ->
            moreButton.setOnClickListener {
                val markup: CharSequence? = moreAction.markupKey
                if (markup.isNullOrEmpty()) {
                    moreAction.actionUrl?.let { url ->
                        onActionClickListener(url, learnComponent.id ?: "")
                    }
                } else {
                    onMarkupClickListener(moreAction, learnComponent.id ?: "")
                }
            }
        }

        // A null statistics list becomes empty, which clears the rows.
        showStatistics(learnComponent.statistics.orEmpty())

        // actionsLayout was already cleared above, so a null or empty list leaves no action rows.
        // The last row gets a divider whenever either bottom-button flag is set, separating the
        // actions from the button row.
        learnComponent.actions
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                showActions(
                    it,
                    learnComponent.id ?: "",
                    learnComponent.hasTextButton || learnComponent.hasFilledButton
                )
            }

        // The button row was emptied at the start of the bind, so this button is added back only
        // when both its data and its flag are present.
        learnComponent.textButton?.let { buttonData ->
            if (learnComponent.hasTextButton) {
                buttonData.actionUrl?.let { url ->
                    secondaryButton.setOnClickListener {
                        onActionClickListener(url, learnComponent.id ?: "")
                    }
                }
                // A colour string that fails to parse leaves the current text colour unchanged.
                buttonData.color?.let { color ->
                    color.parseColorOrNull()?.let { secondaryButton.setTextColor(it) }
                }
                buttonData.text?.let { secondaryButton.text = it }
                // Width 0 with weight 1 shares the row evenly between the buttons. When both are
                // shown, each gets a 4dp margin on the side facing the other, giving 8dp between
                // them.
                val params = LinearLayout.LayoutParams(0, wrapContent)
                params.weight = 1f
                if (learnComponent.hasFilledButton) {
                    params.marginEnd = dpToPx(4)
                }
                buttonsLayout.addView(secondaryButton, params)
            } else {
                buttonsLayout.removeView(secondaryButton)
            }
        }

        // Mirrors the text button above, except that a parsed colour replaces the background
        // rather than the text colour.
        learnComponent.filledButton?.let { buttonData ->
            if (learnComponent.hasFilledButton) {
                buttonData.actionUrl?.let { url ->
                    primaryButton.setOnClickListener {
                        onActionClickListener(url, learnComponent.id ?: "")
                    }
                }
                buttonData.color?.let { color ->
                    color.parseColorOrNull()?.let { primaryButton.setBackgroundColor(it) }
                }
                buttonData.text?.let { primaryButton.text = it }
                val params = LinearLayout.LayoutParams(0, wrapContent)
                params.weight = 1f
                // marginStart is the side facing the secondary button in this right-to-left row,
                // matching the secondary button's marginEnd.
                if (learnComponent.hasTextButton) {
                    params.marginStart = dpToPx(4)
                }
                buttonsLayout.addView(primaryButton, params)
            } else {
                buttonsLayout.removeView(primaryButton)
            }
        }
    }
}
