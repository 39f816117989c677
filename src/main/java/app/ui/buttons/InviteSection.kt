/*
 * Builds an invite card in Compose: a header, a fixed explanatory paragraph, two report buttons
 * and a right-aligned contact-picking button, stacked top to bottom in one column. The caller
 * supplies all behaviour through three click lambdas, each handed to exactly one control, and
 * through a single enabled flag. That flag drives every state-dependent part: the header badge,
 * both report buttons, and the shimmering placeholders on the paragraph and the contact button.
 * The composable holds no state of its own, so its look changes only when it is recomposed with a
 * new flag value.
 */
package app.ui.buttons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.TextButton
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
import ir.mimelin.android.R
import app.util.FontProvider
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer

/**
 * The caller's modifier is applied only to the outer card; every inner element builds its own
 * modifier from scratch, so padding or sizing passed here never reaches the children.
 */
@Composable
fun inviteSection(
    onSentInvitationButtonClickListener: () -> Unit,
    onInvitedFriendsWithInvitationButtonClickListener: () -> Unit,
    onSelectContactClickListener: () -> Unit,
    enabled: Boolean,
    modifier: Modifier
) {
    // With zero elevation and a white background, the card stands apart only through its 10dp
    // rounded corners. fillMaxWidth is chained after the caller's modifier, so any size constraint
    // the caller already set is applied first.
    Card(
        modifier = modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        backgroundColor = Color.White,
        elevation = 0.dp,
    ) {
         // Start alignment applies to every child except the contact button, which overrides it
         // with its own align call inside this column's scope.
         Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
             // stringResource is resolved during composition, so the title follows configuration
             // changes such as locale on the next recomposition.
             val title = stringResource(R.string.edit_profile)
             // The badge is tied to the same flag as the placeholders below, so it appears exactly
             // when the shimmer does.
             Title(
                 title, iconRes = R.drawable.ic_edit_profile,
                 showBadge = enabled,
                 modifier = Modifier
                     .fillMaxWidth()
                     .padding(
                         start = 12.dp, top = 8.dp
                     )
             )

            // While enabled, the text is covered by a shimmering placeholder
            Text(
                text = "\u0627\u06cc\u0646\u062c\u0627 \u0644\u06cc\u0633\u062a \u0645\u062e\u0627\u0637\u0628\u0627\u0646 \u0628\u0647 \u0639\u0646\u0648\u0627\u0646 \u0632\u06cc\u0631\u0645\u062c\u0645\u0648\u0639\u0647 \u0634\u0645\u0627 \u062b\u0628\u062a\u200c\u0646\u0627\u0645 \u0645\u06cc\u200c\u0634\u0646. \u06cc\u06a9 \u067e\u06cc\u0627\u0645\u06a9 \u0627\u0632 \u0637\u0631\u0641 \u0633\u0627\u0645\u0627\u0646\u0647 \u0648 \u06cc\u0627 \u0627\u0632 \u0634\u062e\u0635\u06cc \u0634\u0645\u0627\u060c \u0628\u0631\u0627\u06cc \u0627\u0648\u0646\u0647\u0627 \u0627\u0631\u0633\u0627\u0644 \u0645\u06cc\u0634\u0647 \u0648 \u0645\u0631\u0627\u062d\u0644 \u062b\u0628\u062a \u0646\u0627\u0645 \u0628\u0647 \u0633\u0627\u062f\u06af\u06cc \u0627\u0646\u062c\u0627\u0645 \u0645\u06cc\u0634\u0647.  \n\n\u0627\u06cc\u0646\u062c\u0627 \u0645\u06cc\u062a\u0648\u0646\u06cc \u0628\u0627 \u0627\u0631\u0633\u0627\u0644 \u067e\u06cc\u0627\u0645\u06a9 \u062e\u0635\u0648\u0635\u06cc \u0628\u0647 \u062f\u0648\u0633\u062a\u0627\u062a\u060c \u0627\u0648\u0646\u0647\u0627 \u0628\u0647 \u06a9\u0633\u0628 \u062f\u0631\u0622\u0645\u062f \u0627\u0632 \u0627\u067e \u0646\u0645\u0648\u0646\u0647 \u062f\u0639\u0648\u062a \u06a9\u0646\u06cc. \u0628\u0631\u0627\u06cc \u0635\u0631\u0641\u0647\u200c\u062c\u0648\u06cc\u06cc \u062f\u0631 \u0647\u0632\u06cc\u0646\u0647\u200c\u0647\u0627\u06cc \u067e\u06cc\u0627\u0645\u06a9\u060c \u0645\u06cc\u200c\u062a\u0648\u0646\u06cc \u0627\u0631\u0633\u0627\u0644 \u067e\u06cc\u0627\u0645\u06a9 \u0631\u0648 \u0627\u0632 \u0637\u0631\u0641 \u0633\u0627\u0645\u0627\u0646\u0647\u060c \u06cc\u0627 \u0627\u0632 \u0637\u0631\u0641 \u062e\u0637 \u0634\u062e\u0635\u06cc \u062e\u0648\u062f\u062a \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc. \u0634\u0645\u0627\u0631\u0647\u200c\u0647\u0627\u06cc\u06cc \u06a9\u0647 \u0634\u0645\u0627 \u0627\u0632 \u0644\u06cc\u0633\u062a \u0645\u062e\u0627\u0637\u0628\u0627\u0646\u200c\u062a\u0648\u0646 \u0627\u0646\u062a\u062e\u0627\u0628 \u0645\u06cc\u200c\u06a9\u0646\u06cc\u062f\u060c \u0628\u0647 \u0646\u0627\u0645 \u0634\u0645\u0627\u060c \u062a\u0648 \u0633\u0627\u0645\u0627\u0646\u0647 \u067e\u06cc\u0634 \u062b\u0628\u062a \u0646\u0627\u0645 \u0645\u06cc\u200c\u0634\u0646. \u06cc\u0639\u0646\u06cc \u0627\u06af\u0631 \u062a\u0627 30 \u0631\u0648\u0632 \u062f\u0631 \u0627\u067e \u0646\u0645\u0648\u0646\u0647 \u062b\u0628\u062a\u200c\u0646\u0627\u0645 \u06a9\u0646\u0646\u062f\u060c \u06a9\u062f \u0645\u0639\u0631\u0641 \u0634\u0645\u0627 \u0628\u0647 \u0635\u0648\u0631\u062a \u067e\u06cc\u0634 \u0641\u0631\u0636 \u0628\u0631\u0627\u06cc \u0627\u0648\u0646\u200c\u0647\u0627 \u062a\u0639\u0631\u06cc\u0641 \u0645\u06cc\u200c\u0634\u0647 \u0648 \u0646\u0645\u06cc\u200c\u062a\u0648\u0646\u0646 \u0634\u0646\u0627\u0633\u0647 \u062f\u0639\u0648\u062a \u062f\u06cc\u06af\u0631\u06cc \u0631\u0648 \u0648\u0627\u0631\u062f \u06a9\u0646\u0646. ",
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .padding(
                        top = 8.dp
                    )
                    .fillMaxWidth()
                    .height(if (enabled) 64.dp else Dp.Unspecified)
                    .placeholder(
                        visible = enabled,
                        highlight = PlaceholderHighlight.shimmer()
                    ),
                color = Color(0xFF666666),
                fontSize = 10.sp,
                fontFamily = FontProvider.getMediumFont(LocalContext.current)?.let { FontFamily(it) },
                textAlign = TextAlign.Justify,
            )

            // In the paragraph above, the fixed 64dp height used while enabled gives the
            // placeholder a block of known size; when the flag is false, Dp.Unspecified lets the
            // text measure itself. Because placeholder comes last in the chain, the shimmer covers
            // the padded area and not the padding. If FontProvider returns null, fontFamily is
            // null and Text falls back to the font of its style.
            Spacer(modifier = Modifier.height(24.dp))

            // Both report labels are resolved here, not inside ReportButton, so each label is a
            // plain String by the time it is passed in.
            val reportSend = stringResource(R.string.sent_invites)
            // The title and the modifier are passed by position, so this call depends on
            // ReportButton keeping its title as the second parameter and its modifier as the
            // fifth. Reordering those parameters would break this call but not the next one, which
            // names every argument.
            ReportButton(
                icon = R.drawable.ic_resend,
                reportSend,
                onClick = onSentInvitationButtonClickListener,
                enabled = enabled,
                Modifier.padding(8.dp)
            )

            val reportReceive = stringResource(R.string.invites_to_my_code)
            ReportButton(
                icon = R.drawable.ic_all,
                title = reportReceive,
                onClick = onInvitedFriendsWithInvitationButtonClickListener,
                enabled = enabled, modifier = Modifier.padding(8.dp)
            )

            // This gap plus the button's end padding keeps the contact action visually apart from
            // the two report rows.
            Spacer(modifier = Modifier.height(16.dp))

            // No enabled argument is passed, so the button stays clickable in both states and only
            // its placeholder follows the flag. The lambda forwards the click unchanged to the
            // caller's listener.
            TextButton(
                onClick = {
                    onSelectContactClickListener.invoke()
                },
                modifier = Modifier
                    .align(alignment = Alignment.End)
                    .padding(end = 8.dp)
                    .placeholder(
                        visible = enabled,
                        highlight = PlaceholderHighlight.shimmer()
                    ),
                colors =
                ButtonDefaults.textButtonColors(
                    contentColor = colorResource(id = R.color.colorGreenDark),
                ),
                content = {
                    TextButtonContent(
                        iconId = R.drawable.ic_contact_phone,
                        text = stringResource(R.string.invite_friends)
                    )
                }
            )




            // This bottom spacer leaves 16dp between the contact button and the card's lower edge.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }

}
