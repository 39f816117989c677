/*
 * Each accessor runs findViewById on every read, and nothing is cached. The !! throws a
 * NullPointerException if the activity's content view has no such id, so read them only after
 * setContentView.
 */
package kotlinx.android.synthetic.main.activity_add_number

import android.app.Activity
import android.widget.Button
import ir.mimelin.android.R
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.CustomToolbar

// View accessors of layout activity_add_number, looked up in the activity's content view.

val Activity.mToolbar: CustomToolbar get() = findViewById<CustomToolbar>(R.id.mToolbar)!!

val Activity.etPhone: CustomEditText get() = findViewById<CustomEditText>(R.id.etPhone)!!

val Activity.etName: CustomEditText get() = findViewById<CustomEditText>(R.id.etName)!!

val Activity.btnAdd: Button get() = findViewById<Button>(R.id.btnAdd)!!

val Activity.btnSubmit: Button get() = findViewById<Button>(R.id.btnSubmit)!!
