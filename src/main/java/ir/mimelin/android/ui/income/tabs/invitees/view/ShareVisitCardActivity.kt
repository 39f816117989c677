/*
 * Shows a swipeable set of remote visit-card images for the invitee profile passed in the
 * launching intent, with the chosen invite code drawn over the card and a share action in the top
 * bar. The code lives in one Compose state that the bottom sheet, the card label and the share
 * button all read. Tapping the label opens the sheet. Picking a code there updates that state and
 * closes the sheet. The card image's measured pixel size is kept in another state and scales where
 * the label and the pager indicator are placed.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import dagger.hilt.android.AndroidEntryPoint
import app.util.getMediumFont
import app.util.getRegularFont
import ir.mimelin.android.R
import kotlinx.coroutines.launch
import app.invite.UserProfile
import app.ui.buttons.ResponsiveText

@AndroidEntryPoint
class ShareVisitCardActivity : Hilt_ShareVisitCardActivity() {

    /**
     * Builds the whole screen in setContent, with no view model; everything below depends only on
     * the "user" extra read here.
     */
    @OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The as? cast gives null when the extra is missing or not a UserProfile, so every later
        // use of the profile goes through ?. and falls back to null.
        val getInviteeProfile: UserProfile? = intent.getSerializableExtra("user") as? UserProfile

        // All state below is held with remember inside this composition, so it is rebuilt from
        // scratch whenever the activity is recreated.
        setContent {

            // A single invite code is selected up front; otherwise the user picks one from the sheet
            var readSelectedCode by remember {
                // Pre-selects the only code when the profile has exactly one id. With zero ids,
                // several ids or no profile at all it starts as null, and sharing then shows a
                // message until the user picks one.
                mutableStateOf(
                    if (getInviteeProfile?.ids?.size == 1) getInviteeProfile.ids?.firstOrNull() else null
                )
            }
            val view = LocalView.current
            // Starts as the activity's LocalView and is replaced by each ComposeView that the
            // pager's AndroidView factory creates, so it holds the most recently created card
            // host.
            val readCurrentViewForSharing = remember { mutableStateOf(view) }
            val bottomSheetScaffoldState = rememberBottomSheetScaffoldState()
            val coroutineScope = rememberCoroutineScope()

            // The pager's page count comes from this list's size, so adding or removing URLs
            // changes the number of pages and indicator dots without other edits.
            val visitCard = listOf(
                "https://files.example/visitcard/image/visitcard1654061143552.jpg",
                "https://files.example/visitcard/image/visitcard1654061177649.jpg",
                "https://files.example/visitcard/image/visitcard1654061203186.jpg",
                "https://files.example/visitcard/image/visitcard1654061225264.jpg",
                "https://files.example/visitcard/image/visitcard1654061263062.jpg",
                "https://files.example/visitcard/image/visitcard1654061285157.jpg",
                "https://files.example/visitcard/image/visitcard1654061304142.jpg",
                "https://files.example/visitcard/image/visitcard1654061318470.jpg",
                "https://files.example/visitcard/image/visitcard1654061337167.jpg",
                "https://files.example/visitcard/image/visitcard1654061355474.jpg"
            )

            // Only the top corners are rounded, because the sheet rises from the bottom edge.
            val shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)

            // sheetPeekHeight is 0, so a collapsed sheet is fully hidden and the sheet only
            // appears when the card label expands it.
            BottomSheetScaffold(
                sheetContent = {
                    if (getInviteeProfile?.ids?.count() == 1) return@BottomSheetScaffold else {
                        val ids = getInviteeProfile?.ids
                        // A null id list shows nothing. An empty list still shows the description,
                        // the divider and the spacer, with no rows to pick.
                        if (ids != null) {
                            Text(
                                text = stringResource(id = R.string.invite_pick_my_id_desc),
                                modifier = Modifier
                                    .padding(16.dp)
                                    .fillMaxWidth()
                                    .align(Alignment.CenterHorizontally),
                                fontSize = 14.sp,
                                fontFamily = LocalContext.current.getMediumFont().takeIf { it != null }
                                    ?.let { FontFamily(it) },
                                textAlign = TextAlign.Center,
                            )
                            Divider(
                                color = colorResource(id = R.color.homeDividerColor),
                                thickness = 1.dp
                            )
                            LazyColumn {
                                // One clickable row per id. Duplicate ids would show as separate
                                // rows, and both would get the check mark when that value is
                                // selected.
                                items(ids) { getById ->
                                    Box(modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable(
                                            indication = rememberRipple(
                                                color = colorResource(id = R.color.colorPrimary).copy(alpha = 0.2f)
                                            ),
                                            interactionSource = remember { MutableInteractionSource() }
                                        ) {
                                            // Writing the shared state recomposes the check marks,
                                            // the card label and the value used by the share
                                            // button. The sheet is collapsed in a coroutine
                                            // because collapse() is a suspend animation.
                                            readSelectedCode = getById
                                            coroutineScope.launch { bottomSheetScaffoldState.bottomSheetState.collapse() }
                                        }
                                        .padding(16.dp)) {
                                        Text(
                                            text = getById,
                                            modifier = Modifier.align(Alignment.Center),
                                            fontFamily = LocalContext.current.getRegularFont()
                                                ?.let { FontFamily(it) },
                                            textAlign = TextAlign.Center,
                                        )

                                        // Marks the currently selected code. Comparison is by
                                        // string value, so the mark follows readSelectedCode
                                        // wherever it was set.
                                        if (getById == readSelectedCode) {
                                            Icon(
                                                painter = painterResource(id = R.drawable.ic_done_white),
                                                contentDescription = "check",
                                                modifier = Modifier.align(Alignment.CenterStart),
                                                tint = Color.Unspecified
                                            )
                                        }
                                    }
                                }
                                // Bottom spacing so the last row is not flush with the screen
                                // edge.
                                item { Spacer(modifier = Modifier.height(16.dp)) }
                            }
                        }
                    }
                },
                scaffoldState = bottomSheetScaffoldState,
                topBar = {
                    TopAppBar(
                        backgroundColor = colorResource(id = R.color.pureWhite),
                        contentColor = Color.Unspecified,
                        elevation = 0.dp
                    ) {
                        Box(modifier = Modifier.fillMaxSize()) {
                            // Share is allowed only once a code is chosen. The local copy lets the
                            // null check smart-cast the delegated state for the call below.
                            IconButton(onClick = {
                                val selectedCode = readSelectedCode
                                if (selectedCode != null) {
                                    // Passes the whole window's root view, the profile's invite
                                    // link for the chosen code (null if the profile is null) and
                                    // false to shareView.
                                    shareView(
                                        window.decorView.rootView,
                                        getInviteeProfile?.inviteLink(selectedCode),
                                        false
                                    )
                                } else {
                                    // No code chosen yet, so a fixed prompt asking the user to
                                    // pick their invite id is shown instead of sharing.
                                    this@ShareVisitCardActivity.showMessage(
                                        "لطفا شناسه دعوت خود را انتخاب کنید."
                                    )
                                }
                            }, modifier = Modifier.align(Alignment.CenterStart)) {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_share),
                                    contentDescription = "share",
                                )
                            }
                            Text(
                                text = stringResource(id = R.string.invite_visit_card_page_title),
                                modifier = Modifier.align(Alignment.Center),
                                color = colorResource(id = R.color.textColor),
                                fontFamily = LocalContext.current.getMediumFont()?.let { FontFamily(it) }
                            )
                            // Back just finishes the activity; the selected code is not returned
                            // to the caller.
                            IconButton(onClick = {
                                finish()
                            }, modifier = Modifier.align(Alignment.CenterEnd)) {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_back),
                                    contentDescription = "back",
                                )
                            }
                        }
                    }
                },
                sheetShape = shape,
                sheetPeekHeight = 0.dp
            ) { paddingValues ->
                paddingValues.calculateBottomPadding()
                // Pixel size of the card image, set by onGloballyPositioned. It is one state for
                // all pages, so after the first measurement every page uses it. It is divided by
                // density below to turn it into dp.
                val imageSize = remember { mutableStateOf(Size.Unspecified) }
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                ) {
                    val pagerState = rememberPagerState()
                    // reverseLayout = true runs the pages in the opposite direction. The indicator
                    // below is rotated 180° so its dots follow the same order.
                    HorizontalPager(
                        count = visitCard.size,
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.TopStart),
                        state = pagerState,
                        reverseLayout = true
                    ) {
                        // Hosted in its own ComposeView so the rendered card can be captured for sharing
                        AndroidView(
                            factory = { context ->
                                val composeView = ComposeView(context)
                                readCurrentViewForSharing.value = composeView
                                composeView.setContent {
                                    // The URL is looked up by the pager's currentPage. getOrNull
                                    // passes null to the painter instead of throwing if the index
                                    // is out of range.
                                    val painter = rememberAsyncImagePainter(visitCard.getOrNull(currentPage))
                                    // A shimmer placeholder covers the image while it is loading
                                    // and during a swipe (non-zero page offset). FillHeight is
                                    // used until the size is known, then FillBounds.
                                    Image(
                                        painter = painter,
                                        contentDescription = "visitCard",
                                        modifier = Modifier
                                            .fillMaxHeight()
                                            .align(Alignment.TopCenter)
                                            .placeholder(
                                                visible = painter.state is AsyncImagePainter.State.Loading ||
                                                        pagerState.currentPageOffset != 0f,
                                                highlight = PlaceholderHighlight.shimmer()
                                            )
                                            .onGloballyPositioned { imageSize.value = it.size.toSize() },
                                        contentScale = if (imageSize.value == Size.Unspecified) {
                                            ContentScale.FillHeight
                                        } else ContentScale.FillBounds
                                    )
                                    // Code label laid out relative to the measured card image
                                    if (imageSize.value != Size.Unspecified && pagerState.currentPageOffset == 0f) {
                                        // The label area is a band inside the image at fixed
                                        // fractions of its size. For example, a 1080×1440 px image
                                        // at density 3 is 360×480 dp. The top padding is
                                        // 480×0.8520833 ≈ 409 dp and the bottom is 480×0.109375 =
                                        // 52.5 dp, leaving an 18.5 dp high band. The side padding
                                        // is 360×0.33703703 ≈ 121.3 dp on each side, leaving about
                                        // 117 dp of width. The band is hidden mid-swipe, like the
                                        // placeholder.
                                        Box(
                                            modifier = Modifier
                                                .align(Alignment.TopStart)
                                                .size(
                                                    width = Dp(imageSize.value.width / LocalDensity.current.density),
                                                    height = Dp(imageSize.value.height / LocalDensity.current.density)
                                                )
                                                .padding(
                                                    top = Dp(imageSize.value.height / LocalDensity.current.density * 0.8520833f),
                                                    bottom = Dp(imageSize.value.height / LocalDensity.current.density * 0.109375f)
                                                )
                                                .padding(
                                                    horizontal = Dp(imageSize.value.width / LocalDensity.current.density * 0.33703703f)
                                                )
                                        ) {
                                            Box(
                                                modifier = Modifier
                                                    .clip(RoundedCornerShape(12.dp))
                                                    .fillMaxSize()
                                                    .align(Alignment.Center)
                                            ) {
                                                Box(
                                                    modifier = Modifier
                                                        .fillMaxSize()
                                                        .clickable {
                                                            // A single id is already selected and cannot change,
                                                            // so the tap does nothing. Otherwise each tap
                                                            // toggles the sheet between expanded and collapsed.
                                                            if (getInviteeProfile?.ids?.count() == 1) return@clickable
                                                            coroutineScope.launch {
                                                                if (bottomSheetScaffoldState.bottomSheetState.isExpanded) {
                                                                    bottomSheetScaffoldState.bottomSheetState.collapse()
                                                                } else {
                                                                    bottomSheetScaffoldState.bottomSheetState.expand()
                                                                }
                                                            }
                                                        }
                                                ) {
                                                    // Shows the chosen code, or a fixed prompt while
                                                    // none is selected. Because it reads the same state
                                                    // as the sheet, picking a code updates the card at
                                                    // once.
                                                    ResponsiveText(
                                                        Modifier.align(Alignment.Center),
                                                        readSelectedCode ?: "انتخاب کد معرف",
                                                        Color.White,
                                                        TextAlign.Center,
                                                        TextStyle(
                                                            color = Color.White,
                                                            fontSize = 14.sp,
                                                            fontFamily = LocalContext.current.getMediumFont()
                                                                ?.let { FontFamily(it) }
                                                        )
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                                composeView
                            },
                            modifier = Modifier
                                .fillMaxHeight()
                                .padding(16.dp)
                                .align(Alignment.CenterStart)
                        )
                    }
                    // The indicator waits until the image size is known, because its offset
                    // depends on it. With the 480 dp example, the top padding is 480×0.9479167 =
                    // 455 dp, which places it below the label band that ends at 427.5 dp.
                    if (imageSize.value != Size.Unspecified) {
                        Box(
                            modifier = Modifier
                                .align(Alignment.TopStart)
                                .padding(top = Dp(imageSize.value.height / LocalDensity.current.density * 0.9479167f))
                                .fillMaxWidth()
                        ) {
                            // Rotated 180° to mirror the reversed pager, so the highlighted dot
                            // matches the page on screen.
                            HorizontalPagerIndicator(
                                pagerState = pagerState,
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .rotate(180f)
                                    .padding(16.dp),
                                activeColor = Color.White,
                                inactiveColor = Color.White.copy(alpha = 0.4f)
                            )
                        }
                    }
                }
            }
        }

    }


}
