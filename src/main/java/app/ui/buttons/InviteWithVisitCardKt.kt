/*
 * Renders a white, flat, rounded card that invites the user to build a visit card: a title row, a
 * hardcoded description paragraph, an illustration and a full-width action button that calls the
 * supplied onClick. The compact flag drives three things at once: it turns on the title badge,
 * pins the description to 64dp, and lays shimmer placeholders over the description, the
 * illustration and the button. A separate Modifier extension paints a rounded linear gradient
 * whose direction comes from an angle in degrees.
 */
package app.ui.buttons

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import ir.mimelin.android.R
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import app.util.getMediumFont

/**
 * Callers own onClick; the card keeps no state of its own apart from the remembered interaction
 * source shared with the button.
 */
@Composable
fun InviteWithVisitCard(
    onClick: () -> Unit,
    compact: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // Zero elevation and a null border leave only the white fill and 10dp corners to mark the
    // card's edge.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        backgroundColor = Color.White,
        border = null,
        elevation = 0.dp
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The badge is shown only in compact mode, so compact adds a badge while it hides the
            // body behind placeholders.
            Title(
                title = stringResource(id = R.string.title_visit_card_experience),
                iconRes = R.drawable.ic_shopping,
                showBadge = compact,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp, top = 8.dp)
            )
            // In compact mode the fixed 64dp height gives the shimmer a stable box; otherwise
            // Dp.Unspecified lets the text take its natural height.
            Text(
                text = "کارت ویزیت اختصاصی خودت رو اینجا بساز و با دوستای خودت به اشتراک بذار\n" +
                        "\n" +
                        "بازاریاب‌های حرفه‌ای، با کارت ویزیت‌شون خودشون رو معرفی می‌کنن. از اینجا می‌تونی کارت ویزیت اختصاصی خودت رو بسازی و این کارت رو در شبکه‌های اجتماعی، با دوستانت به اشتراک بذاری.",
                modifier = Modifier
                    .padding(
                        start = 12.dp,
                        end = 12.dp,
                        top = 8.dp
                    )
                    .fillMaxWidth()
                    .height(if (compact) 64.dp else Dp.Unspecified)
                    .placeholder(visible = compact, highlight = PlaceholderHighlight.shimmer()),
                color = Color(0xFF666666),
                fontSize = 10.sp,
                fontFamily = LocalContext.current
                    .getMediumFont()
                    ?.run(::FontFamily),
                textAlign = TextAlign.Justify
            )
            // This 24dp gap plus the row's own 8dp top padding separates the text from the
            // illustration row.
            Spacer(modifier = Modifier.height(24.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .padding(top = 8.dp, bottom = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The image keeps its intrinsic size, so the button's weight takes whatever width
                // remains.
                Image(
                    modifier = Modifier.placeholder(visible = compact, highlight = PlaceholderHighlight.shimmer()),
                    painter = painterResource(id = R.drawable.il_visit_card),
                    contentDescription = "visit card"
                )
                Spacer(modifier = Modifier.width(12.dp))
                // remember keeps one MutableInteractionSource across recompositions, and the same
                // instance is passed to the clickable modifier and to the Button.
                val interactionSource = remember { MutableInteractionSource() }

                // weight(1f) stretches the button across the rest of the row after the image and
                // the 12dp spacer; the content comes from
                // GradientButtonComposables.gradientButtonLambda.
                Button(
                    onClick = onClick,
                    modifier = Modifier
                        .weight(1f)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = {}
                        )
                        .offset(0.dp, 0.dp)
                        .height(44.dp)
                        .padding(0.dp)
                        .placeholder(visible = compact, highlight = PlaceholderHighlight.shimmer()),
                    interactionSource = interactionSource,
                    elevation = ButtonDefaults.elevation(
                        defaultElevation = 0.dp,
                        pressedElevation = 0.dp,
                        disabledElevation = 0.dp,
                    ),
                    shape = RoundedCornerShape(8.dp),
                    border = null,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(id = R.color.highest),
                        contentColor = Color.White
                    ),
                    contentPadding = PaddingValues(0.dp),
                    content = GradientButtonComposables.gradientButtonLambda
                )
            }
        }
    }
}

// Draws a rounded linear gradient behind the content; the angle is in degrees.
fun Modifier.gradientBackground(
    colors: List<Color>,
    angle: Float,
    cornerRadius: Float
) =
    then(
        Modifier.drawBehind {
            // Radians are needed because cos and sin from kotlin.math take them.
            val angleRad = angle / 180f * PI
            // x and y form a unit vector pointing along the requested angle.
            val x = cos(angleRad).toFloat()
            val y = sin(angleRad).toFloat()

            // Half the diagonal, so a point at this distance from the center reaches the box's
            // corner circle for any angle.
            val radius = sqrt(size.width.pow(2) + size.height.pow(2)) / 2f
            val offset = center + Offset(x * radius, y * radius)

            // Each coordinate is clamped into the box, and y is flipped so a positive angle points
            // upward on screen. Example for a 100 by 100 box at 0 degrees: offset is about (120.7,
            // 50), which gives a bias of (100, 50).
            val bias = Offset(
                x = min(
                    offset.x.coerceAtLeast(0f),
                    size.width
                ),
                y = size.height - min(
                    offset.y.coerceAtLeast(0f),
                    size.height
                )
            )

            // start is bias mirrored through the center. In the 0 degree example the gradient runs
            // from (0, 50) to (100, 50), left to right; at 90 degrees it runs from (50, 100) to
            // (50, 0), bottom to top.
            val brush = Brush.linearGradient(
                colors,
                start = Offset(size.width, size.height) - bias,
                end = bias
            )
            // The rectangle fills the whole draw size, and the same cornerRadius is used on both
            // axes.
            drawRoundRect(
                brush = brush,
                topLeft = Offset.Zero,
                size = size,
                cornerRadius = CornerRadius(cornerRadius, cornerRadius)
            )
        }
    )
