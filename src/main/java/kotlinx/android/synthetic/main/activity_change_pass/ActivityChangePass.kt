/*
 * Each getter runs findViewById again on every read and caches nothing, and the !! turns an absent
 * id into a NullPointerException. These properties are therefore only usable once the activity has
 * set a layout that holds these ids. mToolbar also exists with the same name and Activity receiver
 * in activity_identifier_code and activity_user_account, so the import decides which one a caller
 * gets.
 */
package kotlinx.android.synthetic.main.activity_change_pass

import android.app.Activity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import ir.mimelin.android.R
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.CustomToolbar
import ir.mimelin.android.widget.VerifyCodeEditText

// View accessors of layout activity_change_pass, looked up in the activity's content view.

val Activity.root: ViewGroup get() = findViewById<ViewGroup>(R.id.root)!!

val Activity.mToolbar: CustomToolbar get() = findViewById<CustomToolbar>(R.id.mToolbar)!!

val Activity.llOldPass: LinearLayout get() = findViewById<LinearLayout>(R.id.llOldPass)!!

val Activity.etCurrentPass: CustomEditText get() = findViewById<CustomEditText>(R.id.etCurrentPass)!!

val Activity.etNewPass: CustomEditText get() = findViewById<CustomEditText>(R.id.etNewPass)!!

val Activity.etNewPassRepeat: CustomEditText get() = findViewById<CustomEditText>(R.id.etNewPassRepeat)!!

val Activity.llVerify: LinearLayout get() = findViewById<LinearLayout>(R.id.llVerify)!!

val Activity.etCode: VerifyCodeEditText get() = findViewById<VerifyCodeEditText>(R.id.etCode)!!

val Activity.btnSubmit: Button get() = findViewById<Button>(R.id.btnSubmit)!!
