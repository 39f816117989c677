/*
 * Each accessor calls findViewById again on every read, with no caching. The !! throws a
 * NullPointerException when the shown layout has no view with that id.
 */
package kotlinx.android.synthetic.main.activity_add_sheba

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.TextView
import ir.mimelin.android.R
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.CustomToolbar

// View accessors of layout activity_add_sheba, looked up in the activity's content view.

val Activity.mToolbar: CustomToolbar get() = findViewById<CustomToolbar>(R.id.mToolbar)!!

val Activity.etNumber: CustomEditText get() = findViewById<CustomEditText>(R.id.etNumber)!!

val Activity.tvBankName: TextView get() = findViewById<TextView>(R.id.tvBankName)!!

/**
 * This one is typed as a plain View, so only View members such as click listeners can be reached
 * through it.
 */
val Activity.btnHelp: View get() = findViewById<View>(R.id.btnHelp)!!

val Activity.btnSubmit: Button get() = findViewById<Button>(R.id.btnSubmit)!!
