/*
 * All four look the view up in requireView() on each read, so they throw IllegalStateException
 * without a view and NullPointerException if the layout lacks the id. btnSubmit has the same
 * Fragment receiver, type and R.id as in fragment_reset_password and
 * fragment_verify_identity_info.
 */
package kotlinx.android.synthetic.main.fragment_enter_password

import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.Fragment
import ir.mimelin.android.R
import ir.mimelin.android.widget.CustomEditText

// View accessors of layout fragment_enter_password, looked up in the fragment's view.

val Fragment.ivPassWord: ImageView get() = requireView().findViewById<ImageView>(R.id.ivPassWord)!!

val Fragment.edtPassword: CustomEditText get() = requireView().findViewById<CustomEditText>(R.id.edtPassword)!!

val Fragment.btnSubmit: Button get() = requireView().findViewById<Button>(R.id.btnSubmit)!!

val Fragment.btnForgotPassword: Button get() = requireView().findViewById<Button>(R.id.btnForgotPassword)!!
