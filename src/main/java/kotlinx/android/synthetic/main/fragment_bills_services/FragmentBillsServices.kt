/*
 * Every read goes through requireView(), which throws IllegalStateException outside the view's
 * lifetime, and the !! throws NullPointerException for a missing id. Names and R.id constants
 * match fragment_bill_pay_fines exactly, so importing both packages clashes but either one finds
 * the same views.
 */
package kotlinx.android.synthetic.main.fragment_bills_services

import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.R
import ir.mimelin.android.widget.CustomEditText

// View accessors of layout fragment_bills_services, looked up in the fragment's view.

val Fragment.etBillId: CustomEditText get() = requireView().findViewById<CustomEditText>(R.id.etBillId)!!

val Fragment.etPayId: CustomEditText get() = requireView().findViewById<CustomEditText>(R.id.etPayId)!!

val Fragment.rv: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv)!!

val Fragment.btnInquiry: Button get() = requireView().findViewById<Button>(R.id.btnInquiry)!!
