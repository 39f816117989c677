/*
 * Shows an inflated image card inside a FrameLayout kept square by reusing the width spec for the
 * height. setImageUri loads a URI into the card's image through Coil's shared image loader with
 * rounded corners, while setText fills the label and setListener wires a click on the card's right
 * image.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.widget.FrameLayout
import coil.Coil
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import app.databinding.ImageCardBinding

class UploadFileView(context: Context) : FrameLayout(context) {

    private val binding: ImageCardBinding

    // the width spec is used for both dimensions to keep the view square
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    init {
        // Inflated without a parent and then added as this layout's only child.
        binding = ImageCardBinding.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            null,
            false
        )
        addView(binding.root)
    }

    fun setText(text: String) {
        binding.labelText.text = text
    }

    fun setImageUri(uri: Uri) {
        val imageView = binding.ivImage
        val imageLoader = Coil.imageLoader(imageView.context)
        val request = ImageRequest.Builder(imageView.context)
            .transformations(RoundedCornersTransformation(56.0F))
            .data(uri)
            .target(imageView)
            .build()
        imageLoader.enqueue(request)
    }

    fun setListener(listener: () -> Unit) {
        binding.rightImage.setOnClickListener { listener() }
    }
}
