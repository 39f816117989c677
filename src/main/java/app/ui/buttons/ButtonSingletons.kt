/*
 * Provides a reusable Row-scoped composable for a "next" button: a centred label and a
 * start-aligned icon, both placed inside one Box that fills all the space the slot gives it.
 */
package app.ui.buttons

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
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

object ButtonSingletons {
    /**
     * The context is read during composition because the font lookup below needs it.
     */
    val buttonContent: @Composable RowScope.() -> Unit = {
        val context = LocalContext.current
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            val text = stringResource(R.string.next)
            // A null result leaves fontFamily null, so Text falls back to its default family.
            val font =  FontProvider.getRegularFont(context)
            Text(
                text = text,
                modifier = Modifier.align(Alignment.Center),
                fontSize = 14.sp,
                fontFamily = font?.let { FontFamily(it) }
            )
            // Both children set their own align, so the Box's TopStart default never applies. The
            // icon is drawn after the text, so it sits on top wherever they overlap.
            Icon(
                painter = painterResource(id = R.drawable.next),
                contentDescription = "",
                modifier = Modifier.align(Alignment.CenterStart)
            )
        }
    }
}
