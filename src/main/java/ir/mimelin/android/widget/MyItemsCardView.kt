/*
 * Builds a rounded card entirely in code that shows a titled list of payment items. It has a
 * header row with an optional add button, an empty-state block, a RecyclerView of rows and an
 * optional show-all button. Callers choose the content with setMyItem and the mode with
 * setMyItemType, then supply rows through setDataList. FAVORITE mode uses FavoriteItemView rows
 * with a popup for delete or edit, while RECENT mode trims the list to three RecentItemView rows.
 * The card owns dataList and hands that same list to ItemAdapter, so removeItem changes what the
 * adapter reads and then only notifies it; onDataChanged fires after every list change.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.PorterDuff
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bills.SavedBill
import com.google.android.material.card.MaterialCardView
import app.deeplink.LayoutParamsFactory
import app.deeplink.Operator
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import recurring.RecurringPayment
import app.util.intDpToPx
import app.util.getBoldFont
import app.util.getColorCompat
import app.util.getMediumFont
import app.util.getRegularFont
import app.util.hide
import app.util.intDpToPxCeil
import app.util.loadSmallRoundedImage
import app.util.setVisibleOrGone
import splitties.views.textColor

/**
 * The primary constructor takes the optional onDataChanged callback before attrs, and JvmOverloads
 * generates shorter Java overloads by dropping trailing defaulted parameters.
 */
class MyItemsCardView @JvmOverloads constructor(
	context: Context,
	private val onDataChanged: (() -> Unit)? = null,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

	/**
	 * Layout inflation supplies only a context and an attribute set; this maps that pair onto the
	 * primary constructor with no onDataChanged callback, because attrs is not the second
	 * parameter there.
	 */
	constructor(context: Context, attrs: AttributeSet?) : this(context, null, attrs)

	/**
	 * Click handlers are nullable lambdas invoked with ?.invoke, so a click that comes before the
	 * matching setter has been called does nothing.
	 */
	private var onAddClick: (() -> Unit)? = null
	private var onDeleteClick: ((ListItem) -> Unit)? = null
	private var onEditClick: ((ListItem) -> Unit)? = null
	private var onItemClick: ((ListItem) -> Unit)? = null
	private var onShowAllClick: (() -> Unit)? = null
	private var onEmptyStateDescClick: (() -> Unit)? = null

	/**
	 * Rows owned by the card; the same instance is passed to each new ItemAdapter, so changes made
	 * here are what the adapter reads by position.
	 */
	private val dataList = mutableListOf<ListItem>()
	/**
	 * These defaults hold until setMyItem and setMyItemType are called; myItemType decides in
	 * setDataList whether the incoming list is trimmed.
	 */
	private var myItem = MyItem.MY_CHARGES
	private var myItemType = MyItemType.FAVORITE

	private val imageView: ImageView
	private val titleView: TextView
	private val addButton: AppCompatButton
	private val emptyStateLayout: LinearLayout
	private val emptyStateImage: ImageView
	private val emptyStateTitleView: TextView
	private val emptyStateDescView: TextView
	private val recyclerView: RecyclerView
	private val showAllButton: AppCompatButton

	init {
		// Attributes are read by their index in the styleable array: a title, an image resource
		// with a fixed fallback, and two button flags that default to false. The TypedArray is
		// recycled right after, so nothing may be read from it later.
		val a = context.obtainStyledAttributes(attrs, R.styleable.MyItemsCardView, defStyleAttr, 0)
		val title = a.getString(6)
		val image = a.getResourceId(5, 2131231431)
		val showAddButton = a.getBoolean(0, false)
		val showSeeAllButton = a.getBoolean(4, false)
		a.recycle()

		// Set default card properties
		cardElevation = intDpToPx(0)
		// Corner radius is converted from dp to pixels; elevation is zero, so the card draws no
		// shadow.
		radius = intDpToPx(16)

		/** Container */
		val containerView = LinearLayout(context).apply {
			orientation = LinearLayout.VERTICAL
		}

		/** Title row */
		val titleLayout = LinearLayout(context).apply {
			orientation = LinearLayout.HORIZONTAL
		}

		// The header icon is tinted through a colour filter, so any drawable set later by
		// setMyItem or setMyItemType shows in that same tint.
		this.imageView = ImageView(context).apply {
			setColorFilter(ContextCompat.getColor(context, 2131099782))
			setImageDrawable(ContextCompat.getDrawable(context, image))
		}

		this.titleView = TextView(context).apply {
			typeface = getBoldFont(context)
			setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
			text = title ?: ""
		}

		// Hidden from the start unless the XML flag asks for it; setMyItemType(RECENT) hides it
		// again.
		this.addButton = HSButton(context, 2130969523, R.string.add).apply {
			if (!showAddButton) hide()
			setStrokeColorResource(2131099888)
			setTextColor(getColorCompat(context, 2131099888))
			strokeWidth = intDpToPxCeil(1)
			typeface = getRegularFont(context)
			textSize = 12F
			textAlignment = View.TEXT_ALIGNMENT_CENTER

			/** Set icon */
			val icDrawable = ContextCompat.getDrawable(context, 2131231247)?.apply {
				DrawableCompat.setTint(this, ContextCompat.getColor(context, 2131099888))
				// The bounds shift the icon 14dp to the left so it sits closer to the label.
				// setCompoundDrawables uses these bounds as given, unlike the intrinsic-bounds
				// variant, so they must be set before the drawable is attached.
				setBounds(
					-intDpToPxCeil(14),
					0,
					intrinsicWidth - intDpToPxCeil(14),
					intrinsicHeight
				)
			}
			// Puts the icon at the right of the label; the null entries leave the other sides
			// empty.
			setCompoundDrawables(null, null, icDrawable, null)
			compoundDrawablePadding = intDpToPxCeil(8)

			// Add click listener for add button
			setOnClickListener {
				onAddClick?.invoke()
			}
		}

		/** Add views to parent layout */
		titleLayout.addView(addButton, LayoutParamsFactory.createFrameParamsMargins(
			LayoutParamsFactory.wrapContent,
			LayoutParamsFactory.wrapContent.toFloat(),
			Gravity.CENTER_VERTICAL,
			leftMargin = 16f
		))
		// A zero-width spacer with weight 1 takes all the spare width. Children go button, spacer,
		// title, icon, so the title and header icon are pushed to the far end from the add button.
		titleLayout.addView(View(context), LayoutParamsFactory.createLinearParamsGravityWeight(0, 1, 1F, Gravity.CENTER_VERTICAL))
		titleLayout.addView(titleView, LayoutParamsFactory.createFrameParamsMargins(
			LayoutParamsFactory.wrapContent,
			LayoutParamsFactory.wrapContent.toFloat(),
			Gravity.CENTER_VERTICAL,
			rightMargin = 16f
		))
		titleLayout.addView(imageView, LayoutParamsFactory.createFrameParamsMargins(
			LayoutParamsFactory.wrapContent,
			LayoutParamsFactory.wrapContent.toFloat(),
			Gravity.CENTER_VERTICAL,
			rightMargin = 16f
		))
		containerView.addView(titleLayout, LayoutParamsFactory.createLinearParamsDpMargins(
			LayoutParamsFactory.matchParent,
			LayoutParamsFactory.wrapContent,
			topMargin = 10f
		))

		// Add divider
		containerView.addView(
			DividerView(context),
			LayoutParamsFactory.createLinearParamsDpMargins(
				LayoutParamsFactory.matchParent,
				LayoutParamsFactory.wrapContent,
				topMargin = 12f
			)
		)

		/** Empty state */
		this.emptyStateLayout = LinearLayout(context).apply {
			// Starts hidden; setDataList and removeItem show it only when dataList is empty.
			visibility = View.GONE
			orientation = LinearLayout.VERTICAL
		}

		this.emptyStateImage = ImageView(context).apply {
			adjustViewBounds = true
		}

		this.emptyStateTitleView = TextView(context).apply {
			typeface = getBoldFont(context)
			setTextSize(16f)
			textColor = ContextCompat.getColor(context, 2131099782)
			textAlignment = View.TEXT_ALIGNMENT_CENTER
			gravity = Gravity.CENTER
		}

		this.emptyStateDescView = TextView(context).apply {
			typeface = getRegularFont(context)
			setTextSize(12F)
			textColor = ContextCompat.getColor(context, 2131099780)
			textAlignment = View.TEXT_ALIGNMENT_CENTER
			gravity = Gravity.CENTER
			setPadding(intDpToPxCeil(4), intDpToPxCeil(4), intDpToPxCeil(4), intDpToPxCeil(4))
			// Forwards the click to onEmptyStateDescClick, which stays null until
			// setEmptyStateDescClickListener stores it and recolours the text.
			setOnClickListener {
				onEmptyStateDescClick?.invoke()
			}
		}

		// Add views to empty state layout
		emptyStateLayout.addView(emptyStateImage, LayoutParamsFactory.createFrameParamsMargins(
			LayoutParamsFactory.wrapContent,
			LayoutParamsFactory.wrapContent.toFloat(),
			Gravity.CENTER,
			leftMargin = 16f,
			rightMargin = 16f
		))

		emptyStateLayout.addView(emptyStateTitleView, LayoutParamsFactory.createFrameParamsMargins(
			LayoutParamsFactory.wrapContent,
			LayoutParamsFactory.wrapContent.toFloat(),
			Gravity.CENTER,
			topMargin = 20f
		))

		emptyStateLayout.addView(emptyStateDescView, LayoutParamsFactory.createFrameParamsMargins(
			LayoutParamsFactory.wrapContent,
			LayoutParamsFactory.wrapContent.toFloat(),
			Gravity.CENTER_HORIZONTAL,
			topMargin = 8f
		))

		// Add empty state layout to container
		containerView.addView(emptyStateLayout, LayoutParamsFactory.createLinearParamsGravityMargins(
			LayoutParamsFactory.wrapContent,
			LayoutParamsFactory.wrapContent,
			Gravity.CENTER,
			16,
			16,
			16,
			16
		))

		/** Recycler View */
		this.recyclerView = RecyclerView(context).apply {
			// Nested scrolling is off so the list does not take part in a scrolling parent's
			// nested scroll; because its height is wrap_content, the card grows with its rows.
			isNestedScrollingEnabled = false
		}

		containerView.addView(
			recyclerView,
			LayoutParamsFactory.createLinearParamsDpMargins(
				LayoutParamsFactory.matchParent,
				LayoutParamsFactory.wrapContent,
				bottomMargin = 16f
			)
		)

		/** See all button */
		this.showAllButton = HSButton(context, 2130969523, R.string.show_all).apply {
			// Hidden unless the XML flag is set; setMyItemType and setDataList change its
			// visibility afterwards.
			if (!showSeeAllButton) hide()
			setStrokeColorResource(2131099873)
			setTextColor(getColorCompat(context, 2131099873))
			strokeWidth = intDpToPxCeil(1)
			typeface = getRegularFont(context)
			textSize = 12F
			textAlignment = View.TEXT_ALIGNMENT_CENTER
			minHeight = intDpToPxCeil(40)
			// These padding values are raw pixels, since setPadding takes pixels and they are not
			// converted from dp like the values around them.
			setPadding(0, 4, 0, 4)

			// Add click listener for show all button
			setOnClickListener {
				onShowAllClick?.invoke()
			}
		}

		containerView.addView(
			showAllButton, LayoutParamsFactory.createFrameParamsMargins(
				140,
				LayoutParamsFactory.wrapContent.toFloat(),
				Gravity.CENTER,
				topMargin = 8f,
				bottomMargin = 16f
			)
		)

		// The vertical container is the card's only direct child and holds, in order, the header,
		// divider, empty state, list and show-all button.
		addView(containerView)
	}

	/**
	 * Adapter over the list it receives, which setDataList passes as the card's own dataList. It
	 * keeps no copy, so item count and binding reflect removals made by removeItem, and as an
	 * inner class its holders can reach the card's click lambdas.
	 */
	inner class ItemAdapter(
		private val context: Context,
		private val items: List<ListItem>
	) : RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {

		inner class ItemViewHolder(private val wrapper: ItemViewWrapper) : RecyclerView.ViewHolder(wrapper.view) {

			/**
			 * Each bind sets the row click to onItemClick with the current data, then fills the
			 * row by matching first the wrapper kind and then the item kind. An item kind that
			 * does not match its wrapper leaves the row content unchanged.
			 */
			fun bind(data: ListItem, isLastItem: Boolean) {
				// Set common click listener
				wrapper.view.setOnClickListener { onItemClick?.invoke(data) }

				// Handle view-specific binding
				when (wrapper) {
					is ItemViewWrapper.FavoriteItemHolder -> {
						val view = wrapper.favoriteItemView

						// Only the row at the last position loses its divider; hideDivider
						// detaches the divider view from the row.
						if (isLastItem) view.hideDivider()

						when (data) {
							is ListItem.BillItem -> {
								view.layoutParams = RecyclerView.LayoutParams(
									LayoutParamsFactory.matchParent,
									LayoutParamsFactory.wrapContent
								)

								/** Set title */
								val billTypeDetails = data.bill.billTypeDetails
								val name: String = billTypeDetails?.info?.title ?: ""
								view.setTitle(name)

								/** Set subtitle */
								var subtitle = "${data.bill.amount?.div(10)} ${view.context.getString(R.string.toman)}، "

								// Periods 1, 7 and 30 each append a fixed label after the
								// separator; any other period appends nothing.
								subtitle += when (data.bill.period) {
									1 -> "روزانه"
									7 -> "هفتگی"
									30 -> "ماهانه"
									else -> ""
								}

								view.setSubtitle(subtitle)

								/** Set image */
								val iconUrl: String = data.bill.billTypeDetails?.info?.iconUrl ?: ""
								view.setImageUrl(iconUrl)

								/** Set popup listener */
								view.setOnMoreClickListener { v ->
									DeleteAndEditPopupView(view.context, hasDeleteView = true, hasEditView = true).apply {
										// For bills the popup offers both delete and edit. Each
										// choice forwards this row's item and then dismisses the
										// popup passed to it.
										setOnDeleteClickListener {
											onDeleteClick?.invoke(data)
											it?.dismiss()
										}
										setOnEditClickListener {
											onEditClick?.invoke(data)
											it?.dismiss()
										}
									}.show(v)
								}
							}

							is ListItem.FavoriteTransactionItem -> {
								// hideDivider was already called above; removeView on a view that
								// is no longer attached leaves the row unchanged, so this repeat
								// has no effect.
								if (isLastItem) view.hideDivider()
								view.layoutParams = RecyclerView.LayoutParams(
									LayoutParamsFactory.matchParent,
									LayoutParamsFactory.wrapContent
								)

								/** Set title */
								view.setTitle(data.transaction.getDisplayTitle())

								/** Set subtitle */
								view.setSubtitle(data.transaction.getFormattedPrice() ?: "")

								// Each info section that is present overrides the title or icon
								// set above. Sections are applied topUp, mobilePackage, bill,
								// charity, so when two are present the later one wins; for
								// example, a bill section replaces a topUp title.
								data.transaction.info?.topUp?.let {
									it.getOperatorCode()?.let { it1 ->
										view.setImageDrawableRes(it1)
									}
									it.getTitle()?.let { it1 ->
										view.setTitle(it1)
									}
								}
								data.transaction.info?.mobilePackage?.let {
									it.getTitle()?.let { it1 ->
										view.setTitle(it1)
									}
									it.getOperatorCode()?.let { it1 ->
										view.setImageDrawableRes(it1)
									}
								}
								data.transaction.info?.bill?.let {
									// Transaction.BillType.fromType maps the raw bill type to an
									// entry that carries a string resource for the title and a
									// drawable for the icon.
									val billType = Transaction.BillType.fromType(it.getBillType())
									view.setTitle(view.context.getString(billType.title))
									view.setImageDrawableRes(billType.drawableRes)
								}
								data.transaction.info?.charity?.let {
									view.setTitle(it.getName())
									view.setImageDrawableRes(it.getIconRes())
								}

								/** Set popup listener */
								view.setOnMoreClickListener { v ->
									DeleteAndEditPopupView(view.context, hasDeleteView = true, hasEditView = false).apply {
										// Favorite transactions and saved bills only offer delete,
										// so the popup is built without the edit entry.
										setOnDeleteClickListener {
											onDeleteClick?.invoke(data)
											it?.dismiss()
										}
									}.show(v)
								}
							}

							is ListItem.SavedBillItem -> {
								view.layoutParams = RecyclerView.LayoutParams(
									LayoutParamsFactory.matchParent,
									LayoutParamsFactory.wrapContent
								)

								/** Set title */
								view.setTitle(data.savedBillItem.getBillNumber())

								/** Set subtitle */
								view.setSubtitle(data.savedBillItem.identifier)

								/** Set icon */
								try {
									// Any exception while setting the saved bill's icon is
									// swallowed here; setImageDrawableRes also catches exceptions
									// of its own.
									view.setImageDrawableRes(data.savedBillItem.iconRes)
								} catch (e: Exception) {
								}

								/** Set popup listener */
								view.setOnMoreClickListener { v ->
									DeleteAndEditPopupView(view.context, hasDeleteView = true, hasEditView = false).apply {
										setOnDeleteClickListener {
											onDeleteClick?.invoke(data)
											it?.dismiss()
										}
									}.show(v)
								}
							}

							else -> {}
						}
					}

					is ItemViewWrapper.RecentItemHolder -> {
						// Recent rows get full-width, wrap-height RecyclerView params on every
						// bind, before their content is set.
						val view = wrapper.recentItemView
						view.layoutParams = RecyclerView.LayoutParams(
							LayoutParamsFactory.matchParent,
							LayoutParamsFactory.wrapContent
						)

						if (isLastItem) view.hideDivider()

						when (data) {
							is ListItem.RecentTransactionItem -> {
								// All text and icons for a recent row come from setTransaction.
								view.setTransaction(data.transaction)
							}

							else -> {}
						}
					}
				}
			}
		}

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
			// Only two view types exist: FAVORITE's value builds a FavoriteItemView, and any other
			// value builds a RecentItemView.
			return if (viewType == MyItemType.FAVORITE.viewType) {
				ItemViewHolder(ItemViewWrapper.FavoriteItemHolder(FavoriteItemView(context)))
			} else {
				ItemViewHolder(ItemViewWrapper.RecentItemHolder(RecentItemView(context)))
			}
		}

		/**
		 * Bill, saved-bill and favorite-transaction rows share the FAVORITE type, while recent
		 * transactions use RECENT. The when is exhaustive over the sealed ListItem, so any new
		 * subclass must be added here.
		 */
		override fun getItemViewType(position: Int): Int {
			return when (items[position]) {
				is ListItem.BillItem -> MyItemType.FAVORITE.viewType
				is ListItem.SavedBillItem -> MyItemType.FAVORITE.viewType
				is ListItem.RecentTransactionItem -> MyItemType.RECENT.viewType
				is ListItem.FavoriteTransactionItem -> MyItemType.FAVORITE.viewType
			}
		}

		override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
			// isLastItem is true only at lastIndex; with three items, only position 2 passes true.
			holder.bind(items[position], position == items.lastIndex)
		}

		override fun getItemCount(): Int = items.size
	}

	/**
	 * Favorite row: a more icon at the left, a weighted title and subtitle column aligned right,
	 * and a 24-unit image at the right, with a divider below that hideDivider can detach.
	 */
	inner class FavoriteItemView @JvmOverloads constructor(
		context: Context
	) : LinearLayout(context) {
		private val iconView: ImageView
		private val imageView: ImageView
		private val titleView: TextView
		private val subtitleView: TextView
		private val divider: DividerView

		private var onMoreClickListener: ((View) -> Unit)? = null

		init {
			orientation = VERTICAL

			val containerView = LinearLayout(context).apply {
				orientation = LinearLayout.HORIZONTAL
			}

			this.iconView = ImageView(context).apply {
				// The more icon gets the theme's selectableItemBackground for touch feedback and
				// forwards each click, with the clicked view, to the listener stored by
				// setOnMoreClickListener.
				setImageDrawable(ContextCompat.getDrawable(context, 2131231300))
				setColorFilter(ContextCompat.getColor(context, 2131099850), PorterDuff.Mode.SRC_IN)
				val outValue = TypedValue()
				context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
				setBackgroundResource(outValue.resourceId)
				setOnClickListener { onMoreClickListener?.invoke(it) }
				setPadding(intDpToPxCeil(8), intDpToPxCeil(8), intDpToPxCeil(8), intDpToPxCeil(8))
			}

			val titlesContainer = LinearLayout(context).apply {
				orientation = LinearLayout.VERTICAL
			}

			this.titleView = TextView(context).apply {
				// The title is a single line ellipsized at the end, so long names are cut off
				// instead of wrapping.
				setSingleLine()
				ellipsize = TextUtils.TruncateAt.END
				typeface = getRegularFont(context)
				textColor = ContextCompat.getColor(context, 2131099782)
				setTextSize(16F)
				gravity = Gravity.RIGHT
			}

			this.subtitleView = TextView(context).apply {
				// The subtitle starts gone and only setSubtitle shows it, so a row that never gets
				// a subtitle stays one line high.
				visibility = View.GONE
				typeface = getRegularFont(context)
				textColor = ContextCompat.getColor(context, 2131099852)
				setTextSize(12F)
				gravity = Gravity.RIGHT
			}

			titlesContainer.addView(titleView, LayoutParamsFactory.createLinearParamsGravity(
				LayoutParamsFactory.matchParent,
				LayoutParamsFactory.wrapContent,
				Gravity.CENTER_VERTICAL or Gravity.RIGHT
			))

			titlesContainer.addView(subtitleView, LayoutParamsFactory.createFrameParamsMargins(
				LayoutParamsFactory.matchParent,
				LayoutParamsFactory.wrapContent.toFloat(),
				Gravity.CENTER_VERTICAL or Gravity.RIGHT,
				rightMargin = 4f
			))

			this.imageView = ImageView(context)

			containerView.addView(iconView, LayoutParamsFactory.createFrameParamsMargins(
				LayoutParamsFactory.wrapContent,
				LayoutParamsFactory.wrapContent.toFloat(),
				Gravity.CENTER,
				leftMargin = 16f
			))

			// Zero width with weight 1 lets the text column take whatever width is left after the
			// icon and the image.
			containerView.addView(titlesContainer, LayoutParamsFactory.createLinearParamsFull(
				0, LayoutParamsFactory.wrapContent,
				1F, Gravity.CENTER_VERTICAL,
				rightMargin = 24
			))

			containerView.addView(imageView, LayoutParamsFactory.createFrameParamsMargins(
				24,
				24.toFloat(),
				Gravity.CENTER_VERTICAL or Gravity.RIGHT,
				rightMargin = 16f
			))

			addView(containerView, LayoutParamsFactory.createFrameParamsGravity(
				LayoutParamsFactory.matchParent,
				LayoutParamsFactory.matchParent,
				Gravity.LEFT
			))

			this.divider = DividerView(context)
			addView(divider, LayoutParamsFactory.createLinearParamsGravityMargins(
				LayoutParamsFactory.matchParent,
				1,
				Gravity.LEFT,
				rightMargin = 32
			))
		}

		/**
		 * removeView detaches the divider from this row; calling it again once the divider is
		 * removed changes nothing.
		 */
		fun hideDivider() {
			removeView(divider)
		}

		fun setTitle(value: String) {
			titleView.text = value
		}

		fun getTitle() = titleView.text.toString()

		fun setSubtitle(value: String) {
			subtitleView.visibility = VISIBLE
			subtitleView.text = value
		}

		fun getSubtitle() = subtitleView.text.toString()

		/**
		 * ContextCompat.getDrawable throws for an unknown resource id; the exception is printed
		 * and the image keeps its previous drawable.
		 */
		fun setImageDrawableRes(@DrawableRes drawable: Int) {
			try {
				imageView.setImageDrawable(ContextCompat.getDrawable(context, drawable))
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}

		/**
		 * Always returns an empty string; setImageUrl does not store the URL.
		 */
		fun getImageUrl() = ""

		/**
		 * Loads the URL through loadSmallRoundedImage into the 24-unit image view.
		 */
		fun setImageUrl(value: String) {
			imageView.loadSmallRoundedImage(value)
		}

		fun setOnMoreClickListener(f: ((View) -> Unit)?) {
			this.onMoreClickListener = f
		}

		fun getOnMoreClickListener(): ((View) -> Unit)? {
			return onMoreClickListener
		}
	}

	/**
	 * Recent-payment row: a top row with the price at one end and the title at the other, a
	 * details row with date, subtitle and an 18-unit icon, then a divider that is always kept. It
	 * is a nested class rather than an inner one, so it cannot reach the card's state.
	 */
	class RecentItemView @JvmOverloads constructor(
		context: Context
	) : LinearLayout(context) {
		private val titleView: TextView
		private val priceView: TextView
		private val dateView: TextView
		private val subtitleView: TextView
		private val imageView: ImageView

		private val divider: DividerView

		init {
			orientation = VERTICAL

			val titleRow = LinearLayout(context).apply {
				orientation = LinearLayout.HORIZONTAL
			}

			this.titleView = TextView(context).apply {
				typeface = getMediumFont(context)
				setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
				textColor = ContextCompat.getColor(context, 2131099780)
			}
			this.priceView = TextView(context).apply {
				typeface = getBoldFont(context)
				setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
				textColor = ContextCompat.getColor(context, 2131099873)
			}

			titleRow.addView(priceView, LayoutParamsFactory.createLinearParamsGravity(
				LayoutParamsFactory.wrapContent,
				LayoutParamsFactory.wrapContent,
				Gravity.CENTER_VERTICAL or Gravity.RIGHT
			))
			// The weighted spacer pushes the price and the title to opposite ends; children go
			// price, spacer, title.
			titleRow.addView(View(context), LayoutParamsFactory.createLinearParamsWeight(0, 4, 1F))
			titleRow.addView(titleView, LayoutParamsFactory.createLinearParamsGravity(
				LayoutParamsFactory.wrapContent,
				LayoutParamsFactory.wrapContent,
				Gravity.CENTER_VERTICAL
			))
			this.addView(titleRow, LayoutParamsFactory.createLinearParamsDpMargins(
				LayoutParamsFactory.matchParent, LayoutParamsFactory.wrapContent,
				leftMargin = 16f, topMargin = 16f, rightMargin = 16f
			))

			val detailsRow = LinearLayout(context)

			this.dateView = TextView(context).apply {
				typeface = getRegularFont(context)
				setTextSize(TypedValue.COMPLEX_UNIT_SP, 11F)
				textColor = ContextCompat.getColor(context, 2131099850)
			}

			detailsRow.addView(dateView, LayoutParamsFactory.createLinearParamsGravity(
				LayoutParamsFactory.wrapContent,
				LayoutParamsFactory.wrapContent,
				Gravity.CENTER_VERTICAL or Gravity.RIGHT
			))

			// Same spacer pattern: the date sits at one end, with the subtitle and icon grouped at
			// the other.
			detailsRow.addView(View(context), LayoutParamsFactory.createLinearParamsWeight(
				0,
				LayoutParamsFactory.wrapContent,
				1F
			))

			this.subtitleView = TextView(context).apply {
				typeface = getRegularFont(context)
				setTextSize(TypedValue.COMPLEX_UNIT_SP, 11F)
				textColor = ContextCompat.getColor(context, 2131099850)
			}

			detailsRow.addView(subtitleView, LayoutParamsFactory.createFrameParamsMargins(
				LayoutParamsFactory.wrapContent,
				LayoutParamsFactory.wrapContent.toFloat(),
				Gravity.CENTER_VERTICAL,
				rightMargin = 8f
			))

			this.imageView = ImageView(context)

			detailsRow.addView(imageView, LayoutParamsFactory.createLinearParamsGravity(18, 18, Gravity.CENTER))

			this.addView(detailsRow, LayoutParamsFactory.createLinearParamsDpMargins(
				LayoutParamsFactory.matchParent, LayoutParamsFactory.wrapContent,
				leftMargin = 16f, topMargin = 8f, rightMargin = 16f
			))

			this.divider = DividerView(context)
			addView(divider, LayoutParamsFactory.createLinearParamsDpMargins(
				LayoutParamsFactory.matchParent,
				1,
				topMargin = 16f
			))

			setOnClickListener {
				val outValue = TypedValue()
				context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
				setBackgroundResource(outValue.resourceId)
			}
		}

		/**
		 * Fills the row in a fixed order: the generic title and price first, then each info
		 * section that is present overrides title, subtitle or icon, and the issued date comes
		 * last. A null transaction returns before any text changes, so the row keeps what it
		 * already showed.
		 */
		fun setTransaction(transaction: Transaction?) {
			transaction ?: return

			setTitle(transaction.getDisplayTitle())
			setPrice(transaction.getFormattedPrice() ?: "")

			/** Set subtitle */
			transaction.info?.topUp?.let {
				it.getOperatorCode()?.let { drawable ->
					setImageDrawableRes(drawable)
				}
				it.getTitle()?.let { title ->
					setTitle(title)
				}
				// Operator.nameOf turns the operator name into the subtitle; this runs for every
				// topUp, even when the operator code is null.
				setSubtitle(Operator.nameOf(it.getOperatorName()))
			}
			transaction.info?.mobilePackage?.let {
				it.getTitle()?.let { title ->
					setTitle(title)
				}
				it.getOperatorCode()?.let { drawable ->
					setImageDrawableRes(drawable)
				}
				setSubtitle(Operator.nameOf(it.getOperatorName()))
			}
			transaction.info?.bill?.let {
				val billType = Transaction.BillType.fromType(it.getBillType())
				setTitle(context.getString(billType.title))
				// When the bill description is null, the subtitle is left as it was.
				it.getDescription()?.let { description ->
					setSubtitle(description)
				}
				setImageDrawableRes(billType.drawableRes)
			}
			transaction.info?.charity?.let {
				setTitle(it.getName())
				// Charity rows take their subtitle from the transaction's persianDescription
				// rather than from the charity info.
				setSubtitle(transaction.persianDescription)
				setImageDrawableRes(it.getIconRes())
			}
			transaction.info?.moneyTransfer?.let {
				// The card labels are looked up through Base.getAppContext rather than the row's
				// own context.
				val moneyTransferString = Base.getAppContext().getString(R.string.from_card)
				// The number after the first '*' is shown first, then the part before the last
				// '*'. For "6037*1234" this gives "1234 **** 6037". If there is no '*', the
				// part before it is empty.
				val sourceCardNo = it.getSource().substring(it.getSource().indexOf('*') + 1)
				val sourceCardPrefix = it.getSource().substringBeforeLast('*', "")
				setSubtitle("$moneyTransferString $sourceCardNo **** $sourceCardPrefix")

				val destinationCardString = Base.getAppContext().getString(R.string.to_card)
				// The destination is split the same way as the source and becomes the title, with
				// the to-card label in front.
				val destinationCardNo = it.getDestination().substring(it.getDestination().indexOf('*') + 1)
				val destinationCardPrefix = it.getDestination().substringBeforeLast('*', "")
				setTitle("$destinationCardString $destinationCardNo **** $destinationCardPrefix")
				it.getCardType()?.let { drawable ->
					setImageDrawableRes(drawable)
				}
			}

			// The date is set after all sections, so no section can replace it.
			setDate(transaction.getIssuedDate())
		}

		fun hideDivider() {
			// Recent items keep their divider
		}

		fun setTitle(value: String) {
			titleView.text = value
		}

		fun getTitle() = titleView.text.toString()

		fun setSubtitle(value: String) {
			subtitleView.text = value
		}

		fun getSubtitle() = subtitleView.text.toString()

		fun setPrice(value: String) {
			priceView.text = value
		}

		fun getPrice() = priceView.text.toString()

		fun setDate(value: String) {
			dateView.text = value
		}

		fun getDate() = dateView.text.toString()

		fun setImageDrawableRes(@DrawableRes drawable: Int) {
			try {
				this.imageView.setImageDrawable(ContextCompat.getDrawable(context, drawable))
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
	}

	/**
	 * Returns the live list, not a copy; changes made through it reach the adapter only after a
	 * notify call.
	 */
	fun getMDataList() = dataList


	/**
	 * Each call clears and refills the list and attaches a new LinearLayoutManager and
	 * ItemAdapter, so there is no diffing. setMyItemType must run first, because the stored mode
	 * decides the trimming here.
	 */
	fun setDataList(dataList: List<ListItem>) {
		this.dataList.clear()
		when (myItemType) {
			MyItemType.FAVORITE -> {
				this.dataList.addAll(dataList)
			}

			MyItemType.RECENT -> {
				// Keeps indices 0 through 2; a list of five recent payments keeps only its first
				// three.
				this.dataList.addAll(dataList.filterIndexed { index, _ -> index <= 2 })
			}
		}

		// The see-all check uses the incoming list's size, not the trimmed one. Five recent items
		// still show three rows but keep the button. In RECENT mode a later longer list shows
		// the button again.
		if (dataList.size <= 3) showAllButton.visibility = View.GONE
		else if (myItemType == MyItemType.RECENT) showAllButton.visibility = View.VISIBLE
		recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
		recyclerView.adapter = ItemAdapter(context, this.dataList)

		// The empty state follows the stored list, so in RECENT mode any non-empty input hides it.
		emptyStateLayout.setVisibleOrGone(this.dataList.isEmpty())
		onDataChanged?.invoke()
	}

	/**
	 * Depends on the adapter sharing dataList. The index is found before removal so that
	 * notifyItemRemoved gets the old position. ListItem subclasses are plain classes, so indexOf
	 * and remove match by identity and need the same instance that was bound.
	 */
	fun removeItem(item: ListItem) {
		// Find the index of the item to remove
		val indexToRemove = dataList.indexOf(item)

		// Remove the item from the list
		dataList.remove(item)

		// Notify the RecyclerView about the removal
		recyclerView.adapter?.notifyItemRemoved(indexToRemove)

		// Refresh the last item so its divider is updated
		recyclerView.adapter?.let {
			// itemCount reads the list after removal. With four rows, removing row 1 leaves three,
			// and row 2 is rebound as the last row, which hides its divider.
			recyclerView.adapter?.notifyItemChanged(it.itemCount - 1)
		}

		// Check if the list is now empty to update the empty state layout visibility
		emptyStateLayout.setVisibleOrGone(dataList.isEmpty())

		onDataChanged?.invoke()
	}


	/**
	 * Sets the header title and icon, plus the empty-state image, title and description, from the
	 * entry. A later setMyItemType(RECENT) replaces the header title and icon, and calling
	 * setMyItem after that restores them, so call order matters.
	 */
	fun setMyItem(value: MyItem) {
		titleView.text  = context.getString(value.title)
		imageView.setImageDrawable(ContextCompat.getDrawable(context, value.image))
		try {
			// Lookup errors for the empty-state image are swallowed, leaving whatever image was
			// there before.
			emptyStateImage.setImageDrawable(ContextCompat.getDrawable(context, value.emptyStateDrawable))
		} catch(e: Exception) {
		}
		// A value of -1 marks no description; an empty result hides the description view.
		emptyStateDescView.text = if (value.emptyStateDes != -1) context.getString(value.emptyStateDes) else ""
		if (emptyStateDescView.text.isEmpty()) emptyStateDescView.hide()
		emptyStateTitleView.text = context.getString(value.emptyStateTitle)
		myItem = value
	}
	fun getMyItem() = myItem
	fun getMyItemType() = myItemType

	/**
	 * FAVORITE only hides show-all. RECENT swaps in a fixed header title and icon, hides the add
	 * button and shows show-all. The mode is stored last and is read by setDataList.
	 */
	fun setMyItemType(value: MyItemType) {
		when (value) {
			MyItemType.FAVORITE -> {
				showAllButton.visibility = View.GONE
			}
			MyItemType.RECENT -> {
				titleView.text = context.getString(R.string.recent_payments)
				imageView.setImageDrawable(ContextCompat.getDrawable(context, 2131231230))
				addButton.visibility = View.GONE
				showAllButton.visibility = View.VISIBLE
			}
		}
		myItemType = value
	}

	/**
	 * Set add click listener of the class
	 *
	 * @return class
	 */
	fun setOnAddClickListener(onAddClickListener: () -> Unit) = also { onAddClick = onAddClickListener }

	/**
	 * Set deleteClick listener of the class
	 *
	 * @return class
	 */
	fun setOnDeleteClickListener(onDeleteClickListener: (ListItem) -> Unit) = also { onDeleteClick = onDeleteClickListener }

	/**
	 * Set itemClick listener of the class
	 *
	 * @return class
	 */
	fun setOnItemClickListener(onItemClickListener: (ListItem) -> Unit) = also { onItemClick = onItemClickListener }

	/**
	 * Set show all click listener of the class
	 *
	 * @return class
	 */
	fun setOnShowAllClickListener(onShowAllClickLisntener: () -> Unit) = also { onShowAllClick = onShowAllClickLisntener }

	/**
	 * set empty state desc click listener
	 *
	 * @param onEmptyStateDescClickListener
	 *
	 * @return class
	 */
	fun setEmptyStateDescClickListener(onEmptyStateDescClickListener: () -> Unit) = also {
		// The recolouring marks the description as tappable; the stored listener is invoked from
		// the description's click handler.
		emptyStateDescView.setTextColor(ContextCompat.getColor(context, 2131099873))
		onEmptyStateDescClick = onEmptyStateDescClickListener
	}

	/**
	 * The kinds of row the card can show. None of them overrides equals, so two wrappers around
	 * the same bill count as different items for indexOf and remove. BillItem's bill is a var and
	 * can be replaced after the row is bound.
	 */
	sealed class ListItem {
		class BillItem(var bill: RecurringPayment.Item) : ListItem()

		class SavedBillItem(val savedBillItem: SavedBill) : ListItem()

		class RecentTransactionItem(val transaction: Transaction) : ListItem()

		class FavoriteTransactionItem(val transaction: Transaction) : ListItem()
	}

	/**
	 * Pairs a row view with a typed reference to it, so bind can call the concrete view's setters
	 * after a single when.
	 */
	sealed class ItemViewWrapper(val view: View) {
		class FavoriteItemHolder(val favoriteItemView: FavoriteItemView) : ItemViewWrapper(favoriteItemView)
		class RecentItemHolder(val recentItemView: RecentItemView) : ItemViewWrapper(recentItemView)
	}

	@Keep
	enum class MyItemType(val viewType: Int) {
		FAVORITE(0),
		RECENT(1),
	}

	/**
	 * Each entry bundles the header title and icon, the empty-state drawable, title and
	 * description resources, and two key arrays: lowercase filter keys and camelCase transaction
	 * type names.
	 */
	@Keep
	enum class MyItem(
		@StringRes val title: Int,
		@DrawableRes val image: Int,
		@DrawableRes val emptyStateDrawable: Int,
		@StringRes val emptyStateTitle: Int,
		@StringRes val emptyStateDes: Int,
		val filterList: Array<String>,
		val transactionTypes: Array<String>,
	) {
		MY_CHARGES(
			R.string.quick_access,
			2131231234, 2131231473, R.string.my_charges_empty_state_desc, R.string.add_shortcut_guide,
			arrayOf("topup", "mobileinternet"),
			arrayOf("topUp", "mobileInternetPackage")
		),
		MY_BILLS(
			R.string.my_bills,
			2131231091, 2131231464, R.string.empty_state_bill, R.string.my_bills_empty_state_desc,
			arrayOf("bill"),
			arrayOf("bill")
		),
		/**
		 * MY_CHARITIES_RECURRENT and MY_CHARITIES share the same icon and empty state; only the
		 * title and the description differ.
		 */
		MY_CHARITIES_RECURRENT(
			R.string.recurrent_payments, 2131231613,
			2131231146, R.string.add_recurrent_payment_title,
			R.string.add_recurrent_payment_description, arrayOf("charity"), arrayOf("charity")
		),
		MY_CHARITIES(
			R.string.my_charities, 2131231613,
			2131231146, R.string.add_recurrent_payment_title,
			R.string.empty_string, arrayOf("charity"), arrayOf("charity")
		),
		/**
		 * MY_CARDS reuses recent_payments as its header title.
		 */
		MY_CARDS(
			R.string.recent_payments, 2131231246,
			2131231200, R.string.no_money_trasfer,
			R.string.empty_text, arrayOf("moneyTransfer"), arrayOf("moneyTransfer")
		),
	}
}
