/*
 * Builds a card holding a delete row, an edit row, or both separated by a divider, and shows it as
 * a drop-down PopupWindow below an anchor view. The constructor flags decide which rows are added
 * and which constraints connect them, while the icons, texts and colors are fixed in init. Callers
 * chain setOnDeleteClickListener and setOnEditClickListener, then call show. Each row click passes
 * the current PopupWindow to its callback, so the callback can dismiss it.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import app.deeplink.LayoutParamsFactory
import ir.mimelin.android.R
import app.util.FontProvider
import app.util.intDpToPx
import app.util.intDpToPxCeil
import app.view.tree.TextViewUtils

class DeleteAndEditPopupView @JvmOverloads constructor(
  context: Context,
  hasDeleteView: Boolean = true,
  hasEditView: Boolean = false
) : CardView(context) {
  /**
   * Each callback receives the popupWindow field as it is at click time. It is null if a row is
   * clicked before show has ever run.
   */
  private var onDeleteClickListener: ((PopupWindow?) -> Unit)? = null
  private var onEditClickListener: ((PopupWindow?) -> Unit)? = null
  private var popupWindow: PopupWindow? = null
  private val deleteTextView: TextView

  /**
   * Creates a new focusable, wrap-content PopupWindow on each call and replaces the stored
   * reference, so callbacks get the window from the latest show. The window gets the popup
   * background drawable, accepts outside touches and has a 3dp elevation.
   */
  fun show(anchor: View) {
    popupWindow =
      PopupWindow(
        this,
        LayoutParamsFactory.wrapContent,
        LayoutParamsFactory.wrapContent,
        true
      )
    popupWindow?.setBackgroundDrawable(
      ContextCompat.getDrawable(context, R.drawable.shape_popup_background)
    )
    popupWindow?.isOutsideTouchable = true
    popupWindow?.elevation = intDpToPx(3).toFloat()
    popupWindow?.showAsDropDown(anchor)
  }

  /**
   * Returns this so the two setters and show can be chained.
   */
  fun setOnDeleteClickListener(onDeleteClickListener: (PopupWindow?) -> Unit): DeleteAndEditPopupView {
    this.onDeleteClickListener = onDeleteClickListener
    return this
  }

  fun setOnEditClickListener(onEditClickListener: (PopupWindow?) -> Unit): DeleteAndEditPopupView {
    this.onEditClickListener = onEditClickListener
    return this
  }

  init {
    setCardBackgroundColor(ContextCompat.getColor(context, R.color.bg_popupColor))
    radius = intDpToPx(8).toFloat()
    cardElevation = intDpToPx(4).toFloat()
    val redColor = ContextCompat.getColor(context, R.color.red)
    val darkColor = ContextCompat.getColor(context, R.color.greyDark)
    // Every view that takes part in a ConstraintSet gets a generated id, because ConstraintSet
    // connects views by id.
    val rootLayout = ConstraintLayout(context).apply {
      id = View.generateViewId()
    }

    val deleteView = LinearLayout(context).apply {
      id = View.generateViewId()
      val padding = intDpToPxCeil(8)
      setPadding(padding, padding, padding, padding)
    }
    val deleteIcon = ImageView(context).apply {
      setImageDrawable(
        ContextCompat.getDrawable(
          context,
          R.drawable.ic_delete
        )
      )
      setColorFilter(redColor)
    }
    deleteTextView = TextView(context).apply {
      text = context.getString(R.string.popup_delete_card)
      isSingleLine = true
      TextViewUtils.setTextColor(this, redColor)
      textSize = 16f
      typeface = FontProvider.getRegularFont(context)
    }
    // Width 0 with weight 1 gives the label all the width the icon does not use, which puts the
    // icon at the row's right end.
    deleteView.addView(
      deleteTextView,
      LayoutParamsFactory.createLinearParamsGravityWeight(
        0,
        LayoutParamsFactory.wrapContent,
        1f,
        Gravity.RIGHT or Gravity.CENTER_VERTICAL
      )
    )
    deleteView.addView(
      deleteIcon,
      LayoutParamsFactory.createLinearParamsGravityMargins(
        LayoutParamsFactory.wrapContent,
        LayoutParamsFactory.wrapContent,
        Gravity.RIGHT or Gravity.CENTER_VERTICAL,
        16
      )
    )
    deleteView.setOnClickListener {
      onDeleteClickListener?.invoke(popupWindow)
    }

    // Divider
    val dividerView = DividerView(context).apply {
      id = View.generateViewId()
    }

    val editView = LinearLayout(context).apply {
      id = View.generateViewId()
      val padding = intDpToPxCeil(8)
      setPadding(padding, padding, padding, padding)
    }
    val editIcon = ImageView(context).apply {
      setImageDrawable(
        ContextCompat.getDrawable(
          context,
          R.drawable.ic_edit
        )
      )
      setColorFilter(darkColor)
    }
    val editTextView = TextView(context).apply {
      text = context.getString(R.string.popup_edit)
      TextViewUtils.setTextColor(this, darkColor)
      textSize = 16f
      typeface = FontProvider.getRegularFont(context)
    }
    // The edit label only wraps its text, unlike the delete label, so the edit row is as wide as
    // its label, icon and margin.
    editView.addView(
      editTextView,
      LayoutParamsFactory.createLinearParamsGravity(
        LayoutParamsFactory.wrapContent,
        LayoutParamsFactory.wrapContent,
        Gravity.RIGHT or Gravity.CENTER_VERTICAL
      )
    )
    editView.addView(
      editIcon,
      LayoutParamsFactory.createLinearParamsGravityMargins(
        LayoutParamsFactory.wrapContent,
        LayoutParamsFactory.wrapContent,
        Gravity.RIGHT or Gravity.CENTER_VERTICAL,
        16
      )
    )
    editView.setOnClickListener {
      onEditClickListener?.invoke(popupWindow)
    }

    // If both flags are false, no row is added and the card is empty.
    if (hasDeleteView)
      rootLayout.addView(
        deleteView,
        ConstraintLayout.LayoutParams(
          if (hasEditView) 0 else LayoutParamsFactory.wrapContent,
          LayoutParamsFactory.wrapContent
        )
      )
    if (hasDeleteView && hasEditView)
      // The divider also uses width 0, so the constraints below make it exactly as wide as the
      // delete row.
      rootLayout.addView(
        dividerView,
        ConstraintLayout.LayoutParams(
          0,
          intDpToPxCeil(1)
        )
      )
    if (hasEditView)
      rootLayout.addView(
        editView,
        ConstraintLayout.LayoutParams(
          LayoutParamsFactory.wrapContent,
          LayoutParamsFactory.wrapContent
        )
      )

    // Constraints for delete view
    if (hasDeleteView)
      // Each ConstraintSet clones the layout after all views have been added, because clone copies
      // only the children present at that moment. applyTo then writes the new connections back.
      ConstraintSet().let {
        it.clone(rootLayout)
        it.connect(deleteView.id, ConstraintSet.TOP, rootLayout.id, ConstraintSet.TOP)
        it.connect(deleteView.id, ConstraintSet.RIGHT, rootLayout.id, ConstraintSet.RIGHT)
        it.connect(deleteView.id, ConstraintSet.LEFT, rootLayout.id, ConstraintSet.LEFT)
        it.applyTo(rootLayout)
      }
    // Constraints for divider
    if (hasDeleteView && hasEditView)
      ConstraintSet().let {
        it.clone(rootLayout)
        // The divider hangs from the delete row's bottom and matches its left and right edges.
        it.connect(dividerView.id, ConstraintSet.TOP, deleteView.id, ConstraintSet.BOTTOM)
        it.connect(dividerView.id, ConstraintSet.LEFT, deleteView.id, ConstraintSet.LEFT)
        it.connect(dividerView.id, ConstraintSet.RIGHT, deleteView.id, ConstraintSet.RIGHT)
        it.applyTo(rootLayout)
      }
    // Constraints for edit view
    if (hasDeleteView && hasEditView)
      ConstraintSet().let {
        it.clone(rootLayout)
        // The edit row has wrap-content width and is tied to both divider edges, so it is centered
        // under the divider.
        it.connect(editView.id, ConstraintSet.TOP, dividerView.id, ConstraintSet.BOTTOM)
        it.connect(editView.id, ConstraintSet.LEFT, dividerView.id, ConstraintSet.LEFT)
        it.connect(editView.id, ConstraintSet.RIGHT, dividerView.id, ConstraintSet.RIGHT)
        it.applyTo(rootLayout)
      }
    else if (hasEditView)
      // When only the edit row exists, it is pinned to the top and centered between the parent's
      // edges.
      ConstraintSet().let {
        it.clone(rootLayout)
        it.connect(editView.id, ConstraintSet.TOP, rootLayout.id, ConstraintSet.TOP)
        it.connect(editView.id, ConstraintSet.LEFT, rootLayout.id, ConstraintSet.LEFT)
        it.connect(editView.id, ConstraintSet.RIGHT, rootLayout.id, ConstraintSet.RIGHT)
        it.applyTo(rootLayout)
      }
    // The constraint layout becomes the card's only child.
    addView(rootLayout)
  }
}
