/*
 * Both getters search the content view each time they are read and throw NullPointerException when
 * the activity's layout lacks the id.
 */
package kotlinx.android.synthetic.main.activity_update_force

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import ir.mimelin.android.R

// View accessors of layout activity_update_force, looked up in the activity's content view.

val Activity.btnUpdate: Button get() = findViewById<Button>(R.id.btnUpdate)!!

val Activity.textView5: TextView get() = findViewById<TextView>(R.id.textView5)!!
