/*
 * A MaterialCardView built from code only, carrying a nullable color resource id that callers can
 * store on it.
 */
package ir.mimelin.android.widget

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.ColorRes
import com.google.android.material.card.MaterialCardView

@SuppressLint("ViewConstructor")
class VitrinItemView(context: Context) : MaterialCardView(context, null, 0) {

    @ColorRes
    var mMainColor: Int? = null

}
