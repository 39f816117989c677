/*
 * Shows a grid of bank cards in a RecyclerView, each card a MaterialCardView built entirely in
 * code. The adapter keeps one mutable list, which updateBanks refills, and each bind gives one
 * bank to a holder. The holder fills its card and sets the card's margins from its column, found
 * as position modulo spanSize. While a bank is loading, the card shows a shimmer placeholder.
 * Otherwise it shows the shortened name and the logo, a badge for banks that are soon or
 * temporarily disabled, and a stroke while the bank is selected.
 */
package ir.mimelin.android.ui.vitrin.moneytransfer.source_bank

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.card.MaterialCardView
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import ir.mimelin.android.R
import data.model.BankListResponse
import style.applyDefaultStyle
import app.util.getContextColor
import app.util.FontProvider
import app.util.clearDefaultBackground
import app.util.hide
import app.util.loadSmallRoundedImage
import app.util.setDefaultBackground
import app.util.setVisibleOrGone
import app.view.tree.applyBackground
import app.view.tree.LayoutSizes.layoutHeight
import app.view.tree.LayoutSizes.layoutWidth

/**
 * The list passed in is stored and later mutated by updateBanks, so a caller still holding it sees
 * those changes. spanSize must be the grid's column count and nonzero, because each bind takes the
 * position modulo it.
 */
class BankListAdapter (
    private val items: ArrayList<BankListResponse.Bank>,
    private val spanSize: Int
) : RecyclerView.Adapter<BankListAdapter.BankViewHolder>() {

    @SuppressLint("NotifyDataSetChanged")
    fun updateBanks(bankList: ArrayList<BankListResponse.Bank>) {
        // bankList must be a different list object from items: clearing first would empty it too,
        // and the grid would be left blank.
        this.items.clear()
        this.items.addAll(bankList)
        // No diff is computed, so every visible holder rebinds after each update.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BankViewHolder, position: Int) {
        holder.bindBank(items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankViewHolder {
        // viewType is ignored, so every holder gets the same kind of freshly built BankView.
        return BankViewHolder(BankView(parent.context), spanSize)
    }

    override fun getItemCount(): Int = items.size

    class BankViewHolder(private val bankView: BankView, private val spanSize: Int) : RecyclerView.ViewHolder(bankView) {

        /**
         * Margins are set on every bind because a recycled holder can land in a different column.
         */
        fun bindBank(bank: BankListResponse.Bank, position: Int) {
            bankView.setBank(bank)
            val params = FrameLayout.LayoutParams(layoutWidth(), layoutHeight()).apply {
                // Example with spanSize 3: position 3 gives 0 (first column, 16dp start, 8dp end),
                // 4 gives 1 (middle, 12dp each side), and 5 gives 2 (last column). With spanSize 1
                // every position gives 0, so only the first-column branch runs.
                if (position % spanSize == 0) {
                    // First column
                    marginStart = (16 * bankView.context.resources.displayMetrics.density).toInt()
                    marginEnd = (8 * bankView.context.resources.displayMetrics.density).toInt()
                } else if (position % spanSize == spanSize - 1) {
                    // Last column
                    marginStart = (8 * bankView.context.resources.displayMetrics.density).toInt()
                    marginEnd = (16 * bankView.context.resources.displayMetrics.density).toInt()
                } else {
                    // The middle column gets equal space on both sides, so it uses left and right
                    // margins.
                    rightMargin = (12 * bankView.context.resources.displayMetrics.density).toInt()
                    leftMargin = (12 * bankView.context.resources.displayMetrics.density).toInt()
                }
                bottomMargin = (8 * bankView.context.resources.displayMetrics.density).toInt()
                topMargin = (8 * bankView.context.resources.displayMetrics.density).toInt()
            }
            // The params, including width and height, are replaced on each bind rather than
            // reused.
            bankView.layoutParams = params
        }

    }

    class BankView(context: Context) : MaterialCardView(context) {
        /**
         * The logo, name and badge all live inside this container, so one shimmer covers all
         * three.
         */
        private val shimmerContainer: ShimmerFrameLayout = ShimmerFrameLayout(context)
        private val logoView: ImageView = this.context.viewFactory.create(
            ImageView::class.java,
            this.context.wrapCtxIfNeeded(0)
        ).apply {
            id = View.NO_ID
        } as ImageView
        private val nameView: TextView = (this.context.viewFactory.create(
            TextView::class.java,
            this.context.wrapCtxIfNeeded(0)
        ).apply {
            id = View.NO_ID
        } as TextView).apply {
            applyDefaultStyle()
            setSingleLine()
            typeface = FontProvider.getMediumFont(context)
            textSize = 10f
            // Autosizing runs from 1 to 10 in 1dp steps and takes over from the fixed size above,
            // so a long single-line name shrinks to fit.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 1, 10, 1, TypedValue.COMPLEX_UNIT_DIP)
        }
        private val statusView: TextView = (this.context.viewFactory.create(
            TextView::class.java,
            this.context.wrapCtxIfNeeded(0)
        ).apply {
            id = View.NO_ID
        } as TextView).apply {
            setText(R.string.coming_soon)
            textSize = 8f
            hide()
            setTextColor(getContextColor(this.context, R.color.textColorAccentGreen))
            // These two calls set start padding to 24dp and then end padding to 12dp, each keeping
            // the other sides. The wider start padding keeps the text clear of the badge's -16dp
            // start margin set in init.
            setPaddingRelative(
                (24 * this.context.resources.displayMetrics.density).toInt(),
                paddingTop,
                paddingEnd,
                paddingBottom
            )
            setPaddingRelative(
                paddingStart,
                paddingTop,
                (12 * this.context.resources.displayMetrics.density).toInt(),
                paddingBottom
            )
            applyBackground(GradientDrawable().apply {
                setColor(ContextCompat.getColor(context, R.color.green_primary_selector))
                cornerRadius = context.resources.displayMetrics.density * 25f
            })
            // The badge stays unselected; the selection state that matters is the card's, set in
            // setBank.
            isSelected = false
            // A selected card gets a green stroke, and any other card a transparent one, so the
            // 1dp stroke only shows while the card's isSelected is true.
            val strokeColor = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_selected),
                    intArrayOf(-android.R.attr.state_selected)
                ),
                intArrayOf(
                    ContextCompat.getColor(context, R.color.green_primary_selector),
                    Color.TRANSPARENT
                )
            )
            // The stroke belongs to the card, highlighting it while selected
            this@BankView.setStrokeColor(strokeColor)
            this@BankView.strokeWidth = (1 * this.context.resources.displayMetrics.density).toInt()
        }


        init {

            // The direction is fixed whatever the locale, and the children inherit it, so START
            // gravity and start margins resolve to the right edge.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            cardElevation = 0f
            radius = this.context.resources.displayMetrics.density * 16f
            setCardBackgroundColor(Color.parseColor("#F2F4F5"))

            // Add logo to shimmer
            shimmerContainer.addView(logoView, FrameLayout.LayoutParams(
                (32 * context.resources.displayMetrics.density).toInt(),
                (32 * context.resources.displayMetrics.density).toInt()
            ).apply {
                gravity = Gravity.CENTER
                bottomMargin = (3 * context.resources.displayMetrics.density).toInt()
            })

            shimmerContainer.addView(nameView, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                bottomMargin = (6 * context.resources.displayMetrics.density).toInt()
                rightMargin = (8 * context.resources.displayMetrics.density).toInt()
                leftMargin = (8 * context.resources.displayMetrics.density).toInt()
            })

            // Add status to shimmer
            shimmerContainer.addView(statusView, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.TOP or Gravity.START
                topMargin = (6 * context.resources.displayMetrics.density).toInt()
                // The negative margin pulls the badge 16dp past the container's start edge.
                marginStart = (-16 * context.resources.displayMetrics.density).toInt()
            })

            // Add shimmer to card
            addView(shimmerContainer, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
            })
        }

        fun setBank(bank: BankListResponse.Bank) {
            when {
                // Only the backgrounds and the shimmer change here; a recycled card keeps the text
                // and image of its previous bank underneath.
                bank.isLoading -> {
                    shimmerContainer.startShimmer()
                    nameView.setDefaultBackground()
                    logoView.setDefaultBackground()
                    statusView.hide()
                }

                else -> {
                    // Strip common institution prefixes from the displayed name
                    nameView.text = bank.bankNameFa
                        ?.replace("\u0628\u0627\u0646\u06a9 ", "")
                        ?.replace("\u0645\u0648\u0633\u0633\u0647 \u0627\u0639\u062a\u0628\u0627\u0631\u06cc ", "")
                        ?.replace("\u0642\u0631\u0636 \u0627\u0644\u062d\u0633\u0646\u0647 ", "")
                    // isSoon is nullable, so only an explicit true counts. When both flags are
                    // set, the soon text wins because it is checked first.
                    statusView.setVisibleOrGone(bank.isSoon == true || bank.temporarilyDisabled)
                    if (bank.isSoon == true) {
                        statusView.setText(R.string.coming_soon)
                    } else if (bank.temporarilyDisabled) {
                        statusView.setText(R.string.temporary_unavailable)
                    }

                    // A missing logo is passed on as an empty string.
                    logoView.loadSmallRoundedImage(bank.bankLogo ?: "")

                    // The same condition that shows the badge dims the logo and name to 30%, while
                    // the badge itself stays fully opaque.
                    val alpha = if (bank.isSoon == true || bank.temporarilyDisabled) 0.3f else 1f
                    logoView.alpha = alpha
                    nameView.alpha = alpha
                    // This drives the card's stroke colour list set up with the badge.
                    isSelected = bank.isSelected
                    // Ends the placeholder effect started in the loading branch, and the next two
                    // lines remove the placeholder backgrounds.
                    shimmerContainer.hideShimmer()
                    nameView.clearDefaultBackground()
                    logoView.clearDefaultBackground()
                }
            }
        }

        // Uses the width spec for both dimensions so the card stays square
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // The height spec is dropped entirely, so a card in a 100dp-wide column is 100dp tall
            // whatever height its layout params ask for.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        }
    }

}
