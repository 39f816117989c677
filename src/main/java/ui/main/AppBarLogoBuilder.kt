/*
 * Builds the logo for an app bar and is passed as the logo callback of appBarLayoutUi in
 * MainLayoutImpl. configureAppBarLogo creates an ImageView through the context's view factory,
 * sets its image and adds it to the ScreenView's content frame, centered. It then turns on the
 * screen view's filter flag.
 */
package ui.main

import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import app.ui.ScreenView
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import app.view.tree.iconSize
import app.view.tree.setImage

object AppBarLogoBuilder {
    fun configureAppBarLogo(appBarLayoutUi: ScreenView) {
        val contentFrame = appBarLayoutUi.contentFrame
        val ctx = appBarLayoutUi.ctx
        val logoView = ctx.viewFactory.createView(ImageView::class.java, ctx.wrapCtxIfNeeded(0))
        logoView.id = View.NO_ID
        logoView.setImage(2131231284)
        val params = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        params.gravity = -1
        // Width and height both come from iconSize(), so the logo's box is square whatever size
        // the image has.
        params.width = iconSize()
        params.height = iconSize()
        params.gravity = Gravity.CENTER
        contentFrame.addView(logoView, params)

        appBarLayoutUi.apply {
            setFilterEnabled(true)
        }
    }
}
