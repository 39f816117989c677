/*
 * Provides a reusable Row-scoped composable for a send button: a start-aligned icon and a centred
 * label, inside a Box that spans the full width.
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
import app.util.FontProvider
import ir.mimelin.android.R

object SendSingletons {
    /**
     * Only the width is filled, so the Box's height follows its tallest child rather than the
     * slot.
     */
    val sendContent: @Composable RowScope.() -> Unit = {
        val context = LocalContext.current

        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // The icon comes first here, so the text drawn after it paints over it wherever they
            // overlap.
            Icon(
                painter = painterResource(id = R.drawable.send),
                contentDescription = "send",
                modifier = Modifier.align(Alignment.CenterStart)
            )
            val text = stringResource(R.string.sendText)
            // No fontSize is set, so the size comes from the default text style, and a null font
            // keeps the default family.
            val font =  FontProvider.getMediumFont(context)
            Text(
                text = text,
                modifier = Modifier.align(Alignment.Center),
                fontFamily = font?.let { FontFamily(it) }
            )
        }
    }
}
