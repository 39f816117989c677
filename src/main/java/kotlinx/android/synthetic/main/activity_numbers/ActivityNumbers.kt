/*
 * Each read searches the content view anew and throws NullPointerException if the id is missing.
 * fab and cvRecently are typed as plain View, so callers that need more must cast. ivBack clashes
 * by name with activity_shortcuts.
 */
package kotlinx.android.synthetic.main.activity_numbers

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.R

// View accessors of layout activity_numbers, looked up in the activity's content view.

val Activity.ivBack: ImageView get() = findViewById<ImageView>(R.id.ivBack)!!

val Activity.fab: View get() = findViewById<View>(R.id.fab)!!

val Activity.rvSaved: RecyclerView get() = findViewById<RecyclerView>(R.id.rvSaved)!!

val Activity.rvRecently: RecyclerView get() = findViewById<RecyclerView>(R.id.rvRecently)!!

val Activity.cvRecently: View get() = findViewById<View>(R.id.cvRecently)!!
