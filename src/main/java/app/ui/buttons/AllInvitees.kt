/*
 * Draws a full-width, 54dp-tall banner with a blue vertical gradient, a people icon, a two-part
 * label and a count. The animate flag and a progress value from the shared
 * InfiniteTransitionHolder instance go to the app's border modifier. The label and count use the
 * app's medium, regular and bold fonts from FontProvider, read through the current Context. The
 * count is the amount widened to Long and passed through formatNumber.
 */
package app.ui.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.mimelin.android.R
import app.animation.animateInfinite
import app.animation.border
import app.transition.InfiniteTransitionHolder
import app.util.FontProvider
import app.util.formatNumber

@Composable
fun AllInvitees(
    amount: Int,
    animate: Boolean,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // The border comes before clip and background, so the 10dp rounded clip only cuts the
        // gradient and the row's children, not the border drawing.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(54.dp)
                .border(
                    animate = animate,
                    shape = RoundedCornerShape(10.dp),
                    animationProgress = InfiniteTransitionHolder.instance.animateInfinite()
                )
                .clip(RoundedCornerShape(10.dp))
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(Color(0xFF8689FF), Color(0xFF4173BA))
                    )
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Keeps the icon 12dp in from the start edge of the banner.
            Spacer(modifier = Modifier.width(12.dp))

            Icon(
                painter = painterResource(R.drawable.ic_people_blue_300),
                contentDescription = "",
                modifier = Modifier.size(24.dp),
                tint = Color.White
            )

            // weight(1f) makes this label take all width left after the icon and the count, which
            // pushes the count to the end of the row.
            Text(
                text = buildAnnotatedString {
                    // buildAnnotatedString is inline, so composable reads such as
                    // LocalContext.current and stringResource work inside its builder.
                    val context = LocalContext.current
                    // When FontProvider returns null, let yields a null fontFamily and the span
                    // keeps the inherited font; the same holds for the regular span below.
                    withStyle(
                        style = SpanStyle(
                            color = Color.White,
                            fontFamily = FontProvider.getMediumFont(context)?.let {
                                FontFamily(it)
                            },
                            fontSize = 16.sp
                        )
                    ) {
                        // The trailing space keeps the 16sp label apart from the smaller unit word
                        // appended next.
                        append(stringResource(R.string.all_inviters))
                        append(" ")
                    }
                    withStyle(
                        style = SpanStyle(
                            color = Color.White,
                            fontFamily = FontProvider.getRegularFont(context)?.let {
                                FontFamily(it)
                            },
                            fontSize = 12.sp
                        )
                    ) {
                        append(stringResource(R.string.people))
                        append(" ")
                    }
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 12.dp)
            )

            // formatNumber is called on Long, so the Int amount is widened first; TextAlign.End
            // only aligns within this Text's own width, since its placement at the end comes from
            // the label's weight.
            Text(
                text = amount.toLong().formatNumber(),
                modifier = Modifier
                    .padding(end = 16.dp),
                color = Color.White,
                fontSize = 20.sp,
                fontFamily = FontProvider.getBoldFont(LocalContext.current)?.let {
                    FontFamily(it)
                },
                textAlign = TextAlign.End
            )
        }
    }
}
