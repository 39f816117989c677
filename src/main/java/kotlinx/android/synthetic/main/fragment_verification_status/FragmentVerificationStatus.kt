/*
 * Every accessor calls requireView() and findViewById on each read. It throws
 * IllegalStateException outside the fragment's view lifetime and NullPointerException if the
 * inflated layout lacks the id. The two layout containers are plain Views. The buttons, the image
 * and the three texts are typed as their widget classes, so a view of another class under one of
 * these ids fails with ClassCastException when read.
 */
package kotlinx.android.synthetic.main.fragment_verification_status

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import ir.mimelin.android.R

// View accessors of layout fragment_verification_status, looked up in the fragment's view.

val Fragment.layoutVerificationStatus: View get() = requireView().findViewById<View>(R.id.layoutVerificationStatus)!!

val Fragment.layoutPreVerification: View get() = requireView().findViewById<View>(R.id.layoutPreVerification)!!

val Fragment.btnEdit: Button get() = requireView().findViewById<Button>(R.id.btnEdit)!!

val Fragment.btnContactSupport: Button get() = requireView().findViewById<Button>(R.id.btnContactSupport)!!

val Fragment.btnStart: Button get() = requireView().findViewById<Button>(R.id.btnStart)!!

val Fragment.tvMoreInfo: TextView get() = requireView().findViewById<TextView>(R.id.tvMoreInfo)!!

val Fragment.ivStatus: ImageView get() = requireView().findViewById<ImageView>(R.id.ivStatus)!!

val Fragment.tvStatusHeader: TextView get() = requireView().findViewById<TextView>(R.id.tvStatusHeader)!!

val Fragment.tvStatusSubTitle: TextView get() = requireView().findViewById<TextView>(R.id.tvStatusSubTitle)!!
