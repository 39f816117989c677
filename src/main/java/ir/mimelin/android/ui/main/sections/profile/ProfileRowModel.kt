/*
 * Describes one profile row through resource ids plus arrow, button and badge flags; showBadge is
 * the only mutable field, and @Keep stops code shrinking from removing the class.
 */
package ir.mimelin.android.ui.main.sections.profile

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes

@Keep
data class ProfileRowModel(
  @DrawableRes val icon: Int,
  @StringRes val title: Int,
  val subTitle: String? = null,
  val hasArrow: Boolean = true,
  val hasButton: Boolean = false,
  var showBadge: Boolean = false,
  @StringRes val btnText: Int? = null,
  @ColorRes val titleAndIconColor: Int? = null,
)
