/*
 * Draws a white card for picking and sharing an invite ID. The caller owns the list of IDs and
 * every action, and the card only reports taps through its callbacks. Inside, a read-only outlined
 * field shows the current ID and toggles a dropdown of all IDs, which is sized to the field's
 * measured width. The `expanded` flag does not open that dropdown. It switches the card into a
 * shimmer placeholder state. The dropdown's open state, the chosen ID and the measured field size
 * are local remembered state.
 */
package app.ui.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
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
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.toSize
import app.util.FontProvider
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import ir.mimelin.android.R

/**
 * When `expanded` is true, the title badge is shown and every block gets a shimmer placeholder.
 * The description gets a fixed 64dp height, and the copy button's content is left out. When it is
 * false, the content renders normally. `onIdSelected` fires only from a dropdown pick, never from
 * the initial default.
 */
@Composable
fun InviteWithId(
    ids: List<String>,
    onCreateNewIdClick: () -> Unit,
    onCopyClick: () -> Unit,
    onSendClick: () -> Unit,
    onIdSelected: (String) -> Unit,
    expanded: Boolean = false,
    modifier: Modifier = Modifier
) {
    // Zero elevation and a white background make the card a flat panel; the caller's modifier is
    // extended with full width.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        elevation = 0.dp,
        backgroundColor = Color.White
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // The title text and icon come from resources. Its badge follows `expanded`, so it
            // shows together with the shimmer state.
            Title(
                stringResource(R.string.invite_friends), R.drawable.ic_information_variant,
                showBadge = expanded,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp, top = 8.dp)
            )
            // While `expanded` is true, the height is pinned to 64dp so the shimmer block has a
            // size even if the text would measure differently. Otherwise, `Dp.Unspecified` lets
            // the text take its natural height.
            Text(
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .padding(top = 8.dp)
                    .fillMaxWidth()
                    .height(if (expanded) 64.dp else Dp.Unspecified)
                    .placeholder(
                        visible = expanded,
                        highlight = PlaceholderHighlight.shimmer()
                    ),
                text = "اینجا میتونی تا 6 شناسه دعوت اختصاصی برای خودت بسازی. با شناسه دعوت جذاب و اختصاصی خودت، شروع به دعوت کن!\n\n" +
                        "یه شناسه دعوت هوشمند و متناسب با جامعه هدف، تا 50% کار دعوت و کسب درآمد شما رو آسون\u200Cتر می\u200Cکنه. چون مخاطبان در فضای مجازی، اول از همه کد معرف شما رو می\u200Cبینن.",
                textAlign = TextAlign.Justify,
                fontSize = 10.sp,
                fontFamily = FontProvider.getMediumFont(LocalContext.current)?.let { FontFamily(
                    it
                ) },
                color = Color(0xff666666)
            )
            Spacer(modifier = Modifier.height(24.dp))
            // This local flag opens and closes the dropdown. It is separate from the `expanded`
            // parameter.
            var isExpanded by remember {
                mutableStateOf(false)
            }
            // Without a key, `remember` computes this once on first composition, so a later change
            // to `ids` does not reset it. An empty list starts the field as an empty string.
            var id by remember { mutableStateOf(ids.firstOrNull() ?: "") }
            // This starts at `Size.Zero`, so the dropdown has zero width until the field has been
            // laid out once and reports its size.
            var textfieldSize by remember { mutableStateOf(Size.Zero) }
            val icon = painterResource(R.drawable.arrow_down_2)
            Column(modifier = Modifier.fillMaxWidth()) {
                // The field is read-only, so its text changes only through the dropdown items
                // below. Tapping the field toggles the menu. Because `onGloballyPositioned` comes
                // after the 12dp horizontal padding, it measures the inner width. On a 360dp-wide
                // card, for example, it records 336dp.
                OutlinedTextField(
                    value = id,
                    onValueChange = { id = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { isExpanded = !isExpanded }
                        .placeholder(
                            visible = expanded,
                            highlight = PlaceholderHighlight.shimmer()
                        )
                        .padding(horizontal = 12.dp)
                        .onGloballyPositioned { coordinates ->
                            //This value is used to assign to the DropDown the same width
                            textfieldSize = coordinates.size.toSize()
                        },
                    readOnly = true,
                    textStyle = TextStyle(
                        fontFamily = FontProvider.getMediumFont(LocalContext.current)
                            ?.let { FontFamily(it) },
                        textAlign = TextAlign.Center
                    ),
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        focusedBorderColor = colorResource(id = R.color.md_theme_primary),
                        unfocusedBorderColor = colorResource(id = R.color.md_theme_primary),
                        focusedLabelColor = colorResource(id = R.color.md_theme_onPrimaryFixed),
                        unfocusedLabelColor = colorResource(id = R.color.md_theme_onPrimaryFixed)
                    ),
                    label = ButtonComposables.textLabelLambda,
                    trailingIcon = {
                        Icon(
                            painter = icon,
                            contentDescription = "contentDescription",
                            modifier = Modifier
                                .clickable { isExpanded = !isExpanded }
                                .rotate(if (isExpanded) 180f else 0f)
                        )
                    },
                    shape = RoundedCornerShape(10.dp)
                )
                //Drop down menu with the list of ids,
                //when clicked, set the Text Field text as the id selected
                DropdownMenu(
                    expanded = isExpanded,
                    onDismissRequest = { isExpanded = false },
                    modifier = Modifier
                        .padding(8.dp)
                        .width(with(LocalDensity.current) { textfieldSize.width.toDp() })
                ) {
                    // Each ID becomes one centered item. A tap closes the menu by flipping the
                    // flag that is true while it is open. It then stores the label before calling
                    // `onIdSelected`, so the callback receives the newly chosen ID. With an empty
                    // list, the menu has no items.
                    ids.forEach { label ->
                        DropdownMenuItem(onClick = {
                            isExpanded = !isExpanded
                            id = label
                            onIdSelected(id)
                        }) {
                            Text(
                                text = label,
                                modifier = Modifier.fillMaxWidth(),
                                fontFamily = FontProvider.getRegularFont(LocalContext.current)
                                    ?.let { FontFamily(it) },
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }
            // The spacer separates the ID field from the create-ID text button.
            Spacer(modifier = Modifier.height(16.dp))
            // `Alignment.End` pushes the button to the column's end edge. Its label comes from
            // `ButtonComposables.textButtonLambda`, and a tap only forwards to
            // `onCreateNewIdClick`.
            TextButton(
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(end = 8.dp)
                    .placeholder(
                        visible = expanded,
                        highlight = PlaceholderHighlight.shimmer()
                    ),
                onClick = { onCreateNewIdClick() },
                colors = ButtonDefaults.textButtonColors(
                    contentColor = colorResource(id = R.color.md_theme_secondary)
                ),
                content = ButtonComposables.textButtonLambda
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Each of the two buttons gets weight 1, so they split the row width equally around
            // the 12dp spacer.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .padding(top = 8.dp, bottom = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The copy button uses the secondary color for both its 1dp border and its
                // content. A tap forwards to `onCopyClick` without passing the ID, so the caller
                // must know which ID to copy.
                OutlinedButton(
                    modifier = Modifier
                        .weight(1.0f)
                        .placeholder(
                            visible = expanded,
                            highlight = PlaceholderHighlight.shimmer()
                        ),
                    shape = RoundedCornerShape(8.dp),
                    border = BorderStroke(
                        1.dp,
                        colorResource(id = R.color.md_theme_secondary)
                    ),
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = colorResource(id = R.color.md_theme_secondary)
                    ),
                    onClick = { onCopyClick() }
                ) {
                    // The icon and label are only composed outside the shimmer state. The
                    // placeholder then covers an empty button of the same weight.
                    if (!expanded)
                        // A full-width box lets the icon sit at the start edge while the text
                        // stays centered across the whole button, rather than sitting beside the
                        // icon.
                        Box(modifier = Modifier.fillMaxWidth()) {
                            Icon(
                                modifier = Modifier.align(Alignment.CenterStart),
                                painter = painterResource(id = R.drawable.ic_copy),
                                contentDescription = "copy"
                            )
                            Text(
                                modifier = Modifier.align(Alignment.Center),
                                text = stringResource(R.string.copy_code),
                                fontFamily = FontProvider.getMediumFont(LocalContext.current)
                                    ?.let { FontFamily(it) }
                            )
                        }
                }
                Spacer(modifier = Modifier.width(12.dp))
                // The send button is a filled button with zero elevation, so it stays flat like
                // the card. Its content comes from `ButtonComposables.sendButtonLambda`, and like
                // the copy button it calls back without the selected ID.
                Button(
                    modifier = Modifier
                        .weight(1.0f)
                        .placeholder(
                            visible = expanded,
                            highlight = PlaceholderHighlight.shimmer()
                        ),
                    elevation = ButtonDefaults.elevation(
                        defaultElevation = 0.dp
                    ),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        colorResource(id = R.color.md_theme_secondary),
                        contentColor = androidx.compose.ui.graphics.Color.White
                    ),
                    onClick = {
                        onSendClick()
                    },
                    content = ButtonComposables.sendButtonLambda
                )
            }
        }
    }
}
