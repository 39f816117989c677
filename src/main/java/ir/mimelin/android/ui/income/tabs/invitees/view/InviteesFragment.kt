/*
 * Builds the invitees tab: a pull-to-refresh screen whose Compose content shows an invite banner,
 * the invitee count, sharing of a referral link (the main link or one built for a chosen id), a
 * visit card, and buttons that open invitation lists or the contact invite screen. All data comes
 * from the activity-scoped view model through its flows (inviteesBannerFlow, nameFlow, errorFlow,
 * descriptionFlow, pairsFlow). User requests go back to it as Action2 events sent on eventFlow.
 * onCreateView builds the view tree, setupViews starts the banner and markup collectors and sends
 * the refresh events, and onDestroyView cancels those collectors and runs the destroy callback.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.google.android.material.appbar.AppBarLayout
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.support.v4.intentFor
import org.jetbrains.anko.wrapContent
import app.action.Action2
import app.ui.buttons.AllInvitees
import app.ui.buttons.InviteWithId
import app.ui.buttons.InviteWithVisitCard
import app.ui.buttons.QuickInvite
import app.ui.buttons.inviteSection
import app.ui.buttons.PreRegister
import channel.ChannelInfoView
import app.util.InviteListType
import app.util.getStringRes
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.element.Element
import ir.mimelin.android.ui.main.viewmodel.MainViewModel
import ir.mimelin.android.ui.profile.tabs.user_ids.add.view.AddUserIdActivity
import ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.view.SubcategoriesActivity
import ir.mimelin.android.ui.useful.MarkupBottomSheet
import java.io.Serializable

/**
 * Hilt injection needs both this annotation and the generated Hilt_InviteesFragment parent, so the
 * two must be kept or removed together.
 */
@AndroidEntryPoint
class InviteesFragment : Hilt_InviteesFragment() {

    /**
     * The view model is taken from the host activity's ViewModelStore, so this fragment shares one
     * MainViewModel instance with the activity and any other fragment that asks for it the same
     * way. The value is created on first access, which calls requireActivity and therefore only
     * works while the fragment is attached.
     */
    private val viewModelLazy: Lazy<ChannelInfoView> = createViewModelLazy(MainViewModel::class, { requireActivity().viewModelStore }, { requireActivity().defaultViewModelProviderFactory })

    /**
     * Set to a fresh empty map each time setupViews runs.
     */
    private var extras: Map<String, String>? = null

    /**
     * The collector jobs are kept so a second call to getInviteBanner cancels the previous
     * collectors before it starts new ones; otherwise each call would add another collector and
     * the markup sheet could open more than once per emission.
     */
    private var bannerJob: Job? = null
    private var pairsJob: Job? = null

    /**
     * Every view-model access in this class goes through here, including calls from click
     * handlers, which run only while the fragment is attached.
     */
    private fun presenterView(): ChannelInfoView = viewModelLazy.value

    companion object {
        /**
         * Lives in the companion object, so one callback is shared by all instances: the most
         * recent create or setOnDestroy call replaces it for every fragment, and onDestroyView
         * runs whichever one is stored at that moment.
         */
        private var onDestroyCallback: (() -> Unit)? = null

        /**
         * Stores the callback before creating the fragment; the new instance keeps no reference of
         * its own, so it runs on whatever callback is stored when its view is destroyed.
         */
        fun create(onDestroyVie: () -> Unit): InviteesFragment {
            setOnDestroy(onDestroyVie)
            return InviteesFragment()
        }

        fun setOnDestroy(callback: (() -> Unit)?) {
            onDestroyCallback = callback
        }
    }

    /**
     * Starts two collectors that share the local banner variable: one keeps it equal to the first
     * element of the latest banner data, and the other opens the markup sheet when a pairsFlow
     * value matches that banner. Both jobs run in lifecycleScope, so they outlive the view unless
     * onDestroyView cancels them.
     */
    private fun getInviteBanner() {
        bannerJob?.cancel()
        // Captured by both coroutines below. It stays null until the banner collector sees data
        // with at least one element, and it is set back to null when an emission has no elements.
        var banner: Element? = null
        // launchWhenResumed suspends collection while the fragment is below RESUMED, so banner is
        // only brought up to date while the screen is in front.
        bannerJob = lifecycleScope.launchWhenResumed {
            presenterView().inviteesBannerFlow.collectLatest { data ->
                banner = data?.elements?.firstOrNull()
            }
        }

        pairsJob?.cancel()
        // Runs under launchWhenCreated, a looser lifecycle condition than the banner collector's,
        // so a pair can be handled while banner still holds a value from an earlier emission.
        pairsJob = lifecycleScope.launchWhenCreated {
            // Each emission first turns off the refresh spinner that a banner tap turned on.
            // Example: if banner has markupKey "a", the pair ("a", two items) opens the sheet with
            // those two items, while ("b", two items) or ("a", no items) only stops the spinner.
            presenterView().pairsFlow.collectLatest { data ->
                goBack()
                // Only show the markup sheet that belongs to the current banner
                if (data.second.isNotEmpty() && data.first == banner?.markupKey

                ) {
                    // The title falls back to an empty string and the button text falls back to
                    // the ok string when the banner or those fields are null.
                    MarkupBottomSheet(requireContext())
                        .setTitle(banner?.title ?: "")
                        .setButtonTitle(banner?.buttonText ?: getString(R.string.ok))
                        .setConfirmListener {
                            // Confirming and dismissing both call onStart on the view model, so
                            // either way of closing the sheet has the same effect.
                            presenterView().onStart()
                        }
                        .setDismissListener {
                            presenterView().onStart()
                        }
                        .setDataList(data.second).show()
                }
            }
        }
    }

    /**
     * Depends on onCreateView having returned a SwipeRefreshLayout, since every requireView cast
     * in this class assumes that root type.
     */
    override fun setupViews(view: View) {
        extras = LinkedHashMap()

        getInviteBanner()

        // The spinner colours are set here from colour resources, so they can be changed without
        // touching the Compose content.
        with(requireView() as SwipeRefreshLayout) {
            setColorSchemeResources(
                R.color.pink_1, R.color.green_1, R.color.blue_long_rent
            )
            // The pull gesture only queues the refresh events: the spinner is turned off right
            // after refreshData starts its coroutine, without waiting for any data to arrive.
            setOnRefreshListener {
                refreshData()
                (requireView() as SwipeRefreshLayout).isRefreshing = false
            }
        }

        // Sends the refresh events once on every view setup, so a recreated view asks for fresh
        // data without the user pulling to refresh.
        refreshData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A plain local variable captured by the Compose lambdas, not Compose state. It keeps its
        // value across recompositions for the life of this view, but changing it does not redraw
        // anything. Its only job is to hold the id used by the copy and send actions of
        // InviteWithId.
        var searchText: String = ""
        return SwipeRefreshLayout(requireContext()).apply {
            addView(NestedScrollView(requireContext()).apply {
                addView(
                    ComposeView(requireContext()).apply {
                        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        setContent {
                            // Forces right-to-left layout for the whole tab, so start and end
                            // padding and Alignment.Start resolve to the right side whatever the
                            // device locale is.
                            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .background(colorResource(R.color.white)),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    Spacer(modifier = Modifier.height(16.dp))

                                    val bannerData = presenterView().inviteesBannerFlow.collectAsState()
                                    // Only the first element's picture is shown; null data, an
                                    // empty element list, or a missing picture all give a null
                                    // URL.
                                    val bannerUrl = bannerData.value?.elements?.firstOrNull()?.picture?.url
                                    // A null URL still goes through a painter with an empty string
                                    // so a painter is always remembered at this position; the
                                    // placeholder below covers the resulting error state. The banner is
                                    // loaded at its own size, which gives the image its height.
                                    val bannerImage = bannerUrl?.let { rememberAsyncImagePainter(ImageRequest.Builder(LocalContext.current).data(it).size(Size.ORIGINAL).build()) } ?: rememberAsyncImagePainter("")
                                    Box(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(horizontal = 12.dp),
                                        contentAlignment = Alignment.TopStart
                                    ) {
                                        // While the image has failed to load or no banner data has
                                        // arrived, the box is fixed at 120dp and shows a shimmer.
                                        // Once both are fine, the height is Dp.Unspecified and
                                        // FillWidth scales the image to the full width.
                                        Image(
                                            painter = bannerImage,
                                            contentScale = ContentScale.FillWidth,
                                            contentDescription = "banner",
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .height(
                                                    if (bannerImage.state is AsyncImagePainter.State.Error || bannerData.value == null)
                                                        120.dp else Dp.Unspecified
                                                )
                                                .placeholder(
                                                    visible = bannerImage.state is AsyncImagePainter.State.Error || bannerData.value == null,
                                                    highlight = PlaceholderHighlight.shimmer()
                                                )
                                                .clickable(
                                                    interactionSource = remember { MutableInteractionSource() },
                                                    indication = rememberRipple(
                                                        color = Color.Transparent
                                                    )
                                                ) {
                                                    // Starts the spinner before the request is sent. The
                                                    // pairsFlow collector's call to goBack is what stops
                                                    // it again, so if the key is null or empty no event
                                                    // is sent and the spinner keeps running until
                                                    // something else clears it.
                                                    refresh()
                                                    // The key is read from the flow's current value at
                                                    // tap time rather than from the composed snapshot,
                                                    // so it matches the latest banner data.
                                                    val markupKey = presenterView().inviteesBannerFlow.value?.elements?.firstOrNull()?.markupKey
                                                    markupKey.takeIf { !it.isNullOrEmpty() }?.let {
                                                        lifecycleScope.launchWhenCreated {
                                                            presenterView().eventFlow.send(Action2.OpenMarkupAction(it))
                                                        }
                                                    }
                                                },
                                        )
                                    }

                                    Spacer(modifier = Modifier.height(16.dp))

                                    // Updated from the collectors below: the flag is true while
                                    // the flow value is null, and the count is the parsed number,
                                    // so "12" gives 12, while a non-numeric string or null gives
                                    // 0.
                                    val noticesIsNullOrEmpty = remember { mutableStateOf(true) }
                                    val noticesCount = remember { mutableStateOf(0) }

                                    val regsIsNullOrEmpty = remember { mutableStateOf(true) }
                                    val regsCount = remember { mutableStateOf(0) }

                                    // The pair of collectors below is started once when this
                                    // content enters composition and is cancelled only when the
                                    // composable leaves.
                                    LaunchedEffect(Unit) {
                                        // The two collectors run as separate children of the
                                        // effect's coroutine, so a slow emission on one flow does
                                        // not hold up the other.
                                        launch {
                                            presenterView().descriptionFlow.collectLatest { data ->
                                                noticesIsNullOrEmpty.value = data == null
                                                noticesCount.value = data?.toIntOrNull() ?: 0
                                            }
                                        }
                                        launch {
                                            presenterView().nameFlow.collectLatest { data ->
                                                regsIsNullOrEmpty.value = data == null
                                                regsCount.value = data?.toIntOrNull() ?: 0
                                            }
                                        }
                                    }
                                    Spacer(modifier = Modifier.height(8.dp))

                                    // A null nameFlow value shows 0 with the loading animation,
                                    // while a non-numeric value shows 0 without it.
                                    AllInvitees(
                                        amount = presenterView().nameFlow.collectAsState().value?.toIntOrNull() ?: 0,
                                        animate = presenterView().nameFlow.collectAsState().value == null,
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(start = 12.dp, end = 12.dp)
                                    )

                                    Spacer(modifier = Modifier.height(24.dp))
                                    // Reads errorFlow's value as the user object holding the
                                    // referral link. The section reports loading until
                                    // mainReferralLink is non-null, and copy and send fall back to
                                    // an empty string while it is null.
                                    QuickInvite(
                                        link = presenterView().errorFlow.collectAsState().value?.mainReferralLink ?: "",
                                        onLinkClick = {
                                        },
                                        onCopyClick = {
                                            validateInput(presenterView().errorFlow.value?.mainReferralLink ?: "")
                                            showMessage(this@apply.getStringRes(R.string.copied))
                                        },
                                        onSendClick = {
                                            baseActivity()?.shareText(presenterView().errorFlow.value?.mainReferralLink ?: "")
                                        },
                                        isLoading = presenterView().errorFlow.collectAsState().value?.mainReferralLink == null,
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(horizontal = 12.dp)
                                    )

                                    Spacer(modifier = Modifier.height(24.dp))
                                    // On each recomposition, searchText falls back to the first id
                                    // only while it is empty, so once an id has been picked, newer
                                    // id lists do not replace it.
                                    val ids = presenterView().errorFlow.collectAsState().value?.ids
                                    if (searchText.isEmpty()) {
                                        searchText = ids?.firstOrNull() ?: ""
                                    }
                                    InviteWithId(
                                        ids = ids ?: arrayListOf(),
                                        onCreateNewIdClick = {
                                            startActivity(Intent(activity, AddUserIdActivity::class.java))
                                        },
                                        onCopyClick = {
                                            presenterView().errorFlow.value?.replacePhoneInReferralLink(searchText)?.let {
                                                validateInput(it)
                                                showMessage(this@apply.getStringRes(R.string.copied))
                                            }
                                        },
                                        onSendClick = {
                                            presenterView().errorFlow.value?.replacePhoneInReferralLink(searchText)?.let { baseActivity()?.shareText(it) }
                                        },
                                        onIdSelected = {
                                            searchText = it
                                        },
                                        expanded = presenterView().errorFlow.collectAsState().value == null,
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(horizontal = 12.dp)
                                    )

                                    Spacer(modifier = Modifier.height(24.dp))
                                    InviteWithVisitCard(
                                        onClick = {
                                            val intent = Intent(requireActivity(), ShareVisitCardActivity::class.java)
                                            val bundle = Bundle()
                                            bundle.putSerializable("user", presenterView().errorFlow.value as Serializable?)
                                            intent.putExtras(bundle)
                                            startActivity(intent)
                                        },
                                        compact = false,
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(horizontal = 12.dp)
                                    )

                                    Spacer(modifier = Modifier.height(24.dp))
                                    inviteSection(
                                        onSentInvitationButtonClickListener = { startActivity(intentFor<SubcategoriesActivity>().putExtra("SHOW_TYPE", InviteListType.SHOW_PREREGISTERED_FRIENDS)) },
                                        onInvitedFriendsWithInvitationButtonClickListener = { startActivity(intentFor<SubcategoriesActivity>().putExtra("SHOW_TYPE", InviteListType.SHOW_REGISTERED_FRIENDS)) },
                                        onSelectContactClickListener = { startActivity(intentFor<InviteActivity>().putExtra("sendSmsChecked", "false")) },
                                        enabled = true,
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(horizontal = 12.dp)
                                    )

                                    Spacer(modifier = Modifier.height(24.dp))
                                    PreRegister(
                                        onMoreInfoClick = { },
                                        onSendSmsClick = { startActivity(intentFor<InviteActivity>().putExtra("sendSmsChecked", "true")) },
                                        enabled = true,
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(horizontal = 12.dp)
                                    )
                                    Spacer(modifier = Modifier.height(32.dp))
                                }
                            }
                        }
                    }, FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // UNSPECIFIED_GRAVITY keeps FrameLayout's default placement, which is the
                        // top start corner.
                        gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                    }
                )
                layoutParams = CoordinatorLayout.LayoutParams(matchParent, wrapContent).apply {
                    behavior = AppBarLayout.ScrollingViewBehavior()
                }
            }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
            })
        }
    }

    /**
     * Clears the root's children, stops both collectors, and then runs the stored callback before
     * calling super, so the callback runs while the view is still attached.
     */
    override fun onDestroyView() {
        (requireView() as SwipeRefreshLayout).removeAllViews()
        // Stops the banner and pairs collectors; setupViews starts them again when the view is
        // recreated.
        bannerJob?.cancel()
        pairsJob?.cancel()
        onDestroyCallback?.invoke()
        super.onDestroyView()
    }

    /**
     * Registered when the fragment is constructed, because the Activity Result API only allows
     * registration before the fragment is created. Any result other than RESULT_OK is ignored.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK)
            presenterView().showDetails()
    }

    /**
     * Only stops the spinner; it does not navigate. The pairsFlow collector calls it on every
     * emission.
     */
    override fun goBack() {
        with(requireView() as SwipeRefreshLayout) {
            isRefreshing = false
        }
    }

    override fun refresh() {
        with(requireView() as SwipeRefreshLayout) {
            isRefreshing = true
        }
    }

    /**
     * launchWhenCreated waits until the fragment is at least CREATED. Each send suspends until
     * eventFlow takes the event, so the five actions arrive in the order written.
     */
    private fun refreshData() {
        lifecycleScope.launchWhenCreated {
            presenterView().eventFlow.send(Action2.ShowCartAction)
            presenterView().eventFlow.send(Action2.ShowOrdersAction)
            presenterView().eventFlow.send(Action2.ShowSettingsAction)
            presenterView().eventFlow.send(Action2.ShowNotificationsAction)
            presenterView().eventFlow.send(Action2.ShowAddressesAction)
        }
    }

}
