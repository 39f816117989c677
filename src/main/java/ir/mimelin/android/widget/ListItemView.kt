/*
 * Builds a horizontal list row from a ListItemModel. The row has an optional left child (image,
 * text or switch), a weighted vertical block with the title (plus a subtitle for the compact type)
 * and an optional right child (image or radio button). bind copies the model into the public
 * m-fields, removes every child and calls applyItem, which rebuilds the children in left, text,
 * right order and then pushes titles, icons and colors into them. The XML constructor reads its
 * attributes into a model and takes the same bind path, while the one-argument constructor leaves
 * the row empty until bind is called. Most setters reach children through safe calls, so before
 * bind they change nothing on screen.
 */
package ir.mimelin.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import ir.mimelin.android.R
import app.uimodel.ListItemModel
import app.util.FontProvider
import app.util.Logger
import app.util.getColorCompat
import app.util.getContextColor
import app.util.getDrawableOrNull
import app.util.hide
import app.util.loadImageWithPlaceholder
import app.util.show
import app.view.tree.TextViewUtils
import views.setLeftMargin
import views.setRightMargin

/**
 * Reusable list item view with dynamic content:
 * a left part (icon, switch or text), a title/subtitle block and a right part (icon or radio button).
 */
@SuppressLint("ViewConstructor")
class ListItemView : LinearLayout {

    // Hook called once the XML attributes have been applied
    fun initLayout() {
    }

    /**
     * Child views are recreated by the add*View methods on each applyItem and never set back to
     * null. Every use goes through a safe call, so before the first bind these are null and the
     * setters that touch them have no effect.
     */
    private var titleView: AppCompatTextView? = null
    private var subTitleView: AppCompatTextView? = null
    private var rightIconView: AppCompatImageView? = null
    private var leftIconView: AppCompatImageView? = null
    private var rightRadioButton: AppCompatRadioButton? = null
    private var leftSwitch: androidx.appcompat.widget.SwitchCompat? = null
    private var leftTextView: AppCompatTextView? = null
    private var textContainer: LinearLayout? = null
    /**
     * Pixel height chosen from mItemType in applyItem and then applied as the row's minimumHeight.
     */
    private var minHeight = 0

    /**
     * Passed straight to setColorFilter on the left image when the left type is icon; null leaves
     * the image untinted.
     */
    @ColorRes
    var mLeftIconColor: Int? = null


    // Text
    var mTitle: String? = null

    @StringRes
    var mTitleRes: Int? = null

    var mSubTitle: String? = null

    /**
     * Used as a color value for the subtitle; when null, addSubTitleView falls back to
     * md_grey_500.
     */
    @ColorInt
    var mSubTitleColor: Int? = null


    /**
     * Font resource for the subtitle; null falls back to iran_yekan_medium in addSubTitleView.
     */
    @FontRes
    var mSubTitleFontRes: Int? = null

    // Text
    var mTitleColor: Int? = null

    /**
     * Font resource for the title; null means FontProvider.getMediumFont. Like mTitleColor above,
     * it is read only when addTitleView creates the title view, and a null mTitleColor falls back
     * to md_grey_500.
     */
    var mTitleFont: Int? = null

    // Default
    private var singleLineTitle: Boolean = false

    /**
     * When true, the subtitle is cut to one line ending in an ellipsis; it is read only when the
     * subtitle view is created.
     */
    private var singleLineSubTitle: Boolean = false


    // region Attr
    @DrawableRes
    var mIconRes: Int? = null

    @DrawableRes
    var mLeftIconRes: Int? = null
    // Defaults
    @ColorRes
    var mIconColorRes: Int? = null
    /**
     * These type fields decide which children applyItem builds. The value 1 matches none of the
     * LEFT_TYPE or RIGHT_TYPE constants, so with it no left or right child is added.
     */
    var mRightItemType: Int = RIGHT_TYPE_ICON
    var mLeftItemType: Int = 1
    var mLeftIconIsClickable = true
    var mTextItemType: Int = TEXT_TYPE_DEFAULT
    var mItemType: Int = TYPE_NORMAL

    var mLeftText: String? = null
    /**
     * If both mLeftText and mLeftSpannable are set, applyItem sets the spannable last, so the
     * spannable is what shows.
     */
    var mLeftSpannable: SpannableStringBuilder? = null

    @ColorRes
    var mLeftTextColor: Int? = null

    /**
     * Remote image for the right icon. applyItem loads it only when mIconRes is null and this
     * string is non-empty, so a resource id of 0 still keeps the URL from loading.
     */
    var mIconUrl: String = ""
    // endregion

    var mLeftIconClickListener: OnIconClickListener? = null

    /**
     * Used when the row is inflated from XML: attributes are read into a ListItemModel and handed
     * to bind, so inflated rows and model-bound rows build their children the same way. An
     * attribute that is not given gets the default passed to its getter, for example 1 for
     * right_type and left_type.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0) {

        val styledAttributes =
            context.obtainStyledAttributes(attrs, R.styleable.ListItemView, 0, 0)

        mLeftItemType = styledAttributes.getInt(R.styleable.ListItemView_left_type, 1)
        // Resource ids are read with getResourceId, so attributes given as references are
        // resolved to their ids. A 0 result means none, and setRightIcon and setLeftIcon
        // still pass it to getDrawableOrNull.
        mIconRes = styledAttributes.getResourceId(R.styleable.ListItemView_icon_res, 0)
        mLeftIconRes = styledAttributes.getResourceId(R.styleable.ListItemView_left_icon_res, 0)
        // An unset icon_color gives a secondary color resource instead of 0, so setIconColorRes
        // tints the right icon by default.
        mIconColorRes = styledAttributes.getResourceId(R.styleable.ListItemView_icon_color, R.color.colorFreeTelSecondary)
        mTitleRes = styledAttributes.getResourceId(R.styleable.ListItemView_title_res, 0)
        mTitle = styledAttributes.getString(R.styleable.ListItemView_title)
        mSubTitle = styledAttributes.getString(R.styleable.ListItemView_subtitle)
        // subtitle_color is read as a plain int, so the default md_grey_500 is resolved to a color
        // value here.
        mSubTitleColor  = styledAttributes.getInt(R.styleable.ListItemView_subtitle_color, getColorCompat(context, R.color.md_grey_500))
        mRightItemType = styledAttributes.getInt(R.styleable.ListItemView_right_type, 1)
        mLeftItemType = styledAttributes.getInt(R.styleable.ListItemView_left_type, 1)
        mTextItemType = styledAttributes.getInt(R.styleable.ListItemView_text_type, TEXT_TYPE_DEFAULT)
        mItemType = styledAttributes.getInt(R.styleable.ListItemView_item_type, TYPE_NORMAL)

        // mTitleRes is 0 when title_res is absent, and the expression below maps 0 to null. For
        // example, with no title_res and title="Settings", mTitleRes ends up null and applyItem
        // shows the text Settings.
        bind(
            ListItemModel(
                mItemType = mItemType,
                mIconColorRes = mIconColorRes,
                mLeftItemType = mLeftItemType,
                mLeftIconRes = mLeftIconRes,
                mTextItemType = mTextItemType,
                mTitle = mTitle,
                mSubTitle = mSubTitle,
                mSubTitleColor = mSubTitleColor,
                mRightItemType = mRightItemType,
                mRightIconRes = mIconRes,
                mTitleRes = if (mTitleRes == null || mTitleRes!= 0) mTitleRes else null


            )
        )


        // Recycled only after bind, which reads nothing but the fields already copied out of the
        // array.
        styledAttributes.recycle()

        // Runs last, after the children exist, so code placed in initLayout can reach them.
        initLayout()

    }

    /**
     * Builds no children; the row stays empty until bind is called.
     */
    constructor(context: Context) : super(context, null, 0)


    /**
     * Null leaves the current title unchanged; a non-null id is resolved through setText.
     */
    fun setTitle(@StringRes titleStringRes: Int?) {
        titleStringRes?.let {
            this.titleView?.setText(it)
        }
    }


    /**
     * Adds children without removing old ones, so it relies on bind calling removeAllViews first;
     * a direct second call would add another set. addTitleView must run before addSubTitleView
     * because it creates the textContainer that the subtitle joins.
     */
    fun applyItem() {
        // TYPE_COMPACT uses listitem_compact_height; TYPE_NORMAL and any other value use
        // listitem_height.
        this.minHeight = when (mItemType) {
            TYPE_NORMAL -> {
                resources.getDimensionPixelSize(R.dimen.listitem_height)
            }
            TYPE_COMPACT -> {
                resources.getDimensionPixelSize(R.dimen.listitem_compact_height)
            }
            else -> {
                // default listitem_height
                resources.getDimensionPixelSize(R.dimen.listitem_height)
            }
        }

        orientation = HORIZONTAL
        // Replaces the row's layout params with full width and wrapping height each time;
        // minimumHeight then keeps the row at least minHeight tall.
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        minimumHeight = minHeight
        setLayoutParams(layoutParams)


        val value = TypedValue()
        context.theme
            .resolveAttribute(android.R.attr.selectableItemBackground, value, true)
        // The final background is the theme's selectableItemBackground resource, which gives the
        // pressed state; setBackgroundResource replaces the transparent color set on this line.
        setBackgroundColor(Color.TRANSPARENT)
        setBackgroundResource(value.resourceId)


        // LinearLayout lays out children in the order they are added: left part, then the weighted
        // text block, then the right part.
        addLeftView()

        addTitleView()

        // Only the compact type gets a subtitle view, so for TYPE_NORMAL mSubTitle is not shown.
        if (mItemType == TYPE_COMPACT)
            addSubTitleView()

        addRightView()
        // The right icon is set from the resource first; the URL path below runs only when no
        // resource id was given at all.
        setRightIcon(mIconRes)
        if (mIconRes == null && mIconUrl != "")
            setIconUrl(mIconUrl)

        // A non-null mTitleRes takes precedence over mTitle. setTitle(Int?) returns Unit, so the
        // elvis branch runs only when mTitleRes is null.
        mTitleRes?.let {
            this.setTitle(mTitleRes)
        } ?: this.setTitle(mTitle)
        // setIconColorRes skips a 0 id, and the tint only lands when the right type is icon.
        setIconColorRes(mIconColorRes)
        setLeftIcon(mLeftIconRes)
        if (mItemType == TYPE_COMPACT)
            setSubTitle(mSubTitle)

        // Left text is filled only for the text left type: the plain text first, then the
        // spannable.
        if (mLeftItemType == LEFT_TYPE_TEXT) {
            mLeftText?.let {
                leftTextView?.setText(it)
            }

            mLeftSpannable?.let {
                leftTextView?.setText(it)
            }
        }

    }


    /**
     * Builds at most one left child from mLeftItemType; any other value, such as 1, adds nothing.
     */
    fun addLeftView() {
        // left
        when (mLeftItemType) {
            LEFT_TYPE_ICON -> {
                leftIconView = AppCompatImageView(context)
                val leftIconLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                leftIconView?.setLeftMargin(resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin))
                leftIconView?.setRightMargin(resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin))

                val value = TypedValue()
                context.theme
                    .resolveAttribute(android.R.attr.selectableItemBackground, value, true)
                leftIconView?.setBackgroundResource(value.resourceId)
                leftIconView?.isClickable = mLeftIconIsClickable
                leftIconLayoutParams.gravity = Gravity.CENTER_VERTICAL
                leftIconView?.layoutParams = leftIconLayoutParams

                mLeftIconColor?.let {
                    leftIconView?.setColorFilter(it)
                }

                // When mLeftIconIsClickable is false, the image takes no clicks and gets no
                // listener. The listener reads mLeftIconClickListener at click time, so it can be
                // assigned after bind, and bind does not reset it.
                if (mLeftIconIsClickable)
                    leftIconView?.setOnClickListener {
                        this.mLeftIconClickListener?.onClick()
                    }

                addView(leftIconView)
            }
            LEFT_TYPE_TEXT -> {
                leftTextView = AppCompatTextView(context)
                leftTextView?.typeface = FontProvider.getRegularFont(context)

                // mLeftTextColor holds a color resource, resolved here; null keeps the default
                // text color.
                mLeftTextColor?.let {
                    leftTextView?.setTextColor(getColorCompat(context, it))
                }

                val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                params.leftMargin = resources.getDimensionPixelSize(R.dimen.activity_vertical_margin)
                params.gravity = Gravity.CENTER_VERTICAL
                leftTextView?.layoutParams = params
                addView(leftTextView)
            }
            LEFT_TYPE_SWITCH -> {
                leftSwitch = SwitchCompat(context)
                // mirrored horizontally
                leftSwitch?.rotationY = 180f

                val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                params.topMargin = resources.getDimensionPixelSize(R.dimen.activity_vertical_margin)
                params.bottomMargin = resources.getDimensionPixelSize(R.dimen.activity_vertical_margin)
                params.leftMargin = resources.getDimensionPixelSize(2131165268)
                leftSwitch?.layoutParams = params
                // Not clickable or focusable, so touches go to the row; the switch changes state
                // only through toggleSwitch or setSwitchCheck.
                leftSwitch?.isClickable = false
                leftSwitch?.isFocusable = false
                addView(leftSwitch)
            }
        }
    }

    /**
     * Appends to textContainer, so addTitleView must have run earlier in the same applyItem;
     * otherwise textContainer is null or left over from an earlier pass.
     */
    fun addSubTitleView() {
        subTitleView = AppCompatTextView(context)
        subTitleView?.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
        subTitleView?.let { view ->
            TextViewUtils.setTextColorInt(view, mSubTitleColor.let {
                it ?: getContextColor(context = this@ListItemView, colorId = R.color.md_grey_500)
            })
        }

        subTitleView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        subTitleView?.typeface = FontProvider.loadFont(context, mSubTitleFontRes ?: R.font.iran_yekan_medium)

        // singleLineSubTitle is read only here, when the view is created.
        if (singleLineSubTitle) {
            subTitleView?.maxLines = 1
            subTitleView?.ellipsize = TextUtils.TruncateAt.END


        }
        textContainer?.addView(subTitleView)
    }

    /**
     * Null leaves the current text in place.
     */
    fun setTitle(title: String?) {
        title?.let {
            titleView?.setText(it)
        }

    }

    /**
     * Creates the title view and the textContainer that holds it. The container's weight of 1 lets
     * it take the width left over by the side children.
     */
    fun addTitleView() {

        titleView = AppCompatTextView(context)
        titleView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        titleView?.let { view ->
            TextViewUtils.setTextColorInt(view, mTitleColor.let {
                it ?: getContextColor(context = this@ListItemView, colorId = R.color.md_grey_500)
            })
        }
        titleView?.typeface = this.mTitleFont?.let {
            FontProvider.loadFont(context, it)
        } ?: FontProvider.getMediumFont(context)


        titleView?.gravity = Gravity.RIGHT
        if (singleLineTitle) {
            titleView?.maxLines = 1
            titleView?.ellipsize = TextUtils.TruncateAt.END
        }

        textContainer = LinearLayout(context)
        textContainer?.setBackgroundColor(Color.TRANSPARENT)
        textContainer?.orientation = VERTICAL
        textContainer?.gravity = Gravity.CENTER_VERTICAL
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.CENTER_VERTICAL

        layoutParams.apply {
            // With mRightItemType 1 no right child exists, so the block uses
            // activity_vertical_margin; for any other type it uses currentMargin.
            if (mRightItemType != 1)
                this.rightMargin = resources.getDimensionPixelSize(R.dimen.currentMargin)
            else
                this.rightMargin = resources.getDimensionPixelSize(R.dimen.activity_vertical_margin)
            this.weight = 1f
        }
        textContainer?.layoutParams = layoutParams

        textContainer?.addView(titleView)

        addView(textContainer)

    }

    /**
     * Builds at most one right child: an image for RIGHT_TYPE_ICON, a radio button for
     * RIGHT_TYPE_CHECK_BOX, none for any other value.
     */
    fun addRightView() {


        // right
        when (mRightItemType) {
            RIGHT_TYPE_ICON -> {
                rightIconView = AppCompatImageView(context)
                val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                layoutParams.rightMargin = resources.getDimensionPixelSize(R.dimen.activity_vertical_margin)
                layoutParams.gravity = Gravity.CENTER_VERTICAL

                // CENTER_INSIDE keeps the drawable at its own size or scales it down, never up.
                rightIconView?.scaleType = ImageView.ScaleType.CENTER_INSIDE
                rightIconView?.layoutParams = layoutParams

                addView(rightIconView)
            }

            RIGHT_TYPE_CHECK_BOX -> {
                rightRadioButton = AppCompatRadioButton(context)
                val radioLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)


                radioLayoutParams.rightMargin = resources.getDimensionPixelSize(R.dimen.activity_vertical_margin)
                radioLayoutParams.gravity = Gravity.CENTER_VERTICAL
                rightRadioButton?.layoutParams = radioLayoutParams

                addView(rightRadioButton)
            }

        }

    }


    /**
     * Acts only for the text left type.
     */
    fun hideLeftText() {
        if (mLeftItemType == LEFT_TYPE_TEXT) {
            leftTextView?.let { hide(it) }
        }
    }

    /**
     * Shows the hint with one space padded on each side, in 12sp bold over bg_inventory_text. It
     * also stores orange3 in mLeftTextColor, which a later bind replaces with the model's color.
     */
    fun showLeftText(hintText: String) {

        if (mLeftItemType == LEFT_TYPE_TEXT) {
            leftTextView?.let { show(it) }
            leftTextView?.text = " $hintText "

            mLeftTextColor = R.color.orange3
            leftTextView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            leftTextView?.typeface = FontProvider.getBoldFont(context)

            // The !! holds because mLeftTextColor was assigned just above.
            leftTextView?.setTextColor(getColorCompat(context, mLeftTextColor!!))

            leftTextView?.background = getDrawableOrNull(context, R.drawable.bg_inventory_text)

        }


    }


    /**
     * The flag is read only when addTitleView creates the view, and bind overwrites it from the
     * model, so it does not change a title view that already exists.
     */
    fun setSingleLineTitle(singleLine: Boolean) {
        this.singleLineTitle = singleLine
    }

    fun setSingleLineSubTitle(singleLine: Boolean) {
        this.singleLineSubTitle = singleLine
    }

    /**
     * Takes a color value, not a resource; null, or a left type other than text, leaves the color
     * unchanged.
     */
    fun setLeftTextColor(@ColorInt color: Int?) {
        color?.let {
            if (mLeftItemType == LEFT_TYPE_TEXT)
                leftTextView?.let { view -> TextViewUtils.setTextColorInt(view, it) }
        }

    }

    /**
     * Only the text left type is affected; passing null clears the text.
     */
    fun setLeftText(text: String?) {
        if (mLeftItemType == LEFT_TYPE_TEXT)
            leftTextView?.text = text

    }


    fun setLeftText(spannableText: SpannableStringBuilder?) {
        if (mLeftItemType == LEFT_TYPE_TEXT)
            leftTextView?.text = spannableText

    }

    /**
     * Unlike setSubtitleTextColor, this takes a color resource and resolves it; null does nothing.
     */
    fun setTitleTextColor(color: Int?) {
        color?.let {
            titleView?.setTextColor(getColorCompat(context, it))
        }
    }

    /**
     * Expects a color value that is not null: the log line applies !! to it before the color is
     * set.
     */
    fun setSubtitleTextColor(color: Int?) {

        Logger.logDebug("ListItemView , subtitle color is ${color.toString()} : ${Integer.toHexString(color!!)}")
        subTitleView?.setTextColor(color)

    }

    /**
     * Does nothing when no radio button has been built.
     */
    fun toggleRightChecked() {
        rightRadioButton?.let {
            it.isChecked = !it.isChecked
        }
    }

    /**
     * Returns false when no radio button exists.
     */
    fun isRightChecked() : Boolean{
        return rightRadioButton?.isChecked ?: false
    }

    fun toggleSwitch(){
        leftSwitch?.let {
            it.isChecked = !it.isChecked
        }
    }

    /**
     * For the switch type, addLeftView builds the switch, so the !! relies on bind having run;
     * every other type returns false.
     */
    fun isSwitchChecked() : Boolean{
        return if( mLeftItemType == LEFT_TYPE_SWITCH)
            leftSwitch?.isChecked!!
        else false
    }

    /**
     * The color value is applied as a tint only when the right type is icon; setIconColorRes
     * resolves a resource and passes it here.
     */
    fun setIconColor(@ColorInt color: Int) {
        if (mRightItemType == RIGHT_TYPE_ICON)
            rightIconView?.setColorFilter(color)
    }

    /**
     * Null and 0 are both ignored; any other resource becomes a color value for setIconColor.
     */
    fun setIconColorRes(@ColorRes iconColor: Int?) {
        iconColor?.let { res ->
            if (res != 0)
                setIconColor(getColorCompat(context, res))
        }
    }


    fun setTitleTypeface(tf: Typeface?) {
        tf?.let {
            titleView?.typeface = it
        }
    }

    /**
     * Attaches to the current title view only. Each bind creates a new title view, so the watcher
     * must be added again after every bind.
     */
    fun setTitleTextWatcher(textWatcher: TextWatcher) {
        titleView?.addTextChangedListener(textWatcher)
    }

    /**
     * Ignored unless the right type is checkbox. A listener set through
     * setOnRightRadioButtonOnCheckListener also fires here, because CompoundButton notifies on
     * programmatic state changes.
     */
    fun setRightChecked(check: Boolean) {
        if (mRightItemType == RIGHT_TYPE_CHECK_BOX) {
            rightRadioButton?.isChecked = (check)
        }
    }

    /**
     * Loads into the right image only if it exists, that is, for the icon right type.
     */
    private fun setIconUrl(iconUrl: String) {
        rightIconView?.let {
            loadImageWithPlaceholder(it, iconUrl, 0)
        }

    }

    /**
     * Null keeps the current drawable.
     */
    fun setRightIcon(@DrawableRes iconRes: Int?) {
        iconRes?.let { res ->
            rightIconView?.let {
                it.setImageDrawable(getDrawableOrNull(context, res))
            }
        }
    }

    /**
     * Stores the id even when it is null or no left image exists, so mLeftIconRes holds the latest
     * value until the next bind.
     */
    fun setLeftIcon(@DrawableRes iconRes: Int?) {
        this.mLeftIconRes = iconRes
        iconRes?.let { res ->
            leftIconView?.let {
                it.setImageDrawable(getDrawableOrNull(context, res))
            }
        }
    }

    /**
     * Null keeps the current text; only a compact row has a subtitle view to update.
     */
    fun setSubTitle(subtitle: String?) {
        subtitle?.let {
            subTitleView?.text = subtitle
        }
    }

    /**
     * Ignored unless the left type is switch.
     */
    fun setSwitchCheck(check: Boolean) {
        if (mLeftItemType == LEFT_TYPE_SWITCH) {
            leftSwitch?.let {
                it.isChecked = check
            }
        }
    }


    /**
     * Entry point for model data. It removes all children first, so binding a reused row again
     * does not stack views, then copies the model fields and rebuilds. Fields the model does not
     * carry, such as mLeftIconClickListener, keep their values. Returns this so calls can be
     * chained.
     */
    @SuppressLint("ResourceType")
    fun bind(item: ListItemModel): ListItemView {
        removeAllViews()

        this.mIconRes = item.mRightIconRes
        this.mIconUrl = item.mRightIconUrl
        this.mTitleRes= item.mTitleRes
        this.mTitle = item.mTitle
        this.mSubTitle = item.mSubTitle
        this.mSubTitleColor= item.mSubTitleColor
        this.mSubTitleFontRes = item.mSubTitleFontRes
        this.mIconColorRes = item.mIconColorRes
        this.mTitleFont = item.mTitleFont
        this.mTitleColor = item.mTitleColor
        this.mLeftItemType = item.mLeftItemType
        this.mLeftIconIsClickable = item.mLeftIconIsClickable

        this.mLeftIconRes = item.mLeftIconRes
        this.mRightItemType = item.mRightItemType
        this.mTextItemType = item.mTextItemType
        this.mItemType = item.mItemType

        this.mLeftSpannable = item.mLeftSpannable

        this.mLeftText = item.mLeftText
        this.mLeftTextColor = item.mLeftTextColor

        this.singleLineTitle = item.isSingleLineTitle
        singleLineSubTitle = item.isSingleLineSubTitle

        this.mLeftIconColor = item.mLeftIconColor
        applyItem()
        return this
    }

    /**
     * Attached to the radio button of the current bind. A later bind builds a new button without
     * it, so register again after each bind; with no radio button this does nothing.
     */
    fun setOnRightRadioButtonOnCheckListener(listener: (Boolean) -> Unit) {
        rightRadioButton?.apply {
            setOnCheckedChangeListener { buttonView, isChecked ->
                listener.invoke(isChecked)
            }
        }
    }

    /**
     * Callback for taps on the left image, called only when the left type is icon and
     * mLeftIconIsClickable was true when the image was built.
     */
    interface OnIconClickListener {
        fun onClick()
    }

    companion object {

        // ItemType
        const val TYPE_NORMAL = 1
        const val TYPE_COMPACT = 2

        // Right
        const val RIGHT_TYPE_ICON = 2
        /**
         * Left and right constants are separate value spaces, checked against mLeftItemType and
         * mRightItemType; 2 means icon in both. Neither space uses 1, so that value builds no
         * child.
         */
        const val RIGHT_TYPE_CHECK_BOX = 6

        // Left
        const val LEFT_TYPE_TEXT = 4
        const val LEFT_TYPE_ICON = 2
        const val LEFT_TYPE_SWITCH = 3

        // Text
        const val TEXT_TYPE_DEFAULT = 1
    }


}
