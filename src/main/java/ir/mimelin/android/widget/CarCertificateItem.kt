/*
 * Builds, entirely in code, a card-style item: a header (title and description beside an image), a
 * divider, two side-by-side label/value columns, and a final label/value pair at the end edge. The
 * constructor creates every child view, gives each a generated id, and adds them all to one
 * ConstraintLayout. It then clones a ConstraintSet from that layout, wires the constraints and
 * applies it. That order matters because the set reaches children only by id. The ConstraintLayout
 * goes inside a white MaterialCardView, which is the single child of this vertical LinearLayout.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.google.android.material.card.MaterialCardView
import ir.mimelin.android.R
import app.deeplink.LayoutParamsFactory
import app.util.getContextColor
import app.util.intDpToPx
import app.util.intDpToPxCeil
import app.view.tree.setBackgroundColorRes
import views.setPaddingTop

class CarCertificateItem(context: Context) : LinearLayout(context) {

    /**
     * These public fields are the only way to fill the item: the class sets no text or image
     * itself, so callers write into these views after construction. Assigning a new view to one of
     * these vars would not place that view in the layout.
     */
    var txtTitle: HSTextView

    var txtDescript: HSTextView

    var txtTitleLeft: HSTextView

    var txtTitleLeftValue: HSTextView

    var txtTitleRight: HSTextView

    var txtTitleRightValue: HSTextView

    var txtTitleDescript: HSTextView

    var txtTitleDescriptValue: HSTextView


    var imageView: ImageView
    var divider: DividerView

    init {
        this.orientation = VERTICAL
        this.setBackgroundColorRes(R.color.LightBlueColor)
        // The card is the only direct child of this LinearLayout; radius 12 through intDpToPx and
        // zero elevation give a flat, rounded white panel on the light blue background set just
        // above.
        val view = MaterialCardView(context).apply {
            setCardBackgroundColor(getContextColor(R.color.WhiteColor))
            radius = 12.intDpToPx()
            cardElevation = 0f
        }
        this.txtTitle = HSTextView(context, R.dimen.txt_font, textColor = R.color.txt_default)
        // Every child needs a real id before the ConstraintSet is cloned, because connect,
        // setMargin and applyTo address views only by id.
        this.txtTitle.id = View.generateViewId()

        this.txtDescript = HSTextView(context, R.dimen.small_font, 11f, R.color.txt_secondary)
        this.txtDescript.id = View.generateViewId()
        this.txtDescript.gravity = Gravity.RIGHT

        this.txtTitleLeft = HSTextView(context, R.dimen.body_font, 12f, R.color.txt_default)
        this.txtTitleLeft.id = View.generateViewId()

        this.txtTitleLeftValue = HSTextView(context, R.dimen.body_font, 14f, R.color.txt_value)
        this.txtTitleLeftValue.id = View.generateViewId()
        // This padding adds to the top margin of 8 set later, so the value sits further below its
        // label than the margin alone would place it.
        this.txtTitleLeftValue.setPaddingTop(8.intDpToPxCeil())

        this.txtTitleRight = HSTextView(context, R.dimen.body_font, 12f, R.color.txt_default)
        this.txtTitleRight.id = View.generateViewId()

        this.txtTitleRightValue = HSTextView(context, R.dimen.body_font, 14f, R.color.txt_default)
        this.txtTitleRightValue.id = View.generateViewId()
        this.txtTitleRightValue.setPaddingTop(8.intDpToPxCeil())

        this.txtTitleDescript = HSTextView(context, R.dimen.txt_font, 12f, R.color.txt_default)
        this.txtTitleDescript.id = View.generateViewId()

        this.txtTitleDescriptValue = HSTextView(context, R.dimen.small_font, 11f, R.color.txt_default)
        this.txtTitleDescriptValue.id = View.generateViewId()

        imageView = ImageView(context).apply {
            this.id=View.generateViewId()
        }
        this.divider = DividerView(context).apply {
            this.id=View.generateViewId()

        }

        val constraintLayout = ConstraintLayout(context).apply {
            this.id = View.generateViewId()
        }
        constraintLayout.addView(txtTitle, LayoutParamsFactory.createFrameParamsPx(
            LayoutParamsFactory.WRAP_CONTENT, LayoutParamsFactory.WRAP_CONTENT
        ))
        constraintLayout.addView(txtDescript, LayoutParamsFactory.createFrameParamsPx(
            LayoutParamsFactory.WRAP_CONTENT, LayoutParamsFactory.WRAP_CONTENT
        ))
        constraintLayout.addView(txtTitleLeft, LayoutParamsFactory.createFrameParamsPx(
            LayoutParamsFactory.WRAP_CONTENT, LayoutParamsFactory.WRAP_CONTENT
        ))
        constraintLayout.addView(txtTitleLeftValue, LayoutParamsFactory.createFrameParamsPx(
            LayoutParamsFactory.WRAP_CONTENT, LayoutParamsFactory.WRAP_CONTENT
        ))
        constraintLayout.addView(txtTitleRight, LayoutParamsFactory.createFrameParamsPx(
            LayoutParamsFactory.WRAP_CONTENT, LayoutParamsFactory.WRAP_CONTENT
        ))
        constraintLayout.addView(txtTitleRightValue, LayoutParamsFactory.createFrameParamsPx(
            LayoutParamsFactory.WRAP_CONTENT, LayoutParamsFactory.WRAP_CONTENT
        ))
        constraintLayout.addView(txtTitleDescript, LayoutParamsFactory.createFrameParamsPx(
            LayoutParamsFactory.WRAP_CONTENT, LayoutParamsFactory.WRAP_CONTENT
        ))
        constraintLayout.addView(txtTitleDescriptValue, LayoutParamsFactory.createFrameParamsPx(
            LayoutParamsFactory.WRAP_CONTENT, LayoutParamsFactory.WRAP_CONTENT
        ))
        constraintLayout.addView(imageView, LayoutParamsFactory.createFrameParamsPx(
            LayoutParamsFactory.WRAP_CONTENT, LayoutParamsFactory.WRAP_CONTENT
        ))
        // The divider's width comes from MATCH_PARENT; the set below places it only vertically, by
        // its top link to txtDescript.
        constraintLayout.addView(divider, LayoutParamsFactory.createFrameParamsPx(
            LayoutParamsFactory.MATCH_PARENT,
            0.5f
        ))

        // clone must come after every addView: it copies the constraints of the children present
        // at that moment, so a view added later would have no entry in the set.
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        // The image anchors the header: it is pinned to the top-end corner, and the title and
        // description both hang off its start edge.
        constraintSet.connect(imageView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        constraintSet.connect(imageView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.setMargin(imageView.id, ConstraintSet.TOP, 16.intDpToPxCeil())
        constraintSet.setMargin(imageView.id, ConstraintSet.END, 8.intDpToPxCeil())

        // The title has no start link, so it sits 8 away from the image's start side and grows
        // toward the start as its text widens.
        constraintSet.connect(txtTitle.id, ConstraintSet.END, imageView.id, ConstraintSet.START)
        constraintSet.connect(txtTitle.id, ConstraintSet.TOP,  ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.setMargin(txtTitle.id, ConstraintSet.TOP, 14.intDpToPxCeil())
        constraintSet.setMargin(txtTitle.id, ConstraintSet.END, 8.intDpToPxCeil())


        // The same end link to the image as the title, so both header lines end on one vertical
        // line.
        constraintSet.connect(txtDescript.id, ConstraintSet.END, imageView.id, ConstraintSet.START)
        constraintSet.connect(txtDescript.id, ConstraintSet.TOP, txtTitle.id, ConstraintSet.BOTTOM)
        constraintSet.setMargin(txtDescript.id, ConstraintSet.TOP, 4.intDpToPxCeil())
        constraintSet.setMargin(txtDescript.id, ConstraintSet.END, 8.intDpToPxCeil())

        // The divider's top follows the description's bottom, so a taller header pushes the
        // divider and both columns down.
        constraintSet.connect(divider.id, ConstraintSet.TOP, txtDescript.id, ConstraintSet.BOTTOM)
        constraintSet.setMargin(divider.id, ConstraintSet.TOP, 16.intDpToPxCeil())


        // The left and right labels link to each other in both directions between parent start and
        // parent end, forming a horizontal chain that sets the two columns side by side below the
        // divider.
        constraintSet.connect(txtTitleLeft.id, ConstraintSet.TOP, divider.id, ConstraintSet.BOTTOM)
        constraintSet.connect(txtTitleLeft.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(txtTitleLeft.id, ConstraintSet.END, txtTitleRight.id, ConstraintSet.START)
        constraintSet.setMargin(txtTitleLeft.id, ConstraintSet.TOP, 8.intDpToPxCeil())
        constraintSet.setMargin(txtTitleLeft.id, ConstraintSet.END, 8.intDpToPxCeil())
        constraintSet.setHorizontalWeight(txtTitleLeft.id, 1f)

        constraintSet.connect(txtTitleRight.id, ConstraintSet.TOP, divider.id, ConstraintSet.BOTTOM)
        constraintSet.connect(txtTitleRight.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        constraintSet.connect(txtTitleRight.id, ConstraintSet.START, txtTitleLeft.id, ConstraintSet.END)
        constraintSet.setMargin(txtTitleRight.id, ConstraintSet.TOP, 8.intDpToPxCeil())
        constraintSet.setMargin(txtTitleRight.id, ConstraintSet.START, 8.intDpToPxCeil())
        constraintSet.setHorizontalWeight(txtTitleRight.id, 1f)


        // Linking both start and end to the label's edges centres the value under its label; with
        // a label 100 wide and a value 60 wide, the value starts 20 in from each edge.
        constraintSet.connect(txtTitleLeftValue.id, ConstraintSet.TOP, txtTitleLeft.id, ConstraintSet.BOTTOM)
        constraintSet.connect(txtTitleLeftValue.id, ConstraintSet.END, txtTitleLeft.id, ConstraintSet.END)
        constraintSet.connect(txtTitleLeftValue.id, ConstraintSet.START, txtTitleLeft.id, ConstraintSet.START)
        constraintSet.setMargin(txtTitleLeftValue.id, ConstraintSet.TOP, 8.intDpToPxCeil())


        constraintSet.connect(txtTitleRightValue.id, ConstraintSet.TOP, txtTitleRight.id, ConstraintSet.BOTTOM)
        constraintSet.connect(txtTitleRightValue.id, ConstraintSet.START, txtTitleRight.id, ConstraintSet.START)
        constraintSet.connect(txtTitleRightValue.id, ConstraintSet.END, txtTitleRight.id, ConstraintSet.END)
        constraintSet.setMargin(txtTitleRightValue.id, ConstraintSet.TOP, 8.intDpToPxCeil())

        // This pair is pinned only to the parent end, 16 in, and placed below the right-hand
        // value.
        constraintSet.connect(txtTitleDescript.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        constraintSet.connect(txtTitleDescript.id, ConstraintSet.TOP, txtTitleRightValue.id, ConstraintSet.BOTTOM)
        constraintSet.setMargin(txtTitleDescript.id, ConstraintSet.TOP, 16.intDpToPxCeil())
        constraintSet.setMargin(txtTitleDescript.id, ConstraintSet.END, 16.intDpToPxCeil())

        // This is the only link to the parent bottom, so it closes the top-to-bottom chain from
        // which the wrap-content ConstraintLayout gets its height; its bottom margin of 16 is the
        // space under the last line.
        constraintSet.connect(txtTitleDescriptValue.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        constraintSet.connect(txtTitleDescriptValue.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        constraintSet.connect(txtTitleDescriptValue.id, ConstraintSet.TOP, txtTitleDescript.id, ConstraintSet.BOTTOM)
        constraintSet.setMargin(txtTitleDescriptValue.id, ConstraintSet.TOP, 4.intDpToPxCeil())
        constraintSet.setMargin(txtTitleDescriptValue.id, ConstraintSet.END, 16.intDpToPxCeil())
        constraintSet.setMargin(txtTitleDescriptValue.id, ConstraintSet.BOTTOM, 16.intDpToPxCeil())

        // None of the links above take effect until applyTo writes the set back onto the children.
        constraintSet.applyTo(constraintLayout)

        view.addView(constraintLayout, LayoutParamsFactory.createFrameParamsPx(
            LayoutParamsFactory.MATCH_PARENT,
            LayoutParamsFactory.WRAP_CONTENT
        ))

        // The card fills this layout's width less an end margin of 16, with no start margin and 12
        // above and below.
        addView(view, LayoutParamsFactory.createFrameParamsPx(
            LayoutParamsFactory.MATCH_PARENT,
            LayoutParamsFactory.WRAP_CONTENT,
            marginBottom = 12,
            marginEnd = 16,
            marginStart = 0,
            marginTop = 12
        ))

    }
}
