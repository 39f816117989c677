package ir.mimelin.android.ui.shop.fragments

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.shop.product.ProductFormContract
import app.shop.product.createProductFormView
import app.view.tree.applyBackground
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ir.mimelin.android.data.model.api.shop.Product
import splitties.views.dsl.core.linearLayout

class SpecialFieldsBottomSheet(context: Context) : View(context) {
    /**
     * Declared above init so it is already set when init reads view.
     */
    private val binding: ProductFormContract = context.createProductFormView()
    var mView: View?
    private var dialog: BottomSheetDialog
    private var behavior: BottomSheetBehavior<View>

    /**
     * The view must be the dialog's content before BottomSheetBehavior.from is called, because its
     * parent exists only after setContentView.
     */
    init {

        // on below line we are getting our view.
        mView = view

        // on below line we are creating a variable for bottom sheet dialog.
        dialog = BottomSheetDialog(context, 2132017440)

        // on below line we are setting content view.
        dialog.setContentView(mView!!)

        // on below line we are initialing our behavior.
        behavior = BottomSheetBehavior.from(mView?.parent as View)

        // on below line we are changing our state.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        // on below line we are setting peek height for our bottom sheet.
        behavior.setPeekHeight((0 * context.resources.displayMetrics.density).toInt(), true)

        applyBackground(2131231691)

    }

    /**
     * Each read builds a new layout around the same binding root, so mView keeps the one the
     * dialog actually shows.
     */
    val view: View
        get() {
            // on below line we are creating a linear layout for our bottom sheet.
            return context.linearLayout {
                orientation = LinearLayout.VERTICAL

                addView(binding.root, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        }


    fun setData(product: Product) {
        binding.bindProduct(product)
    }

    fun setError(message: String) {
        binding.showMessage(message)
    }

    fun setLoading(isLoading: Boolean) {
        binding.setLoading(isLoading)
    }
}
