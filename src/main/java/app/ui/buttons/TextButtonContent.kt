/*
 * Emits an icon, an 8dp gap and a 14sp label as three siblings with no layout of its own. The
 * caller's row, such as a Button's content, arranges them.
 */
package app.ui.buttons

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util.FontProvider

/**
 * Content of a text button: its icon, then its label (InviteSection's contact button).
 */
@Composable
fun TextButtonContent(@DrawableRes iconId: Int, text: String) {
    val font = FontProvider.getMediumFont(LocalContext.current)
    Icon(painter = painterResource(iconId), contentDescription = "")
    Spacer(modifier = androidx.compose.ui.Modifier.width(8.dp))
    // When FontProvider gives no medium font, fontFamily is null and the label uses the default
    // family.
    Text(text = text, fontSize = 14.sp, fontFamily = font?.let { FontFamily(it) })
}
