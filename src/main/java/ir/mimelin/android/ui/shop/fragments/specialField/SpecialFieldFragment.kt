/*
 * Lets the user attach a file to each file-type special field of a product, uploads those files
 * one at a time and then adds the product to the cart. Picking runs from title selection to the
 * storage permission check, then the system chooser, then pickFileLauncher, which stores a
 * FileData keyed by the selected title. On completion, a product already in the cart goes straight
 * to the cart. Otherwise every file field needs a picked file, and uploadNextPendingFile starts a
 * chain that the uploadedFile collector continues until no field is pending, then it sends
 * ProductVariantSelected. The cartState collector opens the cart once the product appears there
 * while isNavigating is set.
 */
package ir.mimelin.android.ui.shop.fragments.specialField

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Bundle
import android.os.Environment
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import app.shop.holder.FieldType
import app.shop2.ShopIntent
import files.UriPathResolver
import ir.mimelin.android.R
import ir.mimelin.android.ui.shop.self.ShopViewModel
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import app.shop.product.ProductFormContract
import app.shop.product.createProductFormView
import app.nav.specialfield.SpecialFieldFragmentArgs
import app.nav.specialfield.SpecialFieldFragmentDirections
import app.cart.state.CartStateHolder
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import viewmodel.ShopContract

@AndroidEntryPoint
class SpecialFieldFragment : Hilt_SpecialFieldFragment() {
    /**
     * Scoped to the host activity, so the same instance is shared with any other fragment of that
     * activity that uses activityViewModels.
     */
    private val viewModel: ShopContract by activityViewModels<ShopViewModel>()
    private val args by navArgs<SpecialFieldFragmentArgs>()
    /**
     * Picked files, matched to special fields by fileName equal to the field title; the picker
     * callback removes an entry with the same fileName before adding, so each title has at most
     * one entry.
     */
    private val files = arrayListOf<FileData>()
    /**
     * Both jobs run in the fragment's lifecycleScope, not the view's, so setupViews cancels the
     * previous job before launching a new one to keep a single collector per flow.
     */
    private var uploadProgressJob: Job? = null
    private var uploadedFileJob: Job? = null
    /**
     * Set on completion; the cartState collector navigates only while this is true and clears it
     * after every emission.
     */
    private var isNavigating = false
    private var fileExtension: String? = null
    private var file: File? = null
    /**
     * Title of the field whose file is being picked, set by setOnTitleSelected and read by the
     * picker callback to key the FileData.
     */
    private var title: String? = null

    private lateinit var ui: ProductFormContract

    /**
     * Runs when the chooser returns; a non-OK result only shows a message and leaves files
     * unchanged.
     */
    private val pickFileLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val contentResolver: ContentResolver = requireContext().contentResolver
            val mimeTypeMap = MimeTypeMap.getSingleton()
            result.data?.data?.let { fileUri ->
                fileExtension = mimeTypeMap.getExtensionFromMimeType(contentResolver.getType(fileUri))
                // The query is used only to read the display name, from the first row.
                val filesCursor: Cursor? =
                    requireContext().contentResolver.query(fileUri, null, null, null, null)

                if (filesCursor != null) {
                    val index = filesCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    filesCursor.moveToFirst()
                    val fileName = filesCursor.getString(index)

                    // When the resolver gives no path, the path is built from the external storage
                    // root and the display name instead.
                    val v = UriPathResolver.resolvePath(
                        fileUri,
                        requireContext()
                    ) ?: (Environment.getExternalStorageDirectory()
                        .toString() + "/" + fileName + "/")

                    file = File(v)
                    title?.let {
                        // Picking again for the same title replaces the earlier entry, so for a
                        // field A picked twice only the second file remains.
                        fileExtension?.let { it1 -> FileData(it, file!!, it1).apply { files.removeAll { old -> old.fileName == this.fileName }; files.add(this) } }
                        ui.updateFileStatus(fileRes = R.drawable.ic_done, fileKey = it)
                    }
                }
            }
        } else {
            showMessage(message = "خطا در آپلود فایل")
        }
    }


    override fun setupViews(view: View) {
        ui.bindProduct(args.product)
        ui.setOnActionClick {
            val directions = SpecialFieldFragmentDirections.actionSpecialFieldFragmentToCartFragment()
            // Popping productFragment inclusively while navigating leaves the cart screen
            // directly above whatever preceded the item screen.
            findNavController().navigate(directions.actionId, directions.arguments, NavOptions.Builder().setPopUpTo(R.id.productFragment, true).build())
        }

        ui.setOnComplete {
            isNavigating = true
            // A product already in the cart skips validation and upload.
            val event = CartStateHolder.cartState.value?.data?.getFlatItems()?.find {
                it.productId == args.product.id
            }
            if (event != null) {
                // Cleared here because this branch navigates itself, so the cartState collector
                // won't navigate again.
                isNavigating = false
                findNavController().navigate(SpecialFieldFragmentDirections.actionSpecialFieldFragmentToCartFragment())
            } else {
                // When specialFields is null, the elvis after this let adds the product directly.
                args.product.specialFields?.let { specialFields ->
                    val requiredFields = specialFields.filter {
                        // Only file-type fields are checked, despite the name requiredFields.
                        it.viewType == FieldType.File.value
                    }

                    if (requiredFields.isNotEmpty()) {
                        for (item in requiredFields) {
                            val sub = files.filter {
                                it.fileName == item.title
                            }
                            // The first file field without a picked file gets its error flag and a
                            // refresh. return@let yields Unit, not null, so the elvis below does
                            // not call addProductToCart and nothing is sent.
                            if (sub.isEmpty()) {
                                item.isShowError = true
                                ui.refresh()
                                return@let
                            }
                        }
                        // Every file field has a picked file: upload the first one that has no uploaded url yet.
                        // Only that field is sent here. The uploadResult collector sends the
                        // remaining file fields one per result, so this call starts that chain.
                        uploadNextPendingFile()
                    } else {
                        // Reached when the product has special fields but none is a file field.
                        addProductToCart()
                    }
                } ?: addProductToCart()
            }
        }

        ui.setOnTitleSelected { text ->
            title = text
            // The picker opens here at once if permission is held, otherwise after the permission
            // result.
            requestStoragePermission()
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // Every cart emission clears loading. Navigation happens only when the cart holds this
            // product and isNavigating is true, and the flag is reset whatever the outcome.
            CartStateHolder.cartState.collectLatest { cart ->
                ui.setLoading(false)
                val cartItem = cart?.data?.getFlatItems()?.find {
                    args.product.id == it.productId
                }
                if (cartItem != null) {
                    hideLoading()
                    if (isNavigating) {
                        findNavController().navigate(SpecialFieldFragmentDirections.actionSpecialFieldFragmentToCartFragment())
                    }
                }
                isNavigating = false
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.errorChannel.receiveAsFlow().collectLatest {
                ui.showMessage(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // The loading state follows whether an upload is in progress: a null progress value
            // hides it.
            viewModel.uploadProgress.map { it != null }.collectLatest {
                ui.setLoading(it)
            }
        }

        uploadProgressJob?.cancel()
        // Collects only while resumed; null progress values are skipped.
        uploadProgressJob = lifecycleScope.launchWhenResumed {
            viewModel.uploadProgress.collectLatest { progress ->
                progress?.let { ui.emitProgress(it) }
            }
        }

        uploadedFileJob?.cancel()
        uploadedFileJob = lifecycleScope.launchWhenResumed {
            viewModel.uploadedFile.collectLatest { uploaded ->
                if (uploaded != null) {
                    val product = args.product
                    val specialFields = product.specialFields
                    if (!specialFields.isNullOrEmpty()) {
                        // fileKey is expected to equal the field title, since uploads send the
                        // FileData fileName, which was keyed by that title.
                        val uploadedField = specialFields.find {
                            it.viewType == FieldType.File.value && it.title == uploaded.fileKey
                        }
                        if (uploadedField != null) {
                            uploaded.url?.let { url ->
                                uploadedField.result = arrayListOf(url)
                                uploadedField.title?.let {
                                    ui.updateFileStatus(fileRes = 2131231218, fileKey = it)
                                }
                            }
                        }
                    }

                    // Upload the next file field that has no uploaded url yet. Each upload result
                    // picks the next file field whose list is still empty, and the early return
                    // keeps the cart add from running until every file field holds an uploaded url.
                    // The job is null when no file field is pending, no file was picked for the
                    // pending field or the product has no id. The chain then falls through to the
                    // check below instead of returning.
                    if (uploadNextPendingFile() != null) {
                        viewModel.refreshFileStateFlow()
                        return@collectLatest
                    }

                    // Any special field with an empty result, not only file fields, holds back the
                    // cart add. With file fields A and B, the result for A fills A.result and
                    // sends B; the result for B fills B.result, nothing is pending, and the
                    // product is sent.
                    if (product.specialFields?.find { it.result.isEmpty() } != null) {
                        viewModel.refreshFileStateFlow()
                        return@collectLatest
                    }

                    // Same color selection and send as addProductToCart.
                    val spec = viewModel.productStream().value.colors.find { it.id == args.color }
                    if (spec != null) {
                        viewModel.productStream().value.userSelectedColors = listOf(spec)
                    }
                    val cartProduct = args.product
                    lifecycleScope.launchWhenCreated {
                        ui.setLoading(true)
                        viewModel.verificationEvents().send(
                            ShopIntent.ProductVariantSelected(
                                cartProduct, true, args.color, args.product.specialFields, args.product.productType
                            )
                        )
                    }
                }
                // Runs after every emission, including null ones and those that send the product.
                viewModel.refreshFileStateFlow()
            }
        }
    }

    /**
     * Sends the picked file of the first file field that has no uploaded url yet, once the fragment
     * is resumed. Returns null, sending nothing, when no file field is pending, no file was picked
     * for the pending field or the product has no id.
     */
    private fun uploadNextPendingFile(): Job? {
        val pendingField = args.product.specialFields?.find {
            it.viewType == FieldType.File.value && it.result.isEmpty()
        } ?: return null
        // A pending field with no picked file stops the chain here, which lets the caller fall
        // through to its own check.
        val fileData = files.find { it.fileName == pendingField.title } ?: return null
        val productId = args.product.id ?: return null
        // The job is returned at once, so callers see a non-null result before the send runs.
        return lifecycleScope.launchWhenResumed {
            viewModel.verificationEvents().send(
                ShopIntent.ProductFileUpload(
                    productId,
                    fileData.file,
                    fileData.fileType,
                    fileData.fileName
                )
            )
        }
    }

    /**
     * Marks the color matching args.color as the user's selection on the current product stream
     * value, then sends ProductVariantSelected. The cartState collector reacts once the cart holds
     * the product.
     */
    private fun addProductToCart() {
        val spec = viewModel.productStream().value.colors.find { it.id == args.color }
        if (spec != null) {
            viewModel.productStream().value.userSelectedColors = listOf(spec)
        }
        val product = args.product
        lifecycleScope.launchWhenCreated {
            ui.setLoading(true)
            viewModel.verificationEvents().send(
                ShopIntent.ProductVariantSelected(
                    product, true, args.color, args.product.specialFields, args.product.productType
                )
            )
        }

        // Runs right away, not after the send inside the launched coroutine.
        viewModel.refreshFileStateFlow()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // ui is lateinit, and setupViews and every callback that uses it depend on this assignment
        // having run.
        ui = requireContext().createProductFormView()
        return ui.root
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        // 1000 matches the request code passed in requestStoragePermission. Only the first result
        // is checked, and a denial does nothing.
        if (requestCode == 1000 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openFilePicker() // Retry opening file picker after permission is granted
        }
    }

    private fun requestStoragePermission() {
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            openFilePicker() // Call the function that needs permission
        } else {
            requestPermissionsCompat(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1000)
        }
    }

    private fun openFilePicker() {
        // Any MIME type is accepted; the extension is read from the returned uri afterwards.
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "*/*"
        }
        val searcher = Intent.createChooser(intent, "فایل مورد نظر خود را انتخاب کنید")
        pickFileLauncher.launch(searcher)
    }
}
