/*
 * Carries the display settings for one list row: icons, title, subtitle, left text with their
 * colors and fonts, plus layout type codes, tab and activity title data and a key. Nearly every
 * field has a default, so callers pass only what a row needs.
 */
package app.uimodel

import android.text.SpannableStringBuilder
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * mSubTitle, mItemType and isSingleLineTitle are var, and the generated equals and hashCode read
 * them, so changing one alters how a stored item compares or hashes.
 */
data class ListItemModel(
        @ColorRes val mIconColorRes: Int? = null,
        @DrawableRes val mRightIconRes: Int? = null,
        val mRightIconUrl: String = "",
        // default left icon drawable resource id
        @DrawableRes val mLeftIconRes: Int? = 2131231042,
        @ColorInt val mLeftIconColor: Int? = null,
        @StringRes val mTitleRes: Int? = null,
        val mTitle: String? = null,
        @ColorInt val mTitleColor: Int? = null,
        // default title font resource id
        val mTitleFont: Int = 2131296264,
        var mSubTitle: String? = null,
        val mSubTitleFontRes: Int? = null,
        val mSubTitleColor: Int? = null,
        val mLeftText: String? = null,
        @ColorRes val mLeftTextColor: Int? = null,
        @ColorRes val mbackgroundItem: Int? = null,
        val isCheckedRightRadio: Boolean? = null,
        val mLeftSpannable: SpannableStringBuilder? = null,
        val mRightItemType: Int = 2,
        val mLeftItemType: Int = 1,
        val mLeftIconIsClickable: Boolean = true,
        val mTextItemType: Int = 1,
        var mItemType: Int = 1,
        var isSingleLineTitle: Boolean = false,
        val isSingleLineSubTitle: Boolean = false,
        val mTabIndex: Int = 0,
        val mActivityTitleRes: Int = 0,
        val mActivityTitle: String = "",
        val itemRecyclerViewType: Int = 0,
        val mKey: String = ""
)
