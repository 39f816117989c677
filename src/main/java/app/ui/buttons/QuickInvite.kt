/*
 * Renders a flat white card for sharing a link. It shows a titled header, an explanatory
 * paragraph, the link itself, and a row of two equal-width copy and send buttons. The caller owns
 * all state: it passes the link text and three click callbacks. The single isLoading flag drives
 * every loading visual, covering the paragraph and both buttons with shimmer placeholders. Nothing
 * is remembered here, so each recomposition rebuilds the layout from the parameters alone.
 */
package app.ui.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import app.util.FontProvider
import ir.mimelin.android.R
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer

/**
 * isLoading defaults to false, so callers that never load see the content directly; the modifier
 * is applied only to the outer card.
 */
@Composable
fun QuickInvite(
    link: String,
    onLinkClick: () -> Unit,
    onCopyClick: () -> Unit,
    onSendClick: () -> Unit,

    isLoading: Boolean = false,
    modifier: Modifier = Modifier
) {
    // Zero elevation and a null border leave the card as a flat white surface with 10dp rounded
    // corners.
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
            // Title receives isLoading as showBadge, so the badge is shown exactly while loading.
            Title(
                title = stringResource(id = R.string.quick_invite),
                iconRes = R.drawable.ic_helper,
                showBadge = isLoading,

                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp, top = 8.dp),
            )

            // The paragraph is fixed Persian text in two parts joined by a blank line. It is built
            // here rather than read from string resources, so it does not follow the device
            // locale.
            var description = "لینک اختصاصی زیر، لینک ویژه شما در سوپر اپلیکیشن نمونه هست تا کاربران با کد معرف شما وارد سامانه بشند. \n\n" + "می‌تونی این لینک رو توی صفحه اینستاگرام، بنر سایت، وبلاگ، گروه‌های تلگرام و واتساپ یا هر جای دیگه‌ای به اشتراک بذاری و شبکه مدعوین خودت رو بزرگ‌تر کنی."

            // getMediumFont may return null; the safe call then leaves fontFamily null, and Text
            // falls back to the theme's font.
            val fontFamily: FontFamily? = FontProvider.getMediumFont(LocalContext.current)?.let {
                FontFamily(it)
            }

            // While loading, the shimmer covers this text box. Otherwise Dp.Unspecified lets the
            // height follow the wrapped text.
            Text(
                text = description,
                color = Color(0xFF666666),
                textAlign = TextAlign.Justify,
                fontSize = 10.sp,
                fontFamily = fontFamily,
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .padding(top = 8.dp)
                    .fillMaxWidth()
                    // fixed height while loading so the placeholder has room to show
                    .height(if (isLoading) 64.dp else Dp.Unspecified)
                    .placeholder(
                        visible = isLoading,
                        highlight = PlaceholderHighlight.shimmer()
                    )
            )

            // Link gets the caller's link and click handler, and its enabled argument receives
            // isLoading directly.
            Link(
                link = link,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 24.dp),
                onClick = onLinkClick,
                enabled = isLoading
            )

            // Both buttons use weight 1f around a 12dp spacer, so they split the leftover width
            // evenly. For example, in a 360dp card, 360 minus 24dp of horizontal padding minus the
            // 12dp gap leaves 324dp, or 162dp per button.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .padding(top = 8.dp, bottom = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The shimmer on the modifier hides the button while loading, but onCopyClick
                // stays wired whatever the flag is.
                OutlinedButton(
                    onClick = onCopyClick,
                    modifier = Modifier
                        .weight(1f)
                        .placeholder(
                            visible = isLoading,
                            highlight = PlaceholderHighlight.shimmer()
                        ),
                    border = BorderStroke(1.dp, colorResource(R.color.app)),

                    elevation = null,
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = colorResource(R.color.app)
                    ),
                    shape = RoundedCornerShape(8.dp),
                    content = {
                       if (!isLoading) {
                           // This content is emitted only when not loading, which leaves an empty
                           // button under the shimmer. The full-width Box pins the icon to the
                           // start edge while the label is centred over the whole width,
                           // regardless of the icon's size.
                           Box(
                               modifier = Modifier.fillMaxWidth(),
                               contentAlignment = Alignment.TopStart
                           ) {
                               Icon(
                                   painter = painterResource(R.drawable.ic_copy),
                                   contentDescription = "copy",
                                   modifier = Modifier.align(Alignment.CenterStart)
                               )
                               // This is the same nullable font lookup as for the paragraph,
                               // repeated inside the button's scope.
                               val fontFamily: FontFamily? = FontProvider.getMediumFont(LocalContext.current)?.let {
                                   FontFamily(it)
                               }
                               Text(
                                   text = stringResource(id = R.string.copy),
                                   fontFamily = fontFamily,

                                   modifier = Modifier.align(Alignment.Center)
                               )
                           }
                       }
                    }
                )

                Spacer(Modifier.width(12.dp))

                // The filled send button mirrors the copy button's weight, shape and shimmer, with
                // zero default elevation. Its inner content comes from SendSingletons.sendContent
                // with no loading check, so it is still composed while loading, beneath the
                // placeholder.
                Button(
                    onClick = onSendClick,
                    modifier = Modifier
                        .weight(1f)
                        .placeholder(
                            visible = isLoading,
                            highlight = PlaceholderHighlight.shimmer()
                        ),
                    shape = RoundedCornerShape(8.dp),
                    elevation = ButtonDefaults.elevation(
                        defaultElevation = 0.dp,
                    ),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(R.color.app),
                        contentColor = Color.White
                    ),

                    content = SendSingletons.sendContent
                )
            }
        }
    }
}
