/*
 * Draws a clickable report row: a full-width text button holding a red-tinted icon, a title that
 * fills the remaining width, and a trailing next arrow. The caller's modifier sizes and places the
 * outer Box, and the button fills that width. The enabled flag only toggles the shimmer
 * placeholder and is not passed to the button itself, so onClick is wired in both states.
 */
package app.ui.buttons

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util.FontProvider
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import ir.mimelin.android.R

@Composable
fun ReportButton(
    @DrawableRes
    icon: Int,
    title: String,
    onClick: () -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    // The Box takes the caller's modifier, so outside layout rules apply around the button, and it
    // aligns the button to the top start corner.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Content color is left Unspecified, and every child below sets its own tint or color
        // explicitly, so none of them relies on it.
        TextButton(
            // Shows a shimmering placeholder over the button while the flag is set
            modifier = Modifier
                .fillMaxWidth()
                .placeholder(
                    visible = enabled,
                    highlight = PlaceholderHighlight.shimmer()
                ),
            onClick = onClick,
            colors = ButtonDefaults.textButtonColors(
                contentColor = Color.Unspecified
            )
        ) {
            // The leading icon comes from the caller's drawable resource and is tinted with the
            // app_red color resource regardless of the drawable's own colors.
            Icon(
                modifier = Modifier,
                painter = painterResource(id = icon),
                contentDescription = "",
                tint = colorResource(R.color.app_red)
            )

            // Inside the button's row, weight(1F) lets the title take all width left after both
            // icons, which pushes the arrow to the far end. If FontProvider returns null,
            // fontFamily is null and Text falls back to its default family.
            Text(
                text = title,
                modifier = Modifier
                    .weight(1F)
                    .padding(start = 16.dp),
                fontSize = 12.sp,
                fontFamily = FontProvider.getMediumFont(
                    context = LocalContext.current
                )?.let { FontFamily(it) },
                color = Color(0xFF212121)
            )

            // The trailing arrow is always the ic_next drawable in black; only the leading icon
            // varies per caller.
            Icon(
                modifier = Modifier,
                painter = painterResource(id = R.drawable.ic_next),
                contentDescription = "",
                tint = Color.Black
            )
        }
    }
}
