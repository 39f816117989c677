package app.uimodel

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

// 2131099795 is the default color resource id for icon and text
data class MenuBottomSheetModel(
        @ColorRes val mIconColorRes: Int = 2131099795,
        @ColorRes val mTextColorRes: Int = 2131099795,
        @DrawableRes val mIconRes: Int = 0,
        @StringRes val mTitleRes: Int = 0,
        val mItemId: Int = 0)
