/*
 * Draws a bank card, an IBAN (sheba) entry or a destination card as an inflated card layout whose
 * background takes the bank's color. The caller creates the view, may register a click callback,
 * then calls bind with a CardRowModel. bind fills the texts and logo for the matching row type
 * and, when a bank is found, calls setItemBackground. During construction the text watcher is
 * created first; init then inflates the binding and calls setupView, which attaches the watcher to
 * the card number and wires container clicks to the stored callback.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.databinding.ConstraintCardBindingBase
import app.deeplink.GroupSpacingTextWatcher
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.ui.vitrin.cards.myCards.view.MyCardsFragment.CardRowModel
import app.util.getDrawableOrNull
import app.util.hide

class DebitCardView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(
  context,
  attrs,
  defStyleAttr
) {

  /**
   * Returns this so a call can be chained after construction. A header row, a row whose card or
   * sheba is null, and any other model type leave the views as they are.
   */
  fun bind(model: CardRowModel): DebitCardView {
    when (model) {
      is CardRowModel.MyCardsHeader -> {
      }
      is CardRowModel.OwnedCardRow -> {
        val debitCard = model.card
        if (debitCard != null) {
          binding.tvBankName.text = debitCard.getPersianName()
          binding.tvOwnerName.text = debitCard.ownerName
          binding.tvCardNumber.text = debitCard.cardNumber
          // An empty IBAN hides the sheba line. Otherwise it is shown with an IR- prefix, so
          // "1234" becomes "IR-1234".
          if (debitCard.iban.isNotEmpty())
            binding.tvSheba.text = "%s-%s".format("IR", debitCard.iban)
          else
            binding.tvSheba.hide()
          // When no logo is found for the bank name, the let block is skipped and the image view
          // keeps whatever drawable it already had.
          DebitCard.getLogoByBankName(debitCard.bankName)
            ?.let {
              binding.ivBankLogo.setImageDrawable(
                context.getDrawableOrNull(it)
              )
            }
          binding.tvExpDate.text = debitCard.getExpDate()
          // The background color is looked up by card number. If no bank matches,
          // setItemBackground is not called and the background stays unchanged.
          DebitCard.getByCardNumber(debitCard.cardNumber)?.let { setItemBackground(it.bankColor) }
        }
      }
      is CardRowModel.ShebaRow -> {
        val iban = model.sheba
        if (iban != null) {
          // An IBAN row has no card number, so the more view and the card number line are hidden,
          // and the color is looked up by bank name instead.
          binding.viewMore.visibility = View.GONE
          binding.tvBankName.text = iban.getBankName()
          binding.tvOwnerName.text = iban.fullName
          binding.tvSheba.text = "%s-%s".format("IR", iban.getIbanDigits())
          DebitCard.getLogoByBankName(iban.bank)
            ?.let {
              binding.ivBankLogo.setImageDrawable(
                context.getDrawableOrNull(it)
              )
            }
          binding.tvCardNumber.hide()
          DebitCard.getByBankName(iban.bank)?.let { setItemBackground(it.bankColor) }
        }
      }

      is CardRowModel.DestinationCardRow -> {
        val destinationCard = model.card
        if (destinationCard != null) {
          binding.viewMore.visibility = View.GONE
          binding.tvBankName.text = destinationCard.getPersianName()
          binding.tvOwnerName.text = destinationCard.ownerName
          binding.tvCardNumber.text = destinationCard.cardNumber
          DebitCard.getLogoByBankName(destinationCard.bankName)
            ?.let {
              binding.ivBankLogo.setImageDrawable(
                context.getDrawableOrNull(it)
              )
            }
          if (destinationCard.iban.isNotEmpty())
            binding.tvSheba.text = "%s-%s".format("IR", destinationCard.iban)
          else binding.tvSheba.hide()
          DebitCard.getByCardNumber(destinationCard.cardNumber)?.let { setItemBackground(it.bankColor) }
        }
      }
      else -> {}
    }
    return this
  }

  private lateinit var gradientDrawable: GradientDrawable
  private val binding: ConstraintCardBindingBase

  private var onItemClickListener: (() -> Unit)? = null
  val container: ConstraintLayout
  /**
   * Kotlin runs property initializers and init blocks in declaration order, so this watcher exists
   * before init calls setupView, which attaches it.
   */
  private val cardNumberWatcher = GroupSpacingTextWatcher(context, 16f)

  init {
    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    binding = ConstraintCardBindingBase.inflate(inflater, null, false)
    container = binding.container
    val rootView = binding.root
    addView(
      rootView, LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT
      ).apply {
        gravity = FrameLayout.LayoutParams.MATCH_PARENT
      }
    )
    setupView()
  }

  /**
   * Stacks three layers, bottom to top. The first is a solid fill of the bank color, since both
   * gradient stops are equal. The second is a transparent-to-translucent-white sheen running from
   * top-right to bottom-left. The third is the bg_card_view_shape drawable. Both gradient layers
   * get a 12dp corner radius, for example 36px at density 3.
   */
  private fun setItemBackground(bankColorRes: Int) {
    val backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.bg_card_view_shape)
    val linearGradient = GradientDrawable(
      GradientDrawable.Orientation.TR_BL, intArrayOf(
        ContextCompat.getColor(context, bankColorRes),
        ContextCompat.getColor(context, bankColorRes)
      )
    )
    linearGradient.cornerRadius = 12f * context.resources.displayMetrics.density

    gradientDrawable = GradientDrawable(
      GradientDrawable.Orientation.TR_BL,
      intArrayOf(Color.parseColor("#00FFFFFF"), Color.parseColor("#26FFFFFF"))
    )
    gradientDrawable.cornerRadius = 12f * context.resources.displayMetrics.density

    val layerDrawable =
      LayerDrawable(arrayOf<Drawable?>(linearGradient, gradientDrawable, backgroundDrawable))

    binding.rootView.background = layerDrawable
  }

  fun setupView() {
    container.apply {
      isClickable = true
      isFocusable = true
      // Resolves the theme's selectableItemBackground attribute to its resource id, so the
      // container shows the platform's touch feedback.
      setBackgroundResource(TypedValue().let {
        this@DebitCardView.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, it, true)
        it.resourceId
      })
    }
    // Clears the outer FrameLayout's own background; the card colors are drawn on the inflated
    // root by setItemBackground.
    this.background = null
    binding.tvCardNumber.addTextChangedListener(cardNumberWatcher)
    // A tap is forwarded only if a callback is set; until setOnItemClickListener is called, taps
    // do nothing.
    container.setOnClickListener {
      onItemClickListener?.invoke()
    }
  }

  fun setOnItemClickListener(onClickListener: () -> Unit) {
    onItemClickListener = onClickListener
  }
}
