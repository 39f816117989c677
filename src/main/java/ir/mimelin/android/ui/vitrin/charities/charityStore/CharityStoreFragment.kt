/*
 * Shows a charity's store screen where the user types or picks a donation amount, then passes a
 * transaction request to the hosting activity and the view model. The screen is built in code:
 * onCreateView stacks a toolbar above the lazily created product list view, and setupViews wires
 * the view model navigator, the presenter, a keyboard listener and then setUp. setUp first renders
 * the store from the navigation args, then refreshes it from the view model's store flow and shows
 * or hides the related products section from its products flow. The amount chips and the text
 * field stay in step: a chip writes its value into the field, and typing an amount selects the
 * matching chip.
 */
package ir.mimelin.android.ui.vitrin.charities.charityStore

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.feature.shop.ShopAction
import app.feature.shop.StoreScreen
import dagger.hilt.android.AndroidEntryPoint
import app.donation.CharityInfo
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.data.model.api.shop.Store
import ir.mimelin.android.data.model.api.transaction.CharityTransactionRequest
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.shop.self.ShopActivity
import ir.mimelin.android.ui.vitrin.charities.baseActivity.BaseCharityActivity
import ir.mimelin.android.ui.vitrin.charities.viewModel.CharityViewModel
import ir.mimelin.android.widget.CustomEditText
import javax.inject.Inject
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import kotlinx.coroutines.flow.collectLatest
import app.charity.nav.CharityStoreFragmentArgs
import app.charity.nav.CharityStoreFragmentDirections
import ui.base.viewmodel.BaseNavigator
import app.base.presenter.PresenterView
import app.cart2.ProductListView
import products.createProductList
import app.ui.ScreenView
import app.ui.createToolbar
import app.util.hide
import app.util.show
import app.ui.core.wrapCtxIfNeeded

@AndroidEntryPoint
class CharityStoreFragment : Hilt_CharityStoreFragment(), BaseNavigator {

	@Inject
	lateinit var mPresenter: PresenterView<Any>

	private lateinit var mToolbar: ScreenView

	/**
	 * Created on first access, which is in onCreateView before setupViews. A product tap opens
	 * ShopActivity with the product id type and id as extras. "More items" opens the related-items
	 * list, limited to this store's shopId.
	 */
	private val binding: ProductListView by lazy {
		createProductList(
			context = requireContext(),
			action = {
				val intent = Intent(requireActivity(), ShopActivity::class.java)
				intent.putExtra("t", IdType.Product.value)
				intent.putExtra("i", it.id)
				requireActivity().startActivity(intent)
			},
			moreItemsAction = { query, title, minPrice, maxPrice ->
				findNavController().navigate(CharityStoreFragmentDirections.actionCharityStoreFragmentToMoreCharityItemsFragment(
					query,
					"charity",
					"relatedProducts",
					minPrice?.toString(),
					maxPrice?.toString(),
					title,
					args.store.shopId,
					null
				))
			},
			campaignAction = { _, _ -> }
		)
	}

	private val args: CharityStoreFragmentArgs by navArgs()
	private var selectedAmount: Int? = null

	private val viewModel: StoreScreen by viewModels<CharityViewModel>()
	/**
	 * Latest store emitted by the view model. It stays null until the first emission, so the
	 * secondary button does nothing before then.
	 */
	private var store: Store? = null

	override fun setupViews(view: View) {
		viewModel.attachNavigator(this)
		mPresenter.attachView(this)
		(requireActivity() as BaseCharityActivity).setPresenter(mPresenter)
		binding.secondaryButton.setOnClickListener {
			store?.let {
				findNavController().navigate(CharityStoreFragmentDirections.actionCharityStoreFragmentToProfitDonationFragment(it))
			}
		}
		// When the keyboard opens, the scroll view is scrolled to the bottom on the next posted
		// frame so the amount field and buttons stay in view. Any exception thrown while posting
		// is swallowed.
		KeyboardVisibilityEvent.setEventListener(requireActivity(), object : KeyboardVisibilityEventListener {
			override fun onVisibilityChanged(keyboardOpen: Boolean) {
				if (keyboardOpen) {
					try {
						binding.root.post {
							binding.root.findViewById<ScrollView>(com.pelvolor.mpg.core.R.id.scroll_view)?.fullScroll(View.FOCUS_DOWN)
						}
					} catch (ignored: Exception) {
					}
				}
			}
		})
		setUp()
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		mToolbar = requireContext().createToolbar(
									   titleRes = R.string.donation_title,
									   navigationIconClickListener = { findNavController().popBackStack() }
		)
		return LinearLayout(requireContext().wrapCtxIfNeeded(0)).apply {
			id = View.NO_ID
			orientation = LinearLayout.VERTICAL
			(binding.root.parent as? ViewGroup)?.removeAllViews()
			addView(
				mToolbar.root,
				LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT
				)
			)
			addView(
				binding.root,
				LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT
				)
			)
		}
	}

	private fun updateSubmitEnabled() {
		// Enabled only for an amount of at least 200, matching the bottom hint; empty text or text
		// that does not parse as a number leaves the button disabled.
		binding.primaryButton.isEnabled = (binding.searchInput.text.toLongOrNull() ?: 0L) >= 200
	}

	private fun showStore(charityStore: Store) {
		binding.bindStore(charityStore)
		mToolbar.setTitle(charityStore.title.orEmpty())
	}

	private fun setUp() {
		setUpAmountChips()
		showStore(args.store)
		// A blank amount scrolls down and shows the minimum-amount hint instead of submitting.
		// Otherwise the untrimmed field text becomes the amount, and a missing shopId or title
		// becomes an empty string.
		binding.primaryButton.setOnClickListener {
			val text = binding.searchInput.text.trim()
			if (text.isEmpty()) {
				binding.root.post { scrollToBottom() }
				return@setOnClickListener
			}
			CharityTransactionRequest(
				amount = binding.searchInput.text,
				charityId = args.store.shopId ?: "",
				mCharity = CharityInfo(
					title = args.store.title ?: "",
					orgCharityCode = args.store.shopId ?: ""
				)
			).let {
				// The activity receives the request before the view model action is sent. Success
				// is shown at once, without waiting for any result.
				attachedActivity?.setTransactionSource(it)
				showSuccess()
				lifecycleScope.launchWhenResumed {
					viewModel.actions.send(ShopAction.TransactionRequested(it))
				}
			}
		}
		// Runs only when the args carry a shopId, and selects the store before requesting its
		// details.
		lifecycleScope.launchWhenCreated {
			args.store.shopId?.let { storeId ->
				viewModel.actions.send(ShopAction.StoreSelected(storeId))
				viewModel.actions.send(ShopAction.StoreDetailsRequested(storeId))
			}
		}
		lifecycleScope.launchWhenResumed {
			viewModel.store.collectLatest {
				it?.let { charityStore ->
					store = charityStore
					showStore(charityStore)
				}
			}
		}
		lifecycleScope.launchWhenCreated {
			// Null emissions are ignored. An empty list hides both the product section and its
			// title.
			viewModel.products.collectLatest {
				it?.let { products ->
					when {
						products.isNotEmpty() -> {
							binding.presenter.root.show()
							binding.titleView.show()
							binding.presenter.showProducts(
								products = products,
								title = getString(R.string.charity_products),
								primaryColor = null,
								primaryColorDark = null,
								hasMore = false,
								query = ""
							)
						}
						else -> {
							binding.presenter.root.hide()
							binding.titleView.hide()
						}
					}
				}
			}
		}
		binding.searchInput.setMTextChangeListener(object : CustomEditText.TextChangeListener {
			override fun onTextChanged(text: String?) {
				// For each chip, a non-empty field selects the chip whose value equals the parsed
				// amount; for example, typing 2000 selects the 2000 chip. An empty field calls
				// selectPrice(0). The submit button is re-checked only for non-null text.
				binding.priceChipGroup.priceList.forEachIndexed { _, pair ->
					if (binding.searchInput.text.isNotEmpty()) {
						if (binding.searchInput.text.toLongOrNull() == pair.first.toLong()) {
							binding.priceChipGroup.selectPrice(pair.first)
						}
					} else binding.priceChipGroup.selectPrice(0)
				}
				text?.let { updateSubmitEnabled() }
			}

			override fun onClearText() {}
		})
		// Eleven digits keep every typed amount within Long range for toLongOrNull.
		binding.searchInput.maxLength = 11
		// Shows the minimum-amount message under the field in the hint text color.
		binding.searchInput.setBottomInfo("حداقل مبلغ دویست تومان می باشد",
			R.color.text_color_hint)

	}

	private fun scrollToBottom() {
		binding.root.findViewById<ScrollView>(com.pelvolor.mpg.core.R.id.scroll_view)?.fullScroll(View.FOCUS_DOWN)
		// Posted so the hint is shown after the scroll has been applied.
		binding.root.post { showMinimumAmountHint() }
	}

	private fun showMinimumAmountHint() {
		// Resets the primary button label and shows the field's hint.
		binding.primaryButton.setText(R.string.default_donation)
		binding.searchInput.showHint()
	}

	private fun setUpAmountChips() {
		// Six preset amounts, all starting unselected, are passed to setData together with 3.
		// Picking one stores it in selectedAmount, fills the field and re-checks the submit
		// button. Every preset is at least 500, so a chip pick always enables submitting.
		arrayListOf(
			Pair(500, false),
			Pair(1000, false),
			Pair(2000, false),
			Pair(5000, false),
			Pair(10000, false),
			Pair(20000, false)
		).run {
			binding.priceChipGroup.setData(this, 3)
			binding.priceChipGroup.chipGroupListener = {
				selectedAmount = it
				binding.searchInput.setText(it.toString())

				updateSubmitEnabled()
			}
		}
	}

	companion object {
		val simpleName by lazy { javaClass.simpleName }
	}
}
