/*
 * Holds three reusable composable lambdas that supply the content of buttons and labels. Each one
 * reads a string resource and looks up a font through FontProvider using the current LocalContext.
 * When FontProvider returns null, the fontFamily argument becomes null and Text falls back to the
 * family from its style. Two of the lambdas take a RowScope receiver, so they can be passed
 * straight into row-based content slots.
 */
package app.ui.buttons

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import app.util.FontProvider
import ir.mimelin.android.R

object ButtonComposables {
    /**
     * Has no RowScope receiver, so it fits any plain composable slot, not only row content.
     */
    val textLabelLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.label),
            fontFamily = FontProvider.getRegularFont(LocalContext.current)?.let { FontFamily(it) }
        )
    }

    /**
     * The text and icon appear in the caller's row in this order, text first.
     */
    val textButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.label2),
            fontSize = 14.sp,
            fontFamily = FontProvider.getBoldFont(LocalContext.current)?.let { FontFamily(it) }
        )
        Icon(
            painter = painterResource(R.drawable.ic_bell_red),
            contentDescription = ""
        )
    }

    val sendButtonLambda: @Composable RowScope.() -> Unit = {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            Icon(painter = painterResource(R.drawable.ic_send), contentDescription = "send", modifier = Modifier.align(Alignment.CenterStart))
            Text(modifier = Modifier.align(Alignment.Center), text = stringResource(R.string.compose_send), fontFamily = FontProvider.getBoldFont(LocalContext.current)?.let { FontFamily(it) })
        }
    }
}
