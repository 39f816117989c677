package views

import android.content.Context
import app.cart2.ActionInputView
import app.cart2.TextFieldView2

/** A text field titled [title]; taps are handled through [TextFieldView2.setOnTextChanged]. */
fun createTextField(ctx: Context, title: String): TextFieldView2 = ActionInputView(ctx, title)
