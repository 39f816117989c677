/*
 * Reads go through requireView(), which throws IllegalStateException without a view, and a missing
 * id throws NullPointerException. tvExplains, etCode and btnSubmit repeat the names, types and ids
 * of fragment_verify_identity_info, so either package's accessor finds the same view. etPassword
 * is a plain EditText.
 */
package kotlinx.android.synthetic.main.fragment_reset_password

import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import ir.mimelin.android.R
import ir.mimelin.android.widget.SpannableTextView
import ir.mimelin.android.widget.VerifyCodeEditText

// View accessors of layout fragment_reset_password, looked up in the fragment's view.

val Fragment.tvExplains: SpannableTextView get() = requireView().findViewById<SpannableTextView>(R.id.tvExplains)!!

val Fragment.etCode: VerifyCodeEditText get() = requireView().findViewById<VerifyCodeEditText>(R.id.etCode)!!

val Fragment.etPassword: EditText get() = requireView().findViewById<EditText>(R.id.etPassword)!!

val Fragment.btnSubmit: Button get() = requireView().findViewById<Button>(R.id.btnSubmit)!!
