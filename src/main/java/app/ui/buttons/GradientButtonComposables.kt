/*
 * Provides one row-scoped content lambda for a full-width button, 44dp tall, that draws its own
 * gradient background. The modifier chain is built first: full width, then height, then
 * gradientBackground with six colours, an angle of 92 and a corner radius of 10. That chain is
 * then handed through let to a nested Row. So the size and background belong to the inner Row, not
 * to the caller's row. Inside it, an icon inset from the start is followed by a bold label, both
 * centred vertically. The font lookup falls back to the style's family when FontProvider returns
 * null.
 */
package app.ui.buttons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import app.util.FontProvider
import ir.mimelin.android.R

object GradientButtonComposables {
    /**
     * The RowScope receiver is not used for placement; all layout happens in the inner Row created
     * below.
     */
    val gradientButtonLambda: @Composable RowScope.() -> Unit = {

        Modifier
            .fillMaxWidth()
            .height(44.dp)
            .gradientBackground(
                listOf(
                    Color(0xFFE7B74C),
                    Color(0xFFECC450),
                    Color(0xFFD99D35),
                    Color(0xFFE39D3F),
                    Color(0xFFF3DF7C),
                    Color(0xFFFCED6C)
                ),
                angle = 92f,
                cornerRadius = 10f
            ).let { backgroundModifier ->
                Row (
                    modifier = backgroundModifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The 12dp start padding keeps the icon away from the rounded left edge.
                    // Because the Box wraps only the icon, align(Center) centres it within that
                    // small box.
                    Box(
                        modifier = Modifier.padding(start = 12.dp)
                    ) {
                        /*icon*/
                        Icon(painter = painterResource(id = R.drawable.ic_back), contentDescription = "send", modifier = Modifier.align(Alignment.Center))
                    }
                    // Arrangement.Start with no spacer places the text directly after the padded
                    // icon box. CenterVertically keeps its baseline area level with the icon
                    // inside the 44dp height.
                    Text(
                        text = stringResource(R.string.gradient_button),
                        fontFamily = FontProvider.getBoldFont(LocalContext.current)?.let { FontFamily(it) }
                    )
                }
            }
    }
}
