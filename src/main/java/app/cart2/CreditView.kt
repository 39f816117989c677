/*
 * Builds a credit screen in code: a card image with the card number, holder name and balance on
 * top, an add-credit button, and a card panel that holds a details link, a paged list of wallet
 * rows and an empty-state view. Rows live in the shared items list, and the inner CreditAdapter
 * reads that list directly for its count, view types and binding, so every change to the list is
 * paired with a notify call. showPicker must run before updateCredits or setCredits, because both
 * use the adapter that showPicker creates. updateCredits replaces the first page and setCredits
 * appends later ones. After any full page of 10, a load-more footer is added, and binding that
 * footer asks the listener for the next page number.
 */
package app.cart2

import android.annotation.SuppressLint
import ir.mimelin.android.R
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.deeplink.LayoutParamsFactory
import app.invite.WalletItem
import app.ui.createOutlinedButton
import app.ui.dpToPx
import app.util.AppHelpers
import app.util.FontProvider
import app.util.getColorCompat
import app.util.getContextColor
import app.util.getStringRes
import app.util.show
import app.util.tintDrawable
import app.util.toArrayList
import app.view.tree.dimenPx
import app.view.tree.matchParentSize
import app.view.tree.setBackgroundColorInt
import app.view.tree.setBackgroundColorRes
import app.view.tree.wrapContentSize
import com.google.android.material.button.MaterialButton
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.centerInParent
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.endToStartOf
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.core.add
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.recyclerview.recyclerView

class CreditView(override val ctx: Context) : CreditCardView {

    /**
     * Holds data rows and, at most, one trailing load-more footer, as kept by setCredits and
     * updateCredits. The inner adapter reads this same list, so the list and the adapter's
     * notifications must stay in step.
     */
    val items: ArrayList<CreditItem> = arrayListOf()
    /**
     * Assigned only in showPicker. Touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: CreditAdapter
    override val root: LinearLayout

    private val cardNumberView: TextView
    private val nameView: TextView
    private val amountView: TextView
    private val increaseButton: MaterialButton
    private val detailsLink: TextView
    private val emptyState: LinearLayout
    private val recycler: RecyclerView

    init {
        cardNumberView = textView {
            typeface = FontProvider.getBoldFont(ctx)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            setTextColor(color(2131099918))
            textDirection = View.TEXT_DIRECTION_INHERIT
        }

        nameView = textView {
            typeface = FontProvider.getMediumFont(ctx)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTextColor(color(2131099918))
            gravity = Gravity.RIGHT
        }
        amountView = textView {
            typeface = FontProvider.getMediumFont(ctx)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTextColor(color(2131099918))
        }

        // initView sets both horizontal paddings to 10dp and keeps the button's existing top and
        // bottom padding.
        increaseButton = createOutlinedButton(
            R.string.add_credit,
            2131099873,
            icon = 2131231342,
            iconColorRes = 2131099873,
            strokeColorRes = 2131099873,
            strokeWidth = 2,
            initView = { dpToPx(10).let { setPadding(it, paddingTop, it, paddingBottom) } }
        )
        detailsLink = textView {
            text = getStringRes(this, R.string.cart_credit_show_details)
            typeface = FontProvider.getBoldFont(ctx)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(color(2131099818))
            compoundDrawablePadding = dip(8)
            // The arrow is tinted with the same colour resource as the link text. If the drawable
            // lookup returns null, the link simply has no end icon.
            val drawable = ContextCompat.getDrawable(context, R.drawable.baseline_keyboard_arrow_down_24)?.apply {
                tintDrawable(this, getContextColor(this@textView, 2131099818))
            }
            setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        }
        // Hidden at first. updateCredits makes it visible only when it receives an empty result.
        emptyState = verticalLayout {
            gravity = Gravity.CENTER
            visibility = View.GONE
            add(imageView {
                setImageResource(R.drawable.ic_empty_result)
            }, lParams(wrapContent, wrapContent))
            add(textView {
                text = getStringRes(this, R.string.no_result)
                setTextColor(color(2131099780))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            }, lParams(wrapContent, wrapContent) { topMargin = dip(8) })
        }

        // Hidden until updateCredits receives at least one row.
        recycler = recyclerView {
            layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)
            isVerticalScrollBarEnabled = false
            visibility = View.GONE
        }

        root = verticalLayout {
            // The RTL direction applies whatever the locale, so every start margin and start
            // constraint below lands on the right edge.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            setBackgroundColorRes(this, 2131099921)
            add(
                constraintLayout {
                    add(imageView {
                        setImageResource(R.drawable.bg_credit_card)
                        adjustViewBounds = true
                    }, lParams(0, 0) {
                        topOfParent()
                        bottomOfParent()
                        dimensionRatio = "328:124"
                        startOfParent(dip(16))
                        endOfParent(dip(16))
                    })

                    add(cardNumberView, lParams(wrapContent, wrapContent) { centerInParent() })
                    add(amountView, lParams(wrapContent, wrapContent) {
                        endOfParent(dip(32))
                        bottomOfParent(dip(16))
                    })
                    // A width of 0 with the end tied to amountView limits the name to the space
                    // between the 32dp start inset and the amount's start edge.
                    add(nameView, lParams(0, wrapContent) {
                        startOfParent(dip(32))
                        bottomOfParent(dip(16))
                        endToStartOf(amountView)
                    })
                },
                lParams(matchParent, wrapContent) { topMargin = dip(16) }
            )
            // The button's height comes from a dimension resource rather than from wrap_content.
            add(increaseButton, lParams(matchParent, dimenPx(context, 2131165282)) {
                marginStart = dip(16)
                marginEnd = dip(16)
                topMargin = dip(16)
            })

            val content = verticalLayout {
                add(detailsLink, lParams(matchParent, wrapContent) {
                    gravity = Gravity.TOP or Gravity.END
                    topMargin = dip(16)
                    marginStart = dip(16)
                })
                add(recycler, lParams(matchParent, wrapContent) {
                    topMargin = dip(16)
                    bottomMargin = dip(16)
                })
                add(emptyState, lParams(matchParent, matchParent) {
                    gravity = Gravity.CENTER
                    topMargin = dip(16)
                    bottomMargin = dip(16)
                })
            }
            // The details link, the list and the empty state are stacked inside this card and
            // placed 24dp below the button.
            add(CardView(ctx).apply {
                setBackgroundColorInt(this, getContextColor(this, 2131099918))
                add(content, lParams(matchParent, matchParent))
            }, lParams(matchParent, matchParent) { topMargin = dip(24) })
        }
    }

    /**
     * Appends one later page. Before anything else it reads the last element, so the list must
     * already hold rows, for example from updateCredits. Worked case: 10 rows plus the footer make
     * 11. Removing the footer notifies position 10, adding 10 rows gives 20 and the range (10,
     * 10), and another full page puts the new footer at 20.
     */
    override fun setCredits(creditData: ArrayList<WalletItem>) {
        if (creditData.size > 0) {
            val items = creditData.map { CreditItem.CreditDataItem(it) }.toArrayList()
            // The local `items` shadows the field, which is why every field access below is
            // written `this.items`.
            items.also { list ->
                if (this.items[this.items.lastIndex].type == CreditItem.LoadMoreItem.DEFAULT.type) {
                    this.items.removeAt(this.items.lastIndex)
                    adapter.notifyItemRemoved(this.items.size)
                }
                this.items.addAll(list)
                // The range starts where the new rows were actually inserted, after any footer
                // removal.
                adapter.notifyItemRangeInserted(this.items.size - list.size, list.size)
                // A full page of 10 means more may follow, so the load-more footer is appended
                if (creditData.size == 10) {
                    this.items.add(CreditItem.LoadMoreItem.DEFAULT)
                    adapter.notifyItemInserted(this.items.size - 1)
                }
            }
        } else {
            // An empty page only drops the footer, so no further page is requested. The rows
            // already shown stay as they are.
            if (this.items[this.items.lastIndex].type == CreditItem.LoadMoreItem.DEFAULT.type) {
                this.items.remove(this.items[this.items.lastIndex])
                // Here `items` means the field again. After the removal its size equals the
                // footer's old index.
                adapter.notifyItemRemoved(items.size)
            }
        }
    }

    override fun showPicker(context: Context, loadMoreListener: (Int) -> Unit, lastPage: Boolean) {
        // Each call builds a fresh adapter, so its page counter starts again at 0 and the first
        // footer bind requests page 1.
        adapter = CreditAdapter(context, loadMoreListener, lastPage)
        recycler.adapter = adapter
    }

    override fun showCardInfo(
        cardNumber: String,
        name: String,
        creditAmount: String,
    ) {
        // The card number is reformatted with spaces by AppHelpers before it is shown.
        cardNumberView.text = AppHelpers.formatCardNumberSpaces(cardNumber)
        nameView.text = name
        // creditAmount must parse as a Long once trimmed, otherwise toLong throws
        // NumberFormatException. The number and the currency suffix get separate fonts and sizes,
        // 20f and 12f.
        amountView.text = AppHelpers.buildJoinedSpannable(
            AppHelpers.formatNumber(creditAmount.trim().toLong()),
            " ${ctx.getString(R.string.currency)}",
            getColorCompat(ctx, 2131099918),
            getColorCompat(ctx, 2131099918),
            FontProvider.getBoldFont(ctx),
            FontProvider.getRegularFont(ctx),
            20f,
            12f
        )
    }

    /**
     * Replaces the whole list with the first page.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun updateCredits(creditData: ArrayList<WalletItem>) {
        if (creditData.size > 0) {
            val items = creditData.map { CreditItem.CreditDataItem(it) }.toArrayList()
            items.also { list ->
                this.items.clear()
                this.items.addAll(list)
                adapter.notifyDataSetChanged()
                show(recycler)
                if (creditData.size == 10) {
                    this.items.add(CreditItem.LoadMoreItem.DEFAULT)
                    adapter.notifyItemInserted(this.items.size - 1)
                }
            }
        } else {
            // On an empty result the current rows and the recycler's visibility are not changed.
            // Only the empty-state view is shown.
            show(emptyState)
        }
    }

    private fun onIncreaseClick(listenerIncreaseCredit: () -> Unit, view: View) {
        listenerIncreaseCredit()
    }

    override fun setOnConfirm(listenerIncreaseCredit: () -> Unit) {
        // setOnClickListener replaces any earlier listener, so only the most recent callback
        // passed in runs.
        increaseButton.setOnClickListener {
            onIncreaseClick(listenerIncreaseCredit, it)
        }
    }

    inner class CreditAdapter(
        private val context: Context, private val loadMoreListener: (Int) -> Unit, private val lastPage: Boolean,
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Incremented before each load-more call, so the requests start at 1 and then count 2, 3
         * and so on.
         */
        private var page = 0

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            when (viewHolder) {
                is DataViewHolder -> {
                    val item = items[position]
                    viewHolder.bind(item)
                }

            }
            // Binding the last position asks for the next page, but only when that item is the
            // load-more footer, which is present only after a full page. `lastPage` is stored but
            // not checked here.
            if (position == items.size - 1 && items[position].type == CreditItem.LoadMoreItem.DEFAULT.type) loadMoreListener(++page)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // The view type comes from getItemViewType: 1 builds a credit-details row, and 2 or
            // any other value builds the plain placeholder.
            return when (viewType) {
                CreditItem.CreditDataItem.getCreditType() -> {
                    DataViewHolder(
                        binding = creditDetails(context) {
                            root.layoutParams = FrameLayout.LayoutParams(matchParentSize(), wrapContentSize()).apply {
                                setMargins(dpToPx(8), dpToPx(4), dpToPx(8), dpToPx(4))
                            }
                        }
                    )
                }

                CreditItem.LoadMoreItem.DEFAULT.type -> {
                    PlaceholderViewHolder(
                        LayoutInflater.from(parent.context).inflate(R.layout.item_placeholder, parent, false).apply {
                            // The inflated placeholder's layout params are replaced with
                            // match_parent width and wrap_content height.
                            layoutParams = ViewGroup.LayoutParams(
                                LayoutParamsFactory.matchParent,
                                LayoutParamsFactory.wrapContent
                            )
                            setBackgroundColorInt(this, ContextCompat.getColor(this.context, 2131099918))
                        }
                    )
                }

                else -> {
                    PlaceholderViewHolder(
                        LayoutInflater.from(parent.context).inflate(R.layout.item_placeholder, parent, false).apply {
                            layoutParams = ViewGroup.LayoutParams(
                                LayoutParamsFactory.matchParent,
                                LayoutParamsFactory.wrapContent
                            )
                            setBackgroundColorInt(this, ContextCompat.getColor(this.context, 2131099918))
                        }
                    )
                }
            }
        }

        override fun getItemCount() = items.size

        /**
         * Returns the item's own type field, so data rows report 1 and the footer reports 2.
         */
        override fun getItemViewType(position: Int) = items[position].type

        inner class DataViewHolder(val binding: CreditDetailsBinding) : RecyclerView.ViewHolder(binding.root) {
            /**
             * Footer items, and data rows whose info is null, return without calling setDetails.
             */
            fun bind(item: CreditItem) {
                if (item !is CreditItem.CreditDataItem) return
                val data = item.data
                val info = data.info ?: return
                // A null amountRial counts as 0 and is divided by 10, so 25000 is shown as 2500. A
                // missing title or type is passed on as an empty string.
                binding.setDetails(
                    info.title.orEmpty(),
                    info.persianDescription,
                    (info.amountRial ?: 0).div(10),
                    data.getAmountText(),
                    info.type.orEmpty(),
                )
            }
        }

        inner class PlaceholderViewHolder(val view: View) : RecyclerView.ViewHolder(view)
    }

    /**
     * These type numbers serve both as RecyclerView view types and as the test that identifies the
     * footer.
     */
    sealed class CreditItem(val type: Int) {
        class CreditDataItem(val data: WalletItem) : CreditItem(getCreditType()) {
            companion object Holder {
                /**
                 * Returns 1, the value that onCreateViewHolder matches to build data rows.
                 */
                fun getCreditType(): Int = 1
            }
        }

        class LoadMoreItem : CreditItem(2) {
            companion object {
                /**
                 * A single shared footer instance. The code finds it by comparing its type, not by
                 * identity.
                 */
                val DEFAULT = LoadMoreItem()
            }
        }
    }
}
