/*
 * Draws a full-width row holding a 30dp icon, a 12dp gap and a bold 14sp dark-grey title. While
 * showBadge is true, both the icon and the text are covered by a shimmering placeholder, and the
 * text is held at 120dp so the placeholder has a box to cover even before a real title is
 * measured.
 */
package app.ui.buttons

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util.getBoldFont
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer

/**
 * showBadge switches only the shimmer placeholder on both children and the fixed text width; it
 * has no other effect here.
 */
@Composable
fun Title(
    title: String,
    @DrawableRes iconRes: Int,
    showBadge: Boolean,
    modifier: Modifier
) {
    Box(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The title doubles as the icon's content description, and Color.Unspecified leaves
            // the drawable's own colours untinted.
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = title,
                modifier = Modifier
                    .size(30.dp)
                    .placeholder(visible = showBadge, highlight = PlaceholderHighlight.shimmer()),
                tint = Color.Unspecified
            )
            Spacer(modifier = Modifier.width(12.dp))
            // If getBoldFont returns null, the ?.let yields null and Text falls back to the
            // default font family.
            Text(
                text = title,
                color = Color(0xFF333333),
                fontSize = 14.sp,
                fontFamily = getBoldFont(LocalContext.current)?.let { FontFamily(it) },
                textAlign = TextAlign.Start,
                modifier = Modifier
                    .placeholder(visible = showBadge, highlight = PlaceholderHighlight.shimmer())
                    .width(
                        if (showBadge) 120.dp
                        else Dp.Unspecified
                    )
            )
        }
    }
}
