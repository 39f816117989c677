/*
 * Shows one purchase Transaction on a card, through lateinit child views and a click callback that
 * must be assigned before setData runs. setData works in one of two modes. In loading mode it
 * turns every view into a blank placeholder, hides both buttons and starts the shimmer. In loaded
 * mode it undoes those changes, stops the shimmer and fills price, title, date, status button,
 * order code, count and image. It also remembers the title's first start margin, so rows with and
 * without an image can switch between that margin and 16dp.
 */
package ir.mimelin.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.card.MaterialCardView
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import app.util.AppHelpers
import app.util.buildStartAlignedSpannable
import app.util.FontProvider
import app.util.formatPrice
import app.util.getColorCompat
import app.util.hide
import app.util.intDpToPxCeil
import app.util.loadRoundedImage
import app.util.setDefaultBackground
import app.util.show
import app.util.showPlaceholder
import views.backgroundTintRes

@SuppressLint("ViewConstructor")
@StabilityInferred(parameters = 0)
class MyPurchaseItemView protected constructor(context: Context) : MaterialCardView(context) {


    /**
     * Every lateinit view must be set before setData, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageView: android.widget.ImageView

    lateinit var titleView: HSTextView
    lateinit var orderCodeView: HSTextView
    lateinit var subtitleView: HSTextView
    lateinit var primaryButton: HSButton
    lateinit var detailsButton: HSButton
    lateinit var countView: HSTextView
    lateinit var statusView: HSTextView
    lateinit var shimmerLayout: ShimmerFrameLayout

    /**
     * Called by the details button with the transaction bound last; it must be set before the
     * first click.
     */
    lateinit var onTransactionClick: (Transaction) -> Unit

    // Title start margin as laid out before any bind changes it.
    private var defaultTitleMarginStart: Int? = null


    fun setData(transaction: Transaction) {
        // Each placeholder view gets a string of spaces, so it still has text width while its
        // placeholder background and the shimmer show.
        if (transaction.isLoading) {

            statusView.showPlaceholder()
            statusView.text = "                    "

            titleView.showPlaceholder()
            titleView.text = "                                  "

            subtitleView.showPlaceholder()
            subtitleView.text = "                    "

            primaryButton.hide()


            orderCodeView.text = "                 "

            orderCodeView.showPlaceholder()
            imageView.showPlaceholder()

            countView.showPlaceholder()
            countView.text = "                "

            detailsButton.hide()

            shimmerLayout.startShimmer()



        } else {
            // The loaded branch undoes every change the loading branch made: backgrounds, hidden
            // buttons and the running shimmer.
            statusView.setDefaultBackground()
            titleView.setDefaultBackground()
            subtitleView.setDefaultBackground()
            primaryButton.show()
            orderCodeView.setDefaultBackground()
            imageView.setDefaultBackground()
            countView.setDefaultBackground()
            detailsButton.show()

            shimmerLayout.stopShimmer()

            // A null price leaves the status text empty.
            statusView.text = transaction.getPriceToman()?.formatPrice()
            titleView.text = transaction.info?.shopping?.product?.title
            subtitleView.text = transaction.getIssuedDate()



            // A paid transaction tints the button colorPrimary and an unpaid one blue_500, both at
            // alpha 76 out of 255.
            if (transaction.paymentDetails?.isPayed() == true) {
                primaryButton.backgroundTintRes = R.color.colorPrimary
                primaryButton.backgroundTintList = ColorStateList.valueOf(
                    getColorCompat(
                        context,
                        R.color.colorPrimary
                    )
                ).withAlpha(76)
            } else {
                primaryButton.isAllCaps = false
                primaryButton.backgroundTintRes = R.color.blue_500
                primaryButton.backgroundTintList = ColorStateList.valueOf(
                    getColorCompat(
                        context,
                        R.color.blue_500
                    )
                ).withAlpha(76)
            }


            // When the state has a colour, it replaces the tint above: for "#RRGGBB" the
            // background becomes "#4dRRGGBB" (alpha 0x4D) and the text uses the full colour. Other
            // formats make Color.parseColor throw.
            transaction.state?.let {


                it.color?.let {

                    primaryButton.setBackgroundColor(Color.parseColor(it.replace("#", "#4d")))
                    primaryButton.setTextColor(Color.parseColor(it))
                }
                // With no persian label, the button keeps its earlier text.
                it.persian?.let {
                    primaryButton.text = it


                }
            }
            // Order code, count, image and details click are set for every loaded transaction.
            orderCodeView.text = AppHelpers.buildStartAlignedSpannable(
                primaryText = "کد سفارش : ",
                secondaryText = transaction.internalTrackingNumber.toString(),

                primaryColor = getColorCompat(context,R.color.colorPrimaryDark),

                secondaryColor = getColorCompat(context,R.color.bg_base_medium),

                primaryTypeface = FontProvider.getRegularFont(context),
                secondaryTypeface = FontProvider.getMediumFont(context),

                primaryTextSize = 10f,
                secondaryTextSize = 10f
            )

            // A missing number leaves only the label with an empty value.
            countView.text = AppHelpers.buildStartAlignedSpannable(
                primaryText = "تعداد : ",
                secondaryText = transaction.info?.shopping?.number?.toString() ?: "",

                primaryColor = getColorCompat(context,R.color.colorPrimaryDark),

                secondaryColor = getColorCompat(context,R.color.bg_base_medium),

                primaryTypeface = FontProvider.getRegularFont(context),
                secondaryTypeface = FontProvider.getMediumFont(context),

                primaryTextSize = 10f,
                secondaryTextSize = 10f
            )

            // The cast assumes the title sits directly inside a ConstraintLayout.
            val titleParams = titleView.layoutParams as ConstraintLayout.LayoutParams
            // The first bind records the untouched margin, so later binds can restore it after a
            // 16dp override. For example, 88px is kept, a row with no image gets 16dp, and the
            // next row with an image gets 88px back.
            val defaultMargin = defaultTitleMarginStart ?: titleParams.marginStart.also { defaultTitleMarginStart = it }
            // Only the first image is loaded; with no images the image view is hidden and the
            // title moves to 16dp from the start.
            if (transaction.info?.shopping?.product?.images?.isNotEmpty() == true) {
                imageView.show()
                titleParams.marginStart = defaultMargin
                transaction.info?.shopping?.product?.images?.let {
                    it.firstOrNull()?.let {
                        imageView.loadRoundedImage(it)

                    }
                }
            } else {
                titleParams.marginStart = 16.intDpToPxCeil()
                imageView.hide()
            }

            // The listener is replaced on every bind, so a click always reports the transaction
            // bound last.
            detailsButton.setOnClickListener {
                onTransactionClick.invoke(transaction)
            }
        }
    }


}
