/*
 * Shows one plain list of text lines whose source depends on the intent. showType picks both the
 * toolbar title and which presenter load starts. The presenter answers through one of the four
 * ReferralView callbacks, and each maps its items to strings and hands them to show. The presenter
 * is attached before the first load so it has a view to answer, and it is detached in onDestroy.
 * Pull to refresh repeats the same first-page load.
 */
package ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.view

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.HomeScreenBinding
import app.feature.referral.ReferralView
import app.history.PagedHistoryView
import app.invite.InviteesResponse
import app.invite.ReferredPersonsResponse
import app.invite.UserPreregisterFriends
import app.invite.UserRegisterFriendsByPreregisterResponse
import app.ui.createToolbar
import app.util.AccountState
import app.util.InviteListType
import app.view.tree.LayoutSizes
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import javax.inject.Inject

/**
 * The people behind one of the income screen's counts: the invitees of deleted ids, the
 * pre-registered friends, those of them who joined ("SHOW_TYPE", an [InviteListType]), or the
 * invitees of one refer id ("TYPE", [AccountState.REFER_ID] holding that id).
 */
@AndroidEntryPoint
class SubcategoriesActivity : Hilt_SubcategoriesActivity(), ReferralView {

    @Inject
    lateinit var presenter: PagedHistoryView<ReferralView>

    private lateinit var binding: HomeScreenBinding
    private val rows = RowAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HomeScreenBinding.inflate(layoutInflater)
        // The toolbar is added to its container before setContentView, and its title comes from
        // titleOf, so the title is fixed for the activity's life.
        binding.toolbarContainer.addView(
            createToolbar(titleOf()).root,
            ViewGroup.LayoutParams(LayoutSizes.width(), LayoutSizes.height())
        )
        setContentView(binding.root)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = rows
        binding.refreshLayout.setOnRefreshListener { load() }
        // onAttach must come before load, since the load's answer is delivered to the attached
        // view.
        presenter.onAttach(this)
        setPresenter(presenter)
        load()
    }

    override fun onDestroy() {
        presenter.onDetach()
        super.onDestroy()
    }

    /**
     * A missing extra, or one that is not an InviteListType, gives null, which both titleOf and
     * load treat as the refer id case.
     */
    private fun showType(): InviteListType? = intent.getSerializableExtra("SHOW_TYPE") as? InviteListType

    private fun titleOf(): Int = when (showType()) {
        InviteListType.SHOW_DELETEDREFERID_INVITEES -> R.string.invitees_of_deleted_ids
        InviteListType.SHOW_PREREGISTERED_FRIENDS -> R.string.pre_register
        InviteListType.SHOW_REGISTERED_FRIENDS -> R.string.registered_frinds
        else -> R.string.invitees
    }

    private fun load() {
        when (showType()) {
            InviteListType.SHOW_DELETEDREFERID_INVITEES -> presenter.loadFirstPage()
            InviteListType.SHOW_PREREGISTERED_FRIENDS -> presenter.loadSummary(FIRST_PAGE)
            InviteListType.SHOW_REGISTERED_FRIENDS -> presenter.loadPageDetails(FIRST_PAGE)
            else -> (intent.getSerializableExtra("TYPE") as? AccountState)?.let {
                presenter.loadHistoryByType(FIRST_PAGE, it)
            }
        }
    }

    private fun show(lines: List<String>) {
        // Every answer stops the refresh spinner, whichever load produced it.
        binding.refreshLayout.isRefreshing = false
        rows.lines = lines
        rows.notifyDataSetChanged()
        // titleText doubles as the empty-state message: it is set when there are no lines and
        // cleared otherwise.
        binding.titleText.text = if (lines.isEmpty()) getString(R.string.empty_state_invites) else ""
    }

    override fun showReferralInfo(response: ArrayList<InviteesResponse.Invitee>) =
        show(response.map { it.name.orEmpty() })

    override fun showReferredPersons(referredPersons: List<ReferredPersonsResponse.ReferredPerson>) =
        show(referredPersons.map { "${it.phone} ${it.joinedAt}".trim() })

    override fun showReferralStats(response: ArrayList<UserPreregisterFriends.FriendsItem>) =
        show(response.map { it.phoneNumber.orEmpty() })

    override fun showReferralHistory(response: ArrayList<UserRegisterFriendsByPreregisterResponse.RegisteredItem>) =
        show(response.map { "${it.phoneNumber.orEmpty()} ${it.registeredAt.orEmpty()}".trim() })

    /** One line of text a person. */
    private class RowAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        // Replaced wholesale by show, which then notifies the whole list; it is never edited in
        // place.
        var lines: List<String> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                // 16dp converted to pixels: at density 2.0 the padding is 32px on each side.
                val padding = (16 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding)
                textSize = 14f
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = lines[position]
        }

        override fun getItemCount(): Int = lines.size
    }

    private companion object {
        /**
         * Every load here asks for page 1; this screen never requests a later page.
         */
        const val FIRST_PAGE = 1
    }
}
