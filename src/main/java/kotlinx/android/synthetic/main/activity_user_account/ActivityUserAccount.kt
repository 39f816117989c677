/*
 * Each property runs findViewById again and throws NullPointerException if the id is absent.
 * mToolbar has the same name and Activity receiver as in two other layout packages, so only one of
 * them can be imported unaliased. The three rows are ListItemView widgets.
 */
package kotlinx.android.synthetic.main.activity_user_account

import android.app.Activity
import ir.mimelin.android.R
import ir.mimelin.android.widget.CustomToolbar
import ir.mimelin.android.widget.ListItemView

// View accessors of layout activity_user_account, looked up in the activity's content view.

val Activity.mToolbar: CustomToolbar get() = findViewById<CustomToolbar>(R.id.mToolbar)!!

val Activity.livEditUserInfo: ListItemView get() = findViewById<ListItemView>(R.id.livEditUserInfo)!!

val Activity.livReferId: ListItemView get() = findViewById<ListItemView>(R.id.livReferId)!!

val Activity.livIdentityVerificaion: ListItemView get() = findViewById<ListItemView>(R.id.livIdentityVerificaion)!!
