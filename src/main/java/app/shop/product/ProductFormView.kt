/*
 * Builds a scrollable product form: a RecyclerView of required fields driven by
 * RequireFieldAdapter, a send button that doubles as a loading indicator, and an error message
 * line. A caller binds a product with bindProduct, which resets and filters the product's fields,
 * wires the buttons and hands the list to the adapter. Clicking send validates the fields in place
 * on the product's own field objects and calls onComplete only when every check passes. The
 * loading icon on the send button is shared state: setLoading sets and clears it, and the send
 * handler refuses to run while it is present.
 */
package app.shop.product

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.button.MaterialButton
import app.text.ChipStyler
import android.widget.Toast
import app.shop.holder.FieldType
import app.shop.holder.RequireFieldAdapter
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import app.ui.dpToPx
import app.ui.createOutlinedButton
import splitties.resources.color
import splitties.views.dsl.material.MaterialComponentsStyles
import app.style.ThemeContexts
import app.util.AppHelpers
import app.util.hide
import app.util.show
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Product
import kotlin.math.absoluteValue
import splitties.views.dsl.material.R as MaterialR
import splitties.views.dsl.recyclerview.R as RecyclerViewR

class ProductFormView(override val ctx: Context) : ProductFormContract {

    /**
     * Callbacks stay null until their setters run; every call site uses ?.invoke, so events fired
     * before registration are dropped.
     */
    private var onActionClick: (() -> Unit)? = null
    private var onComplete: (() -> Unit)? = null
    private var onTitleSelected: ((String) -> Unit)? = null
    /**
     * Latest value passed to setLoading; the asynchronous Lottie listener checks it so a load that
     * finishes after setLoading(false) does not put the spinner back.
     */
    private var loadingRequested = false
    /**
     * The adapter is attached later, when root is built at the end of construction.
     */
    private val recyclerView = ((ctx.wrapCtxIfNeeded(0).getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        .inflate(RecyclerViewR.layout.recyclerview_with_scrollbars, null, false) as RecyclerView).apply {
        layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)
    }

    /**
     * The first callback reacts only when startPosition is 5: it marks the item at endPosition
     * idle and the one after it loading, reading the adapter back from the RecyclerView so it does
     * nothing if no adapter is attached. The second callback forwards the title of a File-type
     * item to onTitleSelected; items with a null viewType or null title are ignored.
     */
    private val adapter = RequireFieldAdapter(arrayListOf(), { startPosition, endPosition ->
        if (startPosition == 5) {
            (recyclerView.adapter as? RequireFieldAdapter)?.markItemIdle(endPosition)
            (recyclerView.adapter as? RequireFieldAdapter)?.markItemLoading(endPosition + 1)
        }
    }, {
        if (it.viewType?.let { FieldType.fromValue(it) } == FieldType.File) {
            it.title?.let { onTitleSelected?.invoke(it) }
        }
    })

    /**
     * Starts hidden; showMessage and the send handler toggle it, and it sits below the send
     * button.
     */
    val messageView = ctx.viewFactory.create(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        ChipStyler.style(this)
        textSize = 12f
        setTextColor(context.color(R.color.RedV2))
        hide()
    }

    /**
     * Send button; a non-null icon marks it as busy, which both setLoading and the click handler
     * in bindProduct rely on.
     */
    val loadingButton = MaterialButton(
        ThemeContexts.wrap(MaterialComponentsStyles(ctx).ctx).wrapCtxIfNeeded(0),
        null,
        MaterialR.attr.Widget_MaterialComponents_Button_UnelevatedButton
    ).apply {
        id = View.NO_ID
        includeFontPadding = false
        typeface = ResourcesCompat.getFont(context, R.font.shabnam_medium)
        setTextColor(context.color(R.color.Light))
        textSize = 14f
        setText(R.string.send)
        insetBottom = 0
        insetTop = 0
        setRippleColorResource(R.color.btn_primary_ripple)
        cornerRadius = dpToPx(8)
        setHeight(context.resources.getDimension(R.dimen.btn_height).toInt())
        // Blue while enabled and TextPrimary when disabled; the negated attribute matches the
        // not-enabled state.
        backgroundTintList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            ),
            intArrayOf(
                ContextCompat.getColor(context, R.color.Blue),
                ContextCompat.getColor(context, R.color.TextPrimary)
            )
        )
        iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
        // Dp values are converted with the screen density, so at density 2 the icon is 64 px with
        // 32 px padding.
        iconPadding = (16 * context.resources.displayMetrics.density).toInt()
        iconSize = (32 * context.resources.displayMetrics.density).toInt()
    }

    /**
     * Its click only forwards to onActionClick, and that listener is set in bindProduct, so it
     * does nothing before a product is bound.
     */
    val submitButton = createOutlinedButton(R.string.submit_sent_product, cornerRadius = dpToPx(8))

    /**
     * Built once at construction: a vertical right-to-left column of list, send button and
     * message, wrapped in a ScrollView so the whole form scrolls together.
     */
    override val root: ScrollView = LinearLayout(ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        orientation = LinearLayout.VERTICAL
        layoutDirection = LinearLayout.LAYOUT_DIRECTION_RTL
        addView(recyclerView.apply {
            adapter = this@ProductFormView.adapter
        }, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        addView(loadingButton, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            leftMargin = (16 * context.resources.displayMetrics.density).toInt()
            rightMargin = leftMargin
            topMargin = (28 * context.resources.displayMetrics.density).toInt()
            bottomMargin = (16 * context.resources.displayMetrics.density).toInt()
        })
        addView(messageView, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            leftMargin = (16 * context.resources.displayMetrics.density).toInt()
            rightMargin = leftMargin
            bottomMargin = (16 * context.resources.displayMetrics.density).toInt()
        })
    }.let { contentLayout ->
        ScrollView(contentLayout.context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            addView(contentLayout, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                gravity = -1
            })
        }
    }

    /**
     * Pushes progress into the adapter's progressFlow, suspending for as long as that flow's emit
     * does.
     */
    override suspend fun emitProgress(progress: Int) = adapter.progressFlow.emit(progress)

    override fun setLoading(isLoading: Boolean) {
        // Recorded before the asynchronous load starts, so a later setLoading(false) cancels its
        // effect even if the composition arrives afterwards.
        loadingRequested = isLoading
        if (isLoading) {
            LottieCompositionFactory.fromRawRes(ctx, R.raw.loading_white).addListener {
                if (!loadingRequested) return@addListener
                val loadingDrawable = LottieDrawable().apply {
                    setComposition(it)
                    // -1 is Lottie's infinite repeat count, so the spinner loops until the icon is
                    // removed.
                    repeatCount = -1
                    // Scales the animation so its width becomes dpToPx(32): if that is 64 px and
                    // the composition bounds are 128 px wide, the scale is 0.5.
                    scale = dpToPx(32).toFloat() / bounds.width().absoluteValue
                }
                loadingDrawable.start()
                loadingButton.icon = loadingDrawable
            }
        } else {
            // Clearing the icon also re-enables sending, since the click handler treats any icon
            // as still loading.
            loadingButton.icon = null
        }
    }

    override fun showMessage(message: String) {
        // Animates the show or hide of the message on the next layout pass; an empty string hides
        // it rather than showing blank text.
        TransitionManager.beginDelayedTransition(root)
        if (message.isNotEmpty()) {
            messageView.text = message
            messageView.show()
        } else {
            messageView.hide()
        }
    }

    override fun updateFileStatus(fileRes: Int, fileKey: String) {
        // Matches the first File-type field whose title equals fileKey; with no match nothing
        // changes.
        adapter.mList.firstOrNull { it.viewType == FieldType.File.value && it.title == fileKey }
            ?.apply {
                isShowError = false
                val index = adapter.mList.indexOf(this)
                drawableRes = fileRes
                // Only that row is rebound, now with its error cleared and the new drawable.
                adapter.notifyItemChanged(index)
            }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun bindProduct(product: Product) {

        // Reset IsShowError To False
        product.specialFields?.forEachIndexed { _, requiredField ->
            requiredField.apply {
                // Also clears earlier answers and file drawables, so rebinding a product starts
                // from an empty form; the product's own field objects are changed.
                result = arrayListOf()
                drawableRes = null
                isShowError = false
            }
        }

        // Remove city and province fields
        product.specialFields?.removeAll {
            // removeAll changes the product's own list, so these fields are gone for every other
            // holder of this product too.
            it.viewType == FieldType.City.value || it.viewType == FieldType.Province.value
        }

        // Listeners are replaced on every bindProduct call, so the handlers always act on the most
        // recently bound product.
        loadingButton.setOnClickListener {
            // While the loading icon is shown, sending is refused with a toast.
            if (loadingButton.icon != null) {
                Toast.makeText(ctx, R.string.checking_files_are_required, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // A product whose fields are all File type, or whose field list is empty, completes at
            // once without validation; a null list skips this branch.
            if (product.specialFields?.filter { it.viewType == FieldType.File.value }
                    ?.run { size == product.specialFields?.size } == true) {
                onComplete?.invoke()
                return@setOnClickListener
            }

            // Marks each non-file field as erroring when it has no answer or its first answer is
            // blank, and clears old helper text; File fields never get an error here.
            product.specialFields?.forEachIndexed { _, d ->
                d.isShowError = (d.result.isEmpty() || d.result.first().trim().isEmpty()) &&
                        d.viewType != FieldType.File.value
                d.helper = null
            }

            // Filter Non Selected Fields
            product.specialFields?.filter { it.isShowError }?.run {
                if (isEmpty()) {
                    // Validate filled non-file fields by their type
                    product.specialFields?.filter {
                        it.result.isNotEmpty()
                                && it.viewType != FieldType.File.value
                    }?.let {
                        // If no answered non-file field exists, this click ends without calling
                        // onComplete.
                        if (it.isNotEmpty()) {
                            var hasInvalidField = false
                            for ((_, requiredField) in it.withIndex()) {
                                // Indexing is safe because the filter kept only fields with a
                                // non-empty result.
                                val inputValue = requiredField.result[0]
                                // Email, Phone and Mobile use their AppHelpers validators; any
                                // other type, or a null viewType, is accepted.
                                val validateFunction: (String) -> Boolean =
                                    when (requiredField.viewType?.let { viewTypeOf ->
                                        FieldType.fromValue(
                                            viewTypeOf
                                        )
                                    }) {
                                        FieldType.Email -> {
                                            AppHelpers::isValidEmail
                                        }
                                        FieldType.Phone -> {
                                            AppHelpers::isValidPhone
                                        }
                                        FieldType.Mobile -> {
                                            AppHelpers::isValidMobile
                                        }
                                        else -> {
                                            { true }
                                        }
                                    }


                                // check is valid
                                if (!validateFunction(inputValue)) {
                                    // Every invalid field is flagged in the same pass, each with a
                                    // helper message naming its title, before a single refresh
                                    // shows them all.
                                    requiredField.isShowError = true
                                    requiredField.helper =
                                        ctx.getString(R.string.message_field_is_invalid, requiredField.title)
                                    hasInvalidField = true
                                }
                            }
                            if (hasInvalidField) {
                                refresh()
                            } else {
                                // All checks passed, so any earlier error message is cleared
                                // before handing off to onComplete.
                                messageView.hide()
                                messageView.text = ""
                                onComplete?.invoke()
                            }
                        }
                    }
                } else {
                    adapter.notifyDataSetChanged()
                }
            }
        }

        submitButton.setOnClickListener {
            onActionClick?.invoke()
        }
        // The adapter receives the filtered, reset list, or an empty one when the product has no
        // fields.
        adapter.replaceItems(product.specialFields ?: emptyList())
    }

    /**
     * Only the latest callback is kept; setting one again replaces the previous one.
     */
    override fun setOnActionClick(action: () -> Unit) {
        onActionClick = action
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun refresh() {
        // Rebinds every row; the send handler calls this after flagging fields so their error
        // state and helper text appear.
        adapter.notifyDataSetChanged()
    }

    override fun setOnComplete(complete: () -> Unit) {
        onComplete = complete
    }

    override fun setOnTitleSelected(selected: (String) -> Unit) {
        onTitleSelected = selected
    }
}
