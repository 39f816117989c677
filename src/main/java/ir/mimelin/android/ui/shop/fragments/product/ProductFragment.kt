/*
 * Shows one product screen driven by the activity-scoped ShopViewModel. The product from the
 * navigation args is sent to the view model as ShopIntent messages. The view model's product and
 * related-products flows, plus the shared cart state, are collected to refresh the ProductUi built
 * in onCreateView. UI listener callbacks turn user actions into either further intents or
 * navigation to the cart, store, special-fields, specification and photo screens. The last emitted
 * product is cached in a field, so handlers reading it act only after the product flow has
 * emitted, and a Back intent is sent when the view is destroyed.
 */
package ir.mimelin.android.ui.shop.fragments.product

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.cart.state.CartStateHolder
import app.navigation.shop2.ProductFragmentArgs
import app.navigation.shop2.ProductFragmentDirections
import app.navigation.shop2.ProductUi
import app.navigation.shop2.createProductUi
import app.shop.holder.FieldType
import app.shop2.ShopIntent
import app.util.ShopAnalytics
import api.shop.response.ShopType
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.ui.shop.self.ShopViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import ui.base.viewmodel.BaseNavigator

@AndroidEntryPoint
class ProductFragment : Hilt_ProductFragment(), BaseNavigator {

    companion object

    /**
     * Scoped to the host activity, so the product state and intentChannel are shared with other
     * fragments of that activity and outlive this fragment.
     */
    private val viewModel: ShopViewModel by activityViewModels()

    private val navArgs: ProductFragmentArgs by navArgs()

    /**
     * Assigned in onCreateView; setUp and every listener below depend on it being assigned first.
     */
    private lateinit var ui: ProductUi
    /**
     * Holds the latest value from viewModel.product and stays null until that flow emits, so the
     * cart and action handlers do nothing before then.
     */
    private var product: Product? = null
    private var shopId: String? = null
    private var selectedColor: String? = null

    /**
     * A job that is launched when the fragment is attached to the host activity.
     * It is canceled on the next attach or once the product click has been tracked.
     * */
    private var attachJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // A product click navigates to this same destination with a new product. The more click
        // derives a ShopType from the uppercased productType string, falling back to SHOP when
        // product or its type is null; an unmatched name makes valueOf throw.
        ui = requireContext().createProductUi(
            onProductClickListener = { product ->
                findNavController().navigate(
                    ProductFragmentDirections.actionProductFragmentSelf(false, product)
                )
            },
            onMoreClickListener = { query, title, _, _ ->
                val productType = product?.productType?.let { ShopType.valueOf(it.uppercase()) } ?: ShopType.SHOP
                ShopAnalytics.trackShopTag(title, query, productType)
                findNavController().navigate(
                    R.id.action_productFragment_to_mainComponentsFragment, bundleOf(
                        "tag" to "",
                        "componentType" to "relatedProducts",
                        "productType" to productType.type,
                        "primaryColor" to null,
                        "primaryDarkColor" to null,
                        "id" to product?.categoryId,
                        "idType" to IdType.Category,
                        "toolbarTitle" to getString(R.string.related_products)
                    )
                )
            },
        )
        return ui.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // If the attach job is already active, cancel it before starting a new one.
        attachJob?.cancel()

        // Create a new attach job and launch it once the fragment is created.
        attachJob = lifecycleScope.launchWhenCreated {
            // Gives other coroutines already queued on the main dispatcher a chance to run before
            // collection starts.
            yield()
            viewModel.product.collectLatest {
                // Tracks the click only once the shared product matches the one in the args, so a
                // product left over from a previous screen is not tracked.
                if (it.id == navArgs.product.id) {
                    ShopAnalytics.trackProductClick(it)
                    // After tracking, the short delay is followed by cancel, which ends this
                    // collector and the attach job, so the click is tracked at most once per
                    // attach.
                    delay(50)
                    cancel()
                }
            }
        }
    }

    override fun setUp(view: View) {
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.collectPendingTroublesAsFlow()
        }
        // Runs in the fragment's scope, not the view's, so the ProductSelected intent is sent once
        // per fragment lifecycle rather than once per view.
        lifecycleScope.launchWhenCreated {
            viewModel.intentChannel.send(ShopIntent.ProductSelected(product = navArgs.product))
        }
        lifecycleScope.launchWhenResumed {
            // The subcategory intent is sent only when the args product has a subCategoryId.
            navArgs.product.subCategoryId?.let { viewModel.intentChannel.send(ShopIntent.SubCategorySelected(it)) }
        }

        ui.setOnMessageListener {
            this@ProductFragment.findNavController().navigate(
                ProductFragmentDirections.actionProductFragmentToStoreFragment(
                    requireActivity().intent.getSerializableExtra("productType")
                        .let { serializableExtra -> (serializableExtra as? ShopType)?.type ?: "shop" },
                    it,
                    false
                )
            )
        }

        /*
         * Keep the UI in sync with the current product and with its quantity in the cart*/
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            val productJob = launch {
                viewModel.product.collectLatest {
                    ui.setProduct(it)
                    product = it

                    // Mutates the received product in place, giving the first special field whose
                    // viewType equals the File value an upload icon.
                    product?.specialFields?.firstOrNull { fields -> fields.viewType == FieldType.File.value }
                        ?.drawableRes = R.drawable.ic_baseline_file_upload_24
                }
            }

            val cartJob = launch {
                CartStateHolder.cartState.collectLatest { cartResponse ->
                    // Find the selected item in the cart response
                    val selectedCount = (cartResponse?.data?.getFlatItems()?.firstOrNull {
                        it.productId == product?.id
                    })?.quantity?.toInt()

                    // Update the selected count of the product, then update the UI
                    // to show the new selected count
                    if (selectedCount != null) {
                        product?.selectedCount = selectedCount
                        ui.setItemLoading(selectedCount, false)
                    } else {
                        ui.setItemLoading(0, false)
                    }

                    product?.isLoadingCount = false
                }
            }

            // Joining both children keeps this launchWhenResumed block suspended while the product
            // and cart collectors run side by side.
            productJob.join()
            cartJob.join()
        }

        // Reads product at the moment setUp runs, so shopId stays null if the product flow has not
        // emitted yet or the store list is empty.
        product?.relatedStore?.let {
            if (it.isNotEmpty()) shopId = it[0].shopId
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.relatedProducts.collectLatest {
                // Removes the current product from its own related list; a null list skips the
                // emission entirely.
                val items = it?.filter { item -> item.id != navArgs.product.id } ?: return@collectLatest

                ui.productAdapter.showProducts(
                    items,
                    getString(R.string.related_products),
                    null,
                    null,
                    items.size > 5,
                    ""
                )
            }
        }
        // For products without special fields, the color is stored on the view model's product; if
        // the product has colors but none is chosen, a warning is shown and nothing is sent;
        // otherwise a ProductVariantSelected intent is sent. For products with special fields, an
        // item already in the cart opens the cart instead.
        ui.setOnActionListener { color, increment ->
            selectedColor = color
            product?.let {
                if (!it.hasSpecialField()) {
                    // Looks the color up in viewModel.product.value rather than in the cached
                    // product passed to this handler.
                    viewModel.product.value.colors.find { cl -> cl.id == color }
                        ?.let { selected -> viewModel.product.value.userSelectedColors = listOf(selected) }
                    if (color == null && viewModel.product.value.colors.isNotEmpty()) {
                        showResWarning(R.string.warning_need_to_select_color)
                        return@setOnActionListener
                    }

                    lifecycleScope.launchWhenCreated { viewModel.intentChannel.send(ShopIntent.ProductVariantSelected(it, increment, color, it.specialFields, it.productType)) }
                } else {
                    // Checks cart membership by the args product id, not by the cached product.
                    if ((CartStateHolder.cartState.value?.data?.getFlatItems()?.firstOrNull { c -> c.productId == navArgs.product.id }) != null) {
                        this@ProductFragment.findNavController().navigate(
                            ProductFragmentDirections.actionProductFragmentToCartFragment()
                        )
                    } else {
                        if (it.specialFields == null) {
                            return@setOnActionListener
                        }

                        // Only a non-increment action sends the intent directly; an increment
                        // opens the special-fields form with the chosen color.
                        if (!increment) {
                            navArgs.product.colors.find { cl -> cl.id == color }
                                ?.let { selected -> viewModel.product.value.userSelectedColors = listOf(selected) }
                            if (color == null && navArgs.product.colors.isNotEmpty()) {
                                showResWarning(R.string.warning_need_to_select_color)
                                return@setOnActionListener
                            }

                            lifecycleScope.launchWhenCreated {
                                viewModel.intentChannel.send(
                                    ShopIntent.ProductVariantSelected(
                                        it, increment, color, it.specialFields?.takeIf { specialFields -> specialFields.isNotEmpty() }, it.productType
                                    )
                                )
                            }
                        } else {
                            findNavController().navigate(
                                ProductFragmentDirections.actionProductFragmentToSpecialFieldsFragment(
                                    it,
                                    color
                                )
                            )
                        }
                    }
                }
            }
        }

        // The retry action opens an external contact page.
        ui.setOnRetryListener { openUrl("https://shop.example/contact", true) }
        ui.setSpecifications {
            findNavController().navigate(
                ProductFragmentDirections.actionProductFragmentToProductSpecificationFragment(
                    it
                )
            )
        }
        // The refresh action opens the cart.
        ui.setOnRefreshListener {
            findNavController().navigate(
                ProductFragmentDirections.actionProductFragmentToCartFragment()
            )
        }
        // The image list is converted to an array for the navigation arguments, and position is
        // the index of the tapped image.
        ui.setOnElementClickListener { images, position ->
            findNavController().navigate(
                ProductFragmentDirections.actionProductFragmentToProductsPhotosFragment(
                    images.toTypedArray(),
                    position
                )
            )
        }
    }

    override fun onDestroyView() {
        // Uses the activity's scope so that sending Back is not cancelled when this view, or later
        // the fragment, is torn down.
        requireActivity().lifecycleScope.launchWhenCreated {
            viewModel.intentChannel.send(ShopIntent.Back)
        }

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }
}
