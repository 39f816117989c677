/*
 * Every read repeats the lookup and throws NullPointerException when the current content view
 * lacks the id. mToolbar has the same name and receiver as in activity_change_pass and
 * activity_user_account, so importing two of these packages makes the name clash.
 */
package kotlinx.android.synthetic.main.activity_identifier_code

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ScrollView
import ir.mimelin.android.R
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.CustomToolbar

// View accessors of layout activity_identifier_code, looked up in the activity's content view.

val Activity.mToolbar: CustomToolbar get() = findViewById<CustomToolbar>(R.id.mToolbar)!!

val Activity.edtVerify: CustomEditText get() = findViewById<CustomEditText>(R.id.edtVerify)!!

val Activity.sv: ScrollView get() = findViewById<ScrollView>(R.id.sv)!!

val Activity.more_detail: View get() = findViewById<View>(R.id.more_detail)!!

val Activity.btn: Button get() = findViewById<Button>(R.id.btn)!!
