/*
 * Shows one image under a toolbar and a divider, in a zoomable PhotoView filling the rest of the
 * screen. onCreate reads the URL from the "param_url" extra, builds the layout and starts loading
 * the image. When the extra is absent, the URL stays empty and the activity finishes just after
 * setting its content.
 */
package ir.mimelin.android.ui.useful.activity

import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.ui.createDividerView
import app.ui.createToolbar
import app.util.getDividerHeight
import app.util.loadSmallRoundedImage
import com.github.chrisbanes.photoview.PhotoView
import ir.mimelin.android.R
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class PhotoViewerActivity : AppCompatActivity() {

    private var imageUrl = ""

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imageUrl = intent?.getStringExtra("param_url") ?: ""

        setContentView(verticalLayout {
            addView(
                createToolbar(R.string.view_image).root,
                LinearLayout.LayoutParams(matchParent, wrapContent)
            )

            addView(createDividerView(), LinearLayout.LayoutParams(matchParent, getDividerHeight()))

            val photoView = PhotoView(context)
            loadSmallRoundedImage(photoView, imageUrl)
            setGravity(Gravity.CENTER)
            // A height of 0 with weight 1 lets the PhotoView take all the vertical space left
            // below the toolbar and divider.
            addView(photoView, LinearLayout.LayoutParams(matchParent, 0).apply {
                weight = 1f
                gravity = Gravity.CENTER
            })
        })

        if (imageUrl == "") {
            finish()
        }
    }
}
