/*
 * The lookup runs on every read, and a missing id throws NullPointerException. ivBack has the same
 * name as the activity_numbers accessor, so only one of the two can be imported without an alias.
 */
package kotlinx.android.synthetic.main.activity_shortcuts

import android.app.Activity
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.R

// View accessors of layout activity_shortcuts, looked up in the activity's content view.

val Activity.ivBack: ImageView get() = findViewById<ImageView>(R.id.ivBack)!!

val Activity.rv: RecyclerView get() = findViewById<RecyclerView>(R.id.rv)!!
