/*
 * Renders a flat white card that invites pre-registration: a header, a block of explanatory text,
 * and a full-width button whose taps go to the caller's onSendSmsClick. The single enabled flag
 * drives the card's loading look. When it is true, the header badge shows, and both the text and
 * the button are covered by shimmering placeholders. The text is also held to a fixed height so
 * its placeholder has an area to fill. The card keeps no state of its own, so its appearance
 * changes only when it is recomposed with a new enabled value.
 */
package app.ui.buttons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util.FontProvider
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import ir.mimelin.android.R

/**
 * The caller's modifier goes first on the card and fillMaxWidth is added after it, so any size or
 * padding the caller sets is applied before the width fill. The modifier has no default value, so
 * every call site must pass one.
 */
@Composable
fun PreRegister(
    onMoreInfoClick: () -> Unit,
    onSendSmsClick: () -> Unit,
    enabled: Boolean,
    modifier: Modifier
){
    // The context is passed to FontProvider.getMediumFont. If that returns null, the ?.let leaves
    // fontFamily null and the text uses the default font family.
    val activity = LocalContext.current
        Card(
            modifier = modifier.fillMaxWidth(),
            shape = RoundedCornerShape(10.dp),
            backgroundColor = Color.White,
            elevation = 0.dp
        ) {
            // The column stacks its children top to bottom in this order: header, text, a 24dp
            // gap, the button, and a 16dp bottom gap.
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // showBadge follows enabled, so the badge appears in the same state as the
                // placeholders below. The 12dp start padding matches the 12dp horizontal insets of
                // the text and the button, so all three share one left edge.
                Title(
                    title = stringResource(R.string.title_in_pre_register_button),
                    iconRes = R.drawable.ic_preregsiter_black, showBadge = enabled,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 12.dp, top = 8.dp),
                )
                // While enabled, the text shows as a shimmering placeholder
                Text(
                    modifier = Modifier
                        .padding(horizontal = 12.dp)
                        .padding(top = 8.dp)
                        .fillMaxWidth()
                        .height(if (enabled) 64.dp else Dp.Unspecified)
                        .placeholder(visible = enabled, highlight = PlaceholderHighlight.shimmer()),
                    text = "\u06a9\u0627\u0641\u06cc\u0647 \u0634\u0645\u0627\u0631\u0647 \u062f\u0648\u0633\u062a\u0627\u062a\u0648\u0646 \u0631\u0648 \u0628\u0647 \u0634\u0645\u0627\u0631\u0647 100000000000 \u0627\u0631\u0633\u0627\u0644 \u06a9\u0646\u06cc\u062f \u0648 \u0627\u0648\u0646\u0647\u0627 \u0628\u0647 \u0639\u0646\u0648\u0627\u0646 \u0632\u06cc\u0631\u0645\u062c\u0645\u0648\u0639\u0647 \u0634\u0645\u0627 \u067e\u06cc\u0634 \u062b\u0628\u062a \u0646\u0627\u0645 \u0645\u06cc\u0634\u0646.\n\n\u0627\u06cc\u0646 \u0631\u0648\u0634 \u0628\u0647\u062a\u0631\u06cc\u0646 \u0631\u0627\u0647 \u0628\u0631\u0627\u06cc \u062f\u0639\u0648\u062a \u062f\u0648\u0633\u062a\u0627\u0646 \u0648 \u0622\u0634\u0646\u0627\u0647\u0627\u06cc \u062c\u062f\u06cc\u062f \u0647\u0633\u062a. \u0634\u0645\u0627 \u0634\u0645\u0627\u0631\u0634\u0648\u0646 \u0631\u0648 \u0628\u0647 \u0633\u0627\u0645\u0627\u0646\u0647 \u0627\u0639\u0644\u0627\u0645 \u0645\u06cc\u200c\u06a9\u0646\u06cc\u062f \u0648 \u0633\u0627\u0645\u0627\u0646\u0647 \u062b\u0628\u062a\u200c\u0646\u0627\u0645 \u0627\u0648\u0646\u200c\u0647\u0627 \u0628\u0647 \u0639\u0646\u0648\u0627\u0646 \u0632\u06cc\u0631\u0645\u062c\u0645\u0648\u0639\u0647 \u0634\u0645\u0627 \u0631\u0648 \u067e\u06cc\u06af\u06cc\u0631\u06cc \u0645\u06cc\u200c\u06a9\u0646\u0647.",
                    color = Color(0xff666666),
                    fontFamily = FontProvider.getMediumFont(activity)
                        ?.let { FontFamily(it) },
                    fontSize = 10.sp,
                    textAlign = TextAlign.Justify,
                )
                Spacer(modifier = Modifier.height(24.dp))
                // This Box gives the button its 12dp side inset. The button fills the Box's width,
                // so that inset alone sets how far the button spans.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The placeholder uses the same 8dp rounded shape as the button, so the
                    // shimmer covers exactly the button's outline. The three zero values set the
                    // default, pressed and disabled elevations, which keeps the button flat in
                    // every state, like the card.
                    Button(
                        onClick = onSendSmsClick,
                        modifier = Modifier
                            .fillMaxWidth()
                            .placeholder(
                                visible = enabled,
                                shape = RoundedCornerShape(8.dp),
                                highlight = PlaceholderHighlight.shimmer()
                            ),
                        elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp),
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(2131099888),
                            contentColor = Color.White
                        )
                    ) {
                        // The label sets no color of its own, so it takes the white contentColor
                        // from the button colors.
                        Text(text = stringResource(R.string.pre_register))
                    }
                }
                // The column has no bottom padding, so this spacer supplies the gap between the
                // button and the card's bottom edge.
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
}
