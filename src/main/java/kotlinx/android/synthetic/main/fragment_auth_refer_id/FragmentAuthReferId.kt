/*
 * requireView() throws IllegalStateException when the fragment has no view, that is before
 * onCreateView returns or after onDestroyView, and the !! throws NullPointerException if the id is
 * missing. Read these only while the view exists.
 */
package kotlinx.android.synthetic.main.fragment_auth_refer_id

import android.widget.Button
import androidx.fragment.app.Fragment
import ir.mimelin.android.R
import ir.mimelin.android.widget.CustomEditText

// View accessors of layout fragment_auth_refer_id, looked up in the fragment's view.

val Fragment.edtReferId: CustomEditText get() = requireView().findViewById<CustomEditText>(R.id.edtReferId)!!

val Fragment.btnContinue: Button get() = requireView().findViewById<Button>(R.id.btnContinue)!!

val Fragment.btnlater: Button get() = requireView().findViewById<Button>(R.id.btnlater)!!
