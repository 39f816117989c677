/*
 * Builds the content of a text button inside a RowScope, taking the label text from resources and
 * the medium font from FontProvider.
 */
package app.ui.buttons

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import ir.mimelin.android.R

// Content of a TextButton: the label followed by a paste icon.
internal val textButtonContent: @Composable RowScope.() -> Unit = {
	val text = stringResource(R.string.clip_to_clipboard_text)
	val fontFamily = app.util.FontProvider.getMediumFont(LocalContext.current).let {
		// A null font from getMediumFont leaves fontFamily null, so Text uses its default font;
		// the outer let only passes the value through.
		it?.let { final ->
			FontFamily(final)
		}
	}
	Text(text = text, fontSize = 14.sp, fontFamily = fontFamily)
	Icon(painter = painterResource(R.drawable.ic_content_paste_24), contentDescription = "")
}
