/*
 * Creates the BannerView implementation and passes it the callback that receives the tapped
 * element.
 */
package app.home.ui

import android.content.Context
import ir.mimelin.android.data.model.api.element.Element

fun Context.createBannerUi(
    onBannerClickListener: (Element) -> Unit
): BannerUi = BannerView(this, onBannerClickListener)
