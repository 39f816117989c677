/*
 * Wraps Coil's ImageView.load with this app's corner radii and placeholder rules. Each function
 * starts its own request, and radii given in dp become px from the view's context at call time.
 */
package app.util

import android.net.Uri
import android.widget.ImageView
import androidx.annotation.DrawableRes
import coil.load
import coil.transform.RoundedCornersTransformation

/*
 * Image loading with Coil (the app's ImageLoader is made by Base.newImageLoader): network images
 * into image views, with rounded corners and placeholders.
 */

private const val SMALL_RADIUS_DP = 4
/**
 * Default radius of loadRoundedImage and loadUriRounded; 8dp at density 3 is 24 px.
 */
private const val ROUNDED_RADIUS_DP = 8

/** [url] with slightly rounded (4dp) corners. */
fun ImageView.loadSmallRoundedImage(url: String) {
    load(url) {
        crossfade(true)
        // At density 2.75, 4dp gives 11 px corners.
        transformations(RoundedCornersTransformation(context.dpToPx(SMALL_RADIUS_DP).toFloat()))
    }
}

/** A drawable resource with slightly rounded (4dp) corners. */
fun ImageView.loadSmallRoundedImage(@DrawableRes res: Int) {
    // A resource gets no crossfade, unlike the URL form.
    load(res) {
        transformations(RoundedCornersTransformation(context.dpToPx(SMALL_RADIUS_DP).toFloat()))
    }
}

@JvmName("loadSmallRoundedImageInto")
fun loadSmallRoundedImage(imageView: ImageView, url: String) = imageView.loadSmallRoundedImage(url)

/** [url] with rounded corners of [radiusPx] (8dp when not given). */
fun ImageView.loadRoundedImage(url: String, radiusPx: Int = context.dpToPx(ROUNDED_RADIUS_DP)) {
    // radiusPx is already in px; a dp radius must be converted with context.dpToPx first.
    load(url) {
        crossfade(true)
        transformations(RoundedCornersTransformation(radiusPx.toFloat()))
    }
}

fun ImageView.loadUriRounded(uri: Uri) {
    load(uri) {
        transformations(RoundedCornersTransformation(context.dpToPx(ROUNDED_RADIUS_DP).toFloat()))
    }
}

/** [url] with [radiusPx] corners; a plain grey box stands in until it arrives or if it fails. */
fun ImageView.loadImageWithPlaceholder(url: String, radiusPx: Int) {
    // The background set here stays while the image loads and after a failure. Only onSuccess
    // clears it to null, so a loaded image shows alone.
    setDefaultBackground()
    load(url) {
        crossfade(true)
        // A radius of 0 or less skips the transformation and leaves square corners.
        if (radiusPx > 0) transformations(RoundedCornersTransformation(radiusPx.toFloat()))
        listener(onSuccess = { _, _ -> background = null })
    }
}

@JvmName("loadImageWithPlaceholderInto")
fun loadImageWithPlaceholder(imageView: ImageView, url: String, radiusPx: Int) =
    imageView.loadImageWithPlaceholder(url, radiusPx)

/** [url], with [defaultRes] shown while it loads and when it cannot be loaded. */
fun ImageView.loadImageWithCallback(url: String, @DrawableRes defaultRes: Int) {
    load(url) {
        // The same resource serves as placeholder and as error image, so the view shows it in both
        // cases.
        placeholder(defaultRes)
        error(defaultRes)
    }
}

@JvmName("loadImageWithCallbackInto")
fun loadImageWithCallback(imageView: ImageView, url: String, @DrawableRes defaultRes: Int) =
    imageView.loadImageWithCallback(url, defaultRes)

/**
 * Same request as loadImageWithPlaceholder, without the background handling.
 */
fun ImageView.loadImage(url: String, radiusPx: Int) {
    load(url) {
        crossfade(true)
        if (radiusPx > 0) transformations(RoundedCornersTransformation(radiusPx.toFloat()))
    }
}

fun loadImageWithRadius(imageView: ImageView, url: String, radiusPx: Int, @DrawableRes placeholder: Int) {
    imageView.load(url) {
        // placeholder(placeholder) calls the request builder's placeholder with this Int
        // parameter, which cannot itself be called.
        placeholder(placeholder)
        error(placeholder)
        if (radiusPx > 0) transformations(RoundedCornersTransformation(radiusPx.toFloat()))
    }
}
