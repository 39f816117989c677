/*
 * All accessors except tvTimer throw when read without a view, with IllegalStateException from
 * requireView(), or when the id is missing, with NullPointerException from the !!. tvTimer goes
 * through ViewLookup.find instead and never throws for those cases.
 */
package kotlinx.android.synthetic.main.fragment_verify_identity_info

import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import ir.mimelin.android.R
import ir.mimelin.android.widget.SpannableTextView
import ir.mimelin.android.widget.VerifyCodeEditText

// View accessors of layout fragment_verify_identity_info, looked up in the fragment's view
// (tvTimer reads null once the view is gone).

val Fragment.tvExplains: SpannableTextView get() = requireView().findViewById<SpannableTextView>(R.id.tvExplains)!!

val Fragment.etCode: VerifyCodeEditText get() = requireView().findViewById<VerifyCodeEditText>(R.id.etCode)!!

val Fragment.btnSubmit: Button get() = requireView().findViewById<Button>(R.id.btnSubmit)!!

val Fragment.btnResendSMS: Button get() = requireView().findViewById<Button>(R.id.btnResendSMS)!!

val Fragment.llTimerContainer: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.llTimerContainer)!!

val Fragment.tvSMSSentAgain: TextView get() = requireView().findViewById<TextView>(R.id.tvSMSSentAgain)!!

/**
 * The type is inferred from a Java method without nullability annotations, so Kotlin sees a
 * platform TextView. Callers must null-check it themselves, because neither the compiler nor a !!
 * does.
 */
val Fragment.tvTimer get() = ViewLookup.find<TextView>(this, R.id.tvTimer)
