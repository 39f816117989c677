/*
 * Renders text that shrinks its own font until it fits within maxLines. The font size lives in
 * remembered state. Each layout pass that ends in an ellipsized last line lowers that state, which
 * recomposes the Text and lays it out again.
 */
package app.ui.buttons

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

@Composable
fun ResponsiveText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = MaterialTheme.colors.onBackground,
    textAlign: TextAlign = TextAlign.Center,
    textStyle: TextStyle,
    fontSize: TextUnit = textStyle.fontSize,
    maxLines: Int = 1
) {
    // Starts at fontSize, which defaults to the style's size. With no remember keys, a shrunk size
    // is kept across recompositions, even when text or fontSize change.
    var textSize: TextUnit by remember {
        mutableStateOf(
            fontSize
        )
    }

    // Shrinks the font while the last line is still ellipsized
    val onTextLayout = { textLayoutResult: TextLayoutResult ->
        if (textLayoutResult.isLineEllipsized(textLayoutResult.lineCount - 1)) {
            // Each pass cuts the size by 10%, so 20sp becomes 18sp, then 16.2sp, and so on until
            // the last line is no longer ellipsized.
            textSize *= 0.9F
        }
    }

    // Ellipsis overflow is what lets isLineEllipsized report a cut-off line. Style fields are
    // copied one by one so that fontSize here can be the shrinking state.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = textSize,
        fontStyle = textStyle.fontStyle,
        fontWeight = textStyle.fontWeight,
        fontFamily = textStyle.fontFamily,
        textAlign = textAlign,
        lineHeight = textStyle.lineHeight,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        onTextLayout = onTextLayout,
    )
}
