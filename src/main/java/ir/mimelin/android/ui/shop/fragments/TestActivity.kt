/*
 * Shows an activity whose only content is a FrameLayout filled with a background color taken from
 * a resource.
 */
package ir.mimelin.android.ui.shop.fragments

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.view.tree.applyBackgroundColor
import splitties.views.dsl.core.frameLayout

class TestActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = frameLayout {
            applyBackgroundColor(2131099845)
        }
        setContentView(rootView)
    }


}
