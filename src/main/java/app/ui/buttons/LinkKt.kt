/*
 * Draws one tappable link row for the buttons package as a single composable. An outer full-width
 * box holds an inner 32.dp box that owns the tint, clipping, shimmer and click handling. Its
 * children are the centered text, a colored start cap and an icon. Calling code decides loading
 * versus loaded through the flag and handles taps through the callback.
 */
package app.ui.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.mimelin.android.R
import app.util.FontProvider
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer

/**
 * Paints [link] inside a rounded, green-tinted clickable box with a 5.dp green cap
 * on its start edge and an icon beside it. While [enabled] is true the box shows a
 * shimmering placeholder instead of its content.
 */
@Composable
fun Link(
    link: String,
    modifier: Modifier,
    onClick: () -> Unit,
    enabled: Boolean,
) {
    // Used at full strength for the start cap and at 0.08 and 0.28 alpha for the tint and the
    // ripple.
    val accentColor = Color(0xFF0FA969)

    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        // Remembered so that press and ripple state survive recomposition.
        val interactionSource = remember { MutableInteractionSource() }
        val shapeRounded = RoundedCornerShape(5.dp)
        // The order matters here: the placeholder comes after clip, so the shimmer is cut to the
        // same 5.dp rounded shape as the tint.
        val background = Modifier
            .fillMaxWidth()
            .background(accentColor.copy(alpha = 0.08f), shapeRounded)
            .clip(shapeRounded)
            .placeholder(visible = enabled, highlight = PlaceholderHighlight.shimmer())

        // Clicks stay active in both states, because clickable is passed enabled = true regardless
        // of the flag.
        Box(
            modifier = background
                .clickable(
                    interactionSource = interactionSource,
                    indication = rememberRipple(color = accentColor.copy(alpha = 0.28f)),
                    enabled = true,
                    onClick = onClick
                )
                .height(32.dp),
        ) {
                // Content is composed only when the flag is false, so while loading the inner box
                // holds nothing but the shimmer.
                if (!enabled) {
                        val color = colorResource(R.color.material_on_primary_emphasis_high_type)
                        val fontSize = 12.sp
                        val context = LocalContext.current
                        // If no medium font is returned, fontFamily is null and Text falls back to
                        // the style's own font.
                        val font = FontProvider.getMediumFont(context)?.let { FontFamily(it) }

                        Text(
                            text = link,
                            color = color,
                            fontSize = fontSize,
                            fontFamily = font,
                            modifier = Modifier.align(Alignment.Center)
                        )

                        // Children of a Box stack in order, so this cap is drawn over the text and
                        // the icon is drawn over both.
                        Box(
                            modifier = Modifier
                                .height(32.dp)
                                .width(5.dp)
                                    .clip(RoundedCornerShape(5.dp, 0.dp, 0.dp, 5.dp))
                                .background(accentColor)
                                .align(Alignment.CenterStart)
                        )

                        // The 48.dp width minus 17.dp padding on each side leaves 14.dp for the
                        // icon, running from 17.dp to 31.dp. That puts a 12.dp gap after the 5.dp
                        // cap.
                        Icon(
                            modifier = Modifier
                                .size(width = 48.dp, height = 32.dp)
                                .padding(horizontal = 17.dp)
                                    .align(Alignment.CenterStart),
                            painter = painterResource(id = R.drawable.che_drawable_logo),
                            tint = Color.Unspecified,
                            contentDescription = link
                        )
                }
            }
    }
}
