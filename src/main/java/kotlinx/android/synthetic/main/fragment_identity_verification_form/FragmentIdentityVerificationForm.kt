/*
 * Ten accessors cover the form's text fields, the image picker frame and its two images, the
 * description and the continue button. Each read calls requireView().findViewById, so it throws
 * IllegalStateException when the fragment has no view and NullPointerException when the id is
 * missing.
 */
package kotlinx.android.synthetic.main.fragment_identity_verification_form

import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.widget.FormTextField
import ir.mimelin.android.widget.SpannableTextView

// View accessors of layout fragment_identity_verification_form, looked up in the fragment's view.

val Fragment.edtName: FormTextField get() = requireView().findViewById<FormTextField>(R.id.edtName)!!

val Fragment.edtLastName: FormTextField get() = requireView().findViewById<FormTextField>(R.id.edtLastName)!!

val Fragment.edtNationalId: FormTextField get() = requireView().findViewById<FormTextField>(R.id.edtNationalId)!!

val Fragment.edtPhoneNumber: FormTextField get() = requireView().findViewById<FormTextField>(R.id.edtPhoneNumber)!!

val Fragment.edtShebaNumber: FormTextField get() = requireView().findViewById<FormTextField>(R.id.edtShebaNumber)!!

val Fragment.selectImageFrame: FrameLayout get() = requireView().findViewById<FrameLayout>(R.id.selectImageFrame)!!

val Fragment.ivDocumnet: ImageView get() = requireView().findViewById<ImageView>(R.id.ivDocumnet)!!

val Fragment.ivEditPicture: ImageView get() = requireView().findViewById<ImageView>(R.id.ivEditPicture)!!

val Fragment.imageDescription: SpannableTextView get() = requireView().findViewById<SpannableTextView>(R.id.imageDescription)!!

/**
 * This is typed MaterialButton, while fragment_auth_refer_id's btnContinue is a plain Button with
 * the same Fragment receiver and the same R.id.btnContinue. The import therefore sets the static
 * type, and if the view under that id is not a MaterialButton, the read fails with
 * ClassCastException.
 */
val Fragment.btnContinue: MaterialButton get() = requireView().findViewById<MaterialButton>(R.id.btnContinue)!!
