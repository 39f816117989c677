/*
 * Shows the signed-in user's refer IDs in a list, with a count against the allowed maximum, a
 * tappable banner and an invitee total, all fed by flows on an activity-scoped view model. setUp
 * wires the view and starts three collectors: channelsFlow fills the list, channelCategoryFlow
 * drives the banner, and deletedReferIdInviteesFlow sets the total. A banner tap sends an
 * open-markup event, and a matching reply on pairsFlow opens a markup bottom sheet. Deleting an ID
 * or pulling to refresh re-runs the collectors. The presenter is attached in setUp and after
 * successful results, and is detached in onStop.
 */
package ir.mimelin.android.ui.income.tabs.ids.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.action.Action2
import channel.ChannelSettingsView
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.DetailsScreenBinding
import guide.GuideView
import app.inject.ids.MyIdsFragmentComponent
import app.invite.ReferIdResponse
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.element.Element
import ir.mimelin.android.ui.main.viewmodel.MainViewModel
import ir.mimelin.android.ui.profile.tabs.user_ids.add.view.AddUserIdActivity
import ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.view.SubcategoriesActivity
import ir.mimelin.android.ui.useful.MarkupBottomSheet
import ir.mimelin.android.widget.DeleteAndEditPopupView
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.collectLatest
import app.markup.MarkupResponse
import org.jetbrains.anko.intentFor
import app.ui.transactionresult.BottomSheetDoneBuilder
import app.util.AccountState
import app.util.AppHelpers
import app.util.FontProvider
import app.util.InviteListType
import app.util.getColorCompat
import app.util.loadImage
import app.util.visible

/**
 * Hilt injects mPresenter before it is used; mViewModel and layout become usable only after
 * onCreateView and setUp have run.
 */
@AndroidEntryPoint
class MyIdsFragment : Hilt_MyIdsFragment(), MyIdsFragmentComponent {

    @Inject
    lateinit var mPresenter: GuideView<MyIdsFragmentComponent>

    /**
     * Assigned in onCreateView; every view method below reads it, so none may run before the view
     * exists.
     */
    private lateinit var layout: DetailsScreenBinding

    /**
     * Filled only through onMarkupsReceived; while it is empty, showMakeInviteIdGuide does
     * nothing.
     */
    private val markups = ArrayList<MarkupResponse.MarkupItem>()
    /**
     * Declared as ChannelSettingsView but assigned the activity's MainViewModel in setUp, so its
     * state is shared with the activity's other screens.
     */
    private lateinit var mViewModel: ChannelSettingsView

    /**
     * Each handle lets its loader cancel the previous collector before starting a new one, so
     * repeated refreshes never leave two collectors updating the same views.
     */
    private var referIdsJob: Job? = null
    private var bannerJob: Job? = null
    private var inviteesJob: Job? = null

    companion object {
        fun create(): MyIdsFragment {
            return MyIdsFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container here; the fragment manager adds the returned root itself.
        layout = DetailsScreenBinding.inflate(inflater, container, false)
        return layout.root
    }

    /**
     * Registered as a property initializer, because the Activity Result API requires registration
     * before the fragment reaches STARTED.
     */
    private val addIdLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onAddIdResult(result)
        }

    private fun onAddIdResult(result: ActivityResult){
        if (result.resultCode == Activity.RESULT_OK) {
            mViewModel.clearSelection()
        }
    }

    /**
     * Restarts the list and banner collectors; the invitee-total collector started in setUp keeps
     * running untouched.
     */
    private fun onRefresh(){
        getReferIds()
        getIdsBanner()
    }

    private fun openDeletedReferIds(view: View){
        startActivity(
            requireActivity().intentFor<SubcategoriesActivity>()
                .putExtra("SHOW_TYPE", InviteListType.SHOW_DELETEDREFERID_INVITEES)
        )
    }

    private fun openAddUserId(view: View){
        addIdLauncher.launch(requireActivity().intentFor<AddUserIdActivity>())
    }

    override fun setUp(view: View) {

        mPresenter.onAttach(this)
        mPresenter.resetForm()
        // The three colours cycle in the pull-to-refresh spinner.
        layout.refreshLayout.setColorSchemeResources(R.color.greenish_teal, R.color.ice_blue, R.color.lightish_blue)
        layout.refreshLayout.setOnRefreshListener { onRefresh() }
        layout.contentContainer.setOnClickListener { openDeletedReferIds(it) }
        // This guide click is a placeholder: getIdsBanner replaces it once a banner with a picture
        // URL arrives.
        layout.ivBanner.setOnClickListener { showMakeInviteIdGuide() }
        layout.submitButton.setOnClickListener { openAddUserId(it) }

        // Must run before the sends and loaders below, since they all read the lateinit
        // mViewModel.
        mViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        // Each send waits until the lifecycle is at least CREATED, so the events are not dropped
        // during setup.
        lifecycleScope.launchWhenCreated { mViewModel.eventFlow.send(Action2.ShowProfileAction) }
        lifecycleScope.launchWhenCreated { mViewModel.eventFlow.send(Action2.ShowWalletAction) }
        lifecycleScope.launchWhenCreated { mViewModel.eventFlow.send(Action2.ShowHelpAction) }

        getReferIds()
        setDeletedReferIdsInvitees()
        getIdsBanner()
    }


    private fun getIdsBanner(){

        // Clears any spinner left on from an earlier banner tap before the collectors restart.
        refreshOff()
        // Shared by the banner click and the markup sheet shown for it.
        var banner: Element? = null

        bannerJob?.cancel()
        // collectLatest drops work for a stale emission when a newer one arrives; null emissions
        // are ignored, leaving the previous banner in place.
        bannerJob = lifecycleScope.launchWhenResumed {
            mViewModel.channelCategoryFlow
                .collectLatest {
                    if (it == null) return@collectLatest
                    banner = it.elements?.firstOrNull()
                    // A banner without a picture URL keeps the view and click listener unchanged,
                    // and the guide click stays active.
                    banner?.picture?.url?.let{ url ->
                        layout.ivBanner.visible()
                        layout.ivBanner.loadImage(url, R.drawable.ic_load_error)
                        layout.ivBanner.setOnClickListener {
                            lifecycleScope.launchWhenCreated {
                                // An empty or null markupKey makes the tap do nothing; otherwise
                                // the spinner runs until pairsFlow answers.
                                banner?.markupKey?.let {key ->
                                    if (key.isNotEmpty()) {
                                        refreshOn()
                                        mViewModel.eventFlow
                                            .send(Action2.OpenMarkupAction(key))
                                    }
                                }
                            }
                        }
                    }
                }
        }

        inviteesJob?.cancel()
        inviteesJob = lifecycleScope.launchWhenCreated {
            mViewModel.pairsFlow
                .collectLatest {
                    refreshOff()
                    // Only an answer for this banner opens the sheet: a banner with key "k" and an
                    // emission ("k", [item]) shows it, while ("other", [item]) or ("k", []) only
                    // turns off the spinner.
                    if (it.second.isNotEmpty() && it.first == banner?.markupKey) {
                        MarkupBottomSheet(requireContext())
                            .setTitle(banner?.title ?: "")
                            .setButtonTitle(banner?.buttonText ?: getString(R.string.ok))
                            .setConfirmListener { mViewModel.onStart() }
                            .setDismissListener { mViewModel.onStart() }
                            .setDataList(it.second)
                            .show()
                    }
                }
        }
    }

    /**
     * Receives the request codes 100 (guide) and 111 (ID detail). Any request returning RESULT_OK
     * re-attaches the presenter, which onStop detached while the other activity was in front.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode  == Activity.RESULT_OK){
            mPresenter.onAttach(this)
            lifecycleScope.launchWhenCreated {
                mViewModel.clearSelection()
            }
        }
    }

    override fun onStop() {
        mPresenter.onDetach()
        super.onStop()
    }

    override fun onDestroyView() {
        // Cancelling the children of the lifecycleScope ends the referIds, banner, invitees and
        // count collectors along with any launched event sends, while the scope stays usable for
        // the next view.
        lifecycleScope.coroutineContext.cancelChildren()
        super.onDestroyView()
    }

    /**
     * Called from the initial banner click. The confirm button uses request code 100, so its
     * result arrives in onActivityResult and not in addIdLauncher.
     */
    fun showMakeInviteIdGuide() {
        if (markups.isEmpty()) return
        MarkupBottomSheet(requireContext())
            .setTitle(getString(R.string.haftadsi_make_invite_id_guide))
            .setButtonTitle(getString(R.string.continuation))
            .setDataList(markups)
            .setConfirmListener { startActivityForResult(requireActivity().intentFor<AddUserIdActivity>(), 100)  }
            .show()
    }

    /**
     * Produces the count text: the count padded with spaces in bold at 24f, followed by the second
     * phrase with the maximum at 20f. For 3 of 10 the first phrase is " 3 ".
     */
    private fun showReferIdCount(referIdCount: Int, maxReferIdCount: Int) {
        try {
            val singlePhrase = " $referIdCount "
            val allPhrase = "\u0627\u0632" + maxReferIdCount
            val colorNormal = requireContext().getColorCompat(R.color.cloudy_blue)
            val colorOne = requireContext().getColorCompat(R.color.warm_grey)
            layout.emptyText.text = AppHelpers.buildJoinedSpannable(
                singlePhrase,
                allPhrase,
                colorNormal,
                colorOne,
                FontProvider.getBoldFont(requireContext()),
                FontProvider.getBoldFont(requireContext()), 24f, 20f
            )
            // This is where the spinner that getReferIds turned on is switched off. If anything
            // above throws, the exception is swallowed, and both the text and the spinner stay as
            // they were.
            refreshOff()
        } catch (e: Exception) {

        }
    }

    fun showIncome(income: Long) {

        val stringOne = AppHelpers.formatNumber(income)
        val stringTwo = " \u0646\u0641\u0631"
        val colorNormal = requireContext().getColorCompat(R.color.calm_blue)
        val colorOne = requireContext().getColorCompat(R.color.steel)
        // When either font provider returns null, the chained lets yield null and the title text
        // is cleared.
        layout.titleText.text = FontProvider.getBoldFont(requireContext())?.let { boldFont ->
            FontProvider.getRegularFont(requireContext())?.let { regularFont ->
                AppHelpers.buildJoinedSpannable(stringOne, stringTwo, colorNormal, colorOne, boldFont, regularFont, 20f, 12f)
            }
        }

    }

    private fun showDeleteUserIdBottomSheet(id: String) {
        BottomSheetDoneBuilder(requireContext())
            .setDescription(getString(R.string.delete_id_explain, id))
            .setDescriptionExtra(getString(R.string.delete_id_explain_extra))
            .setButtonText(R.string.delete)
            .setIconColor(requireActivity().getColorCompat(R.color.pale_red))
            .setOnDoneClickListener(object : BottomSheetDoneBuilder.OnDoneClickListener {
                override fun onClick() {
                    // Waits for RESUMED, then calls isChannelSelected with the ID and restarts the
                    // list collector so the list reflects the change.
                    lifecycleScope.launchWhenResumed {
                        mViewModel.isChannelSelected(id)
                        getReferIds()
                    }
                }
            })
            .show()
    }

    private fun getReferIds() {
        // The spinner stays on until showReferIdCount runs, so a flow that emits only nulls leaves
        // it spinning.
        refreshOn()
        referIdsJob?.cancel()
        referIdsJob = lifecycleScope.launchWhenResumed {
             mViewModel.channelsFlow
                .collectLatest{
                    it?.let { it1 -> showReferIds(it1) }
                }
        }
    }

    private fun setDeletedReferIdsInvitees(){
        // No job handle is kept: setUp starts this collector once, and onDestroyView cancels it
        // with the scope's other children.
        lifecycleScope.launchWhenResumed {
            mViewModel.deletedReferIdInviteesFlow
                .collectLatest { it?.let{ showIncome(it.toLong()) } }
        }
    }

    /**
     * Every emission builds a new adapter and layout manager rather than updating the old ones, so
     * the scroll position is not kept.
     */
    fun showReferIds(response: ReferIdResponse) {
        val adapter = ReferIdAdapter(response.data.referIds)
        layout.recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        layout.recyclerView.isNestedScrollingEnabled = false
        layout.recyclerView.adapter = adapter
        showReferIdCount(response.data.info.referIdsCount, response.data.info.maxReferIds)
    }

    /**
     * Copies the items into the fragment's own list, replacing the earlier contents, rather than
     * keeping the caller's list.
     */
    override fun onMarkupsReceived(markups: ArrayList<MarkupResponse.MarkupItem>) {
        this.markups.clear()
        this.markups.addAll(markups)
    }

    override fun refreshOff(){
        layout.refreshLayout.isRefreshing = false
    }

    override fun refreshOn(){
        layout.refreshLayout.isRefreshing = true
    }

    /**
     * Declared as an inner class so that its holders can call the fragment's requireContext,
     * dialogs and startActivityForResult; the list it receives is fixed for the adapter's
     * lifetime.
     */
    private inner class ReferIdAdapter(private val myReferIds: List<ReferIdResponse.DataItem>) :
        RecyclerView.Adapter<ReferIdAdapter.ReferIdViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReferIdViewHolder {
            val view = LayoutInflater.from(requireContext())
                .inflate(R.layout.item_my_ids, parent, false)
            return ReferIdViewHolder(view)
        }

        override fun onBindViewHolder(holder: ReferIdViewHolder, position: Int) {
            holder.bind(myReferIds[position])
        }

        override fun getItemCount(): Int = myReferIds.size

        inner class ReferIdViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

            /**
             * The non-null assertions throw at holder creation if item_my_ids lacks any of these
             * IDs.
             */
            private val idText: TextView = view.findViewById<TextView>(R.id.id_text_view)!!
            private val ivMore: ImageView = view.findViewById<ImageView>(R.id.more_icon)!!
            private val itemContainer: FrameLayout = view.findViewById<FrameLayout>(R.id.item_container)!!

            fun bind(myReferId: ReferIdResponse.DataItem) {
                idText.text = myReferId.id
                ivMore.setOnClickListener { onMoreClick(myReferId) }
                itemContainer.setOnClickListener { openReferIdDetail(myReferId) }
            }

            /**
             * Delete is only offered for items with a non-null id; the popup window is dismissed
             * either way.
             */
            private fun onMoreClick(myReferId: ReferIdResponse.DataItem) {
                DeleteAndEditPopupView(requireContext(), true, false)
                    .setOnDeleteClickListener { window ->
                        myReferId.id?.let { showDeleteUserIdBottomSheet(it) }
                        window?.dismiss()
                    }
                    .show(ivMore)
            }

            private fun openReferIdDetail(myReferId: ReferIdResponse.DataItem){
                val intent = requireActivity().intentFor<SubcategoriesActivity>()
                // Sets myReferId on AccountState.REFER_ID itself and passes that object as the
                // TYPE extra; result code 111 is handled in onActivityResult.
                startActivityForResult(intent.putExtra("TYPE", AccountState.REFER_ID.apply { this.myReferId = myReferId }), 111)
            }
        }
    }
}
