/*
 * Hosts an inflated profile-header layout and exposes setters that drive its views. They cover
 * title and subtitle text, a profile photo loaded with Coil behind a progress indicator, a wallet
 * amount, and a switch between the normal toolbar row and a selection row. Both header buttons
 * report through a single ActionClickListener that is looked up at click time, so the listener can
 * be set after inflation. The binding property is assigned during init, so every setter depends on
 * construction having finished.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.transition.TransitionManager
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import app.databinding.ProfileHeaderBindingBase
import coil.imageLoader
import coil.request.ImageRequest
import ir.mimelin.android.Base
import app.util.hide
import app.util.show

/**
 * Toolbar whose whole content comes from ProfileHeaderBindingBase, inflated once from init.
 */
class MainToolbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var actionClickListener: ActionClickListener? = null
    private var savedElevation = -1f
    lateinit var binding: ProfileHeaderBindingBase

    interface ActionClickListener {
        fun onActionIconClick()
        fun onSecondActionClick()
    }

    companion object {}

    init {
        inflateBinding()
    }

    fun inflateBinding() {
        // Passing attachToParent as true adds the inflated root as a child of this LinearLayout.
        binding = ProfileHeaderBindingBase.inflate(LayoutInflater.from(context), this, true)
        binding.rightButton.setOnClickListener {
            actionClickListener?.onActionIconClick()
        }
        binding.leftButton.setOnClickListener {
            actionClickListener?.onSecondActionClick()
        }
    }

    /**
     * Takes a dimension resource id rather than a pixel value, and applies it to the inner toolbar
     * row, not to this view. An id of 0 is handled up front as no elevation and is never looked
     * up.
     */
    fun setElevation(@DimenRes id: Int) {
        binding.toolbarLayout.elevation = when (id) {
            0 -> 0f
            else -> resources.getDimensionPixelSize(id).toFloat()
        }
    }

    fun setProfilePhoto(url: String?) {
        // Shows the progress indicator until the request finishes, fails or is cancelled.
        showLoader()
        val profileImage = binding.ivProfile
        val imageLoader = profileImage.context.imageLoader
        val requestBuilder = ImageRequest.Builder(profileImage.context)
        requestBuilder.placeholder(2131231047)
        // All three terminal callbacks hide the same indicator, so it disappears whichever way the
        // request ends.
        requestBuilder.listener(
            onCancel = { binding.pro.visibility = View.GONE },
            onError = { _, _ -> binding.pro.visibility = View.GONE },
            onSuccess = { _, _ -> binding.pro.visibility = View.GONE }
        )
        // enqueue returns at once. The placeholder and then the loaded image are delivered to
        // ivProfile asynchronously through the ImageLoader taken from the view's context.
        imageLoader.enqueue(requestBuilder.data(url).target(profileImage).build())
    }

    fun setSelectMessageVisibility(selectionMode: Boolean, animate: Boolean = true) {
        if (animate) {
            // The transition has to begin before the visibility changes so it can capture the
            // starting state. With animate false, the swap happens immediately.
            TransitionManager.beginDelayedTransition(binding.root as ViewGroup)
        }

        if (selectionMode) {
            binding.toolbarLayout.hide()
            binding.selectMessageLayout.show()
        } else {
            binding.toolbarLayout.show()
            binding.selectMessageLayout.hide()
        }
    }

    fun setSubtitle(subtitle: String?) {
        // Any non-null value, including an empty string, counts as a subtitle. The title then
        // shrinks from 20 sp to 16 sp to make room, and null restores the 20 sp size.
        if (subtitle != null) {
            binding.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            binding.subTitle?.run {
                visibility = View.VISIBLE
                text = subtitle
            }
        } else {
            binding.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            binding.subTitle?.visibility = View.GONE
        }
    }

    fun setTitle(@StringRes title: Int) {
        // The string is resolved through Base.getInstance() rather than this view's context. Both
        // overloads also hide the right icon container in favour of the text container.
        binding.title?.text = Base.getInstance().getString(title)
        binding.rightIconContainer.hide()
        binding.textContainer.show()
    }

    fun setTitle(title: String) {
        binding.title.text = title
        binding.rightIconContainer.hide()
        binding.textContainer.show()
    }

    fun showLoader() {
        binding.pro.visibility = View.VISIBLE
    }

    fun setOnActionIconClickListener(onActionIconClickListener: ActionClickListener) {
        actionClickListener = onActionIconClickListener
    }

    fun setTitleClickListener(listener: OnClickListener) {
        binding.textContainer.setOnClickListener(listener)
    }

    fun setWalletAmount(amount: String) {
        binding.walletAmount.text = amount
    }

}
