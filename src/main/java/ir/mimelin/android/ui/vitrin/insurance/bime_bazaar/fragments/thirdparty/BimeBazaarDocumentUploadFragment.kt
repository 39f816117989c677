/*
 * Collects the required insurance documents and a postal address before the delivery options step.
 * setUpViews fills the shared finalize request's image fields and hands that list to a two-column
 * UploadAdapter, whose cells call pickDocument when tapped. applyUploadResult writes an uploaded
 * file path into the matching field's url and refreshes the grid. updateNextButton runs again
 * after every address edit and every upload result, so the button reflects both conditions. The
 * search button copies the address into the finalize request and then navigates.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SearchListBinding
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.body.initialize.ImageField
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.FileUploadResponse
import ir.mimelin.android.widget.UploadFileView
import app.deeplink.LayoutParamsFactory
import navigation.BimeBazaarDocumentUploadFragmentDirections

class BimeBazaarDocumentUploadFragment : ThirdPartyBaseFragment() {
    /**
     * Assigned in onCreateView; reading it before then throws, because it is lateinit.
     */
    private lateinit var binding: SearchListBinding

    fun setUpViews() {
        with(binding) {
            // The address is one of the two conditions for the button, so each edit recomputes its
            // state.
            fieldAddress.doAfterTextChanged {
                updateNextButton()
            }

            // Two columns; the per-position margins in bindItem assume this count.
            val gridLayoutManager = GridLayoutManager(requireContext(), 2)
            resultsList.layoutManager = gridLayoutManager

            mActivity.finalizeRequest().also { initData ->
                val insuranceData = mActivity.currentTransaction().info

                // Only the required documents are asked for; falls back to the saved transaction
                initData.imageFields = insuranceData
                    ?.insurance?.detail?.imageFields?.filter { it.required }
                    ?: mActivity.savedTransaction()?.info?.insurance?.detail?.imageFields?.filter { it.required }
                    ?: emptyList()
            }

            // Built after imageFields is assigned above, so the adapter gets the filtered list. A
            // tap passes the tapped ImageField and this fragment to pickDocument.
            resultsList.adapter =
                UploadAdapter(mActivity.finalizeRequest().imageFields) { imageFiled ->
                    mActivity.pickDocument(
                        imageField = imageFiled,
                        fragment = this@BimeBazaarDocumentUploadFragment,
                    )
                }

            searchButton.setOnClickListener {
                // The address is stored before navigating so that the next step can read it from
                // the finalize request.
                mActivity.finalizeRequest().address = fieldAddress.text.toString()
                navigate()
            }
        }
    }

    fun updateNextButton() {
        with(binding) {
            // Enabled only when no required field lacks a url and the address is not empty. For
            // example, with two required fields and one uploaded, the button stays off whatever
            // the address holds.
            searchButton.isEnabled = mActivity.finalizeRequest()
                .imageFields
                .none { it.required && it.url == null }
                    &&
                    !fieldAddress.text.isNullOrEmpty()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = SearchListBinding
        .inflate(inflater, container, false)
        .also {
            // The binding must be set before root is returned, because onViewCreated calls
            // setUpViews, which reads it.
            binding = it
        }
        .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
    }

    fun navigate() = findNavController().navigate(BimeBazaarDocumentUploadFragmentDirections.actionBimeBazaarDocumentUploadFragmentToDeliveryOptionsFragment())

    fun applyUploadResult(documentUploadData: FileUploadResponse.Data, imageFiled: ImageField?) {
        with(binding) {
            val pathToDocument = documentUploadData.filePathForRequestBody

            // Only the first entry with an equal field gets the url. A null imageFiled matches an
            // entry whose field is null. If nothing matches, no url changes, but the grid still
            // refreshes and the button is still recomputed.
            mActivity.finalizeRequest()
                .imageFields
                .firstOrNull {
                    it.field == imageFiled?.field
                }?.url = pathToDocument

            // The changed index is not tracked, so every cell is rebound.
            resultsList.adapter?.notifyDataSetChanged()

            updateNextButton()
        }
    }

    class UploadAdapter(
        private val imageFields: List<ImageField>,
        private val onUploadClickListener: (ImageField) -> Unit,
    ) : RecyclerView.Adapter<UploadAdapter.UploadViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): UploadViewHolder {
            // Each cell is built in code rather than inflated; its layout params are set on every
            // bind.
            val uploadView = UploadFileView(parent.context)
            return UploadViewHolder(
                uploadView = uploadView,
                onUploadClickListener = onUploadClickListener,
            )
        }

        override fun onBindViewHolder(holder: UploadViewHolder, position: Int) {
            holder.bindItem(imageFiled = imageFields[position], position = position)
        }

        override fun getItemCount(): Int = imageFields.size

        class UploadViewHolder(
            private val uploadView: UploadFileView,
            private val onUploadClickListener: (ImageField) -> Unit,
        ) : RecyclerView.ViewHolder(uploadView) {
            fun bindItem(imageFiled: ImageField, position: Int) {
                with(uploadView) {
                    // The listener is replaced on each bind, so a recycled holder reports the item
                    // it currently shows.
                    setListener {
                        onUploadClickListener.invoke(imageFiled)
                    }

                    // An even position is the left column and gets 16 left and 8 right. An odd
                    // position gets 8 left and 16 right. Outer edges are therefore 16 and the
                    // inner gap is 8+8=16. For example, position 3 gets 8 left and 16 right.
                    layoutParams = LayoutParamsFactory.createFrameParamsMargins(
                        height = LayoutParamsFactory.matchParent.toFloat(),
                        width = LayoutParamsFactory.matchParent,
                        gravity = Gravity.CENTER,

                        leftMargin = if (position % 2 == 0) {
                            16f
                        } else {
                            8f
                        },
                        topMargin = 8f,
                        rightMargin = if (position % 2 == 0) {
                            8f
                        } else {
                            16f
                        },
                        bottomMargin = 8f,
                    )

                    // A null label or uri leaves the view's current text or image as it is.
                    imageFiled.label?.let { setText(it) }
                    imageFiled.uri?.let { setImageUri(it) }
                }
            }
        }
    }
}
