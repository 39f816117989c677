/*
 * Shows the user's phone numbers in two lists: saved numbers, headed by the user's own number, and
 * recently used numbers. Each row can be edited, saved or removed, and new numbers are added
 * through AddNumberActivity. The injected presenter fills both lists through showItems after
 * resetForm, and reports removals back through onItemSelected and onItemDeleted. savedNumbers and
 * recentlyUsedNumbers hold the same entries in the same order as the rows of savedAdapter and
 * recentlyAdapter, because every tap and every result looks a number up by its row position.
 * AddNumberActivity results come back through onActivityResult, keyed by the request code that
 * started it.
 */
package ir.mimelin.android.ui.profile.tabs.others.numbers.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.deeplink.Operator
import favorite.number.FavoriteNumberPresenter
import intent.IntentFactory
import app.invite.UserPhoneNumber
import ir.mimelin.android.R
import ir.mimelin.android.ui.profile.tabs.others.numbers.add.view.AddNumberActivity
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_numbers.*
import app.inject.numbers.ItemAdapter
import app.inject.numbers.RecentListView
import app.ui.transactionresult.ActionSheet
import app.uimodel.ListItemModel
import ir.mimelin.android.widget.ListItemView
import app.uimodel.MenuBottomSheetModel
import app.util.getColorCompat

class NumbersActivity : Hilt_NumbersActivity(), RecentListView {

    companion object

    @Inject
    lateinit var mPresenter: FavoriteNumberPresenter<RecentListView>

    /**
     * Index-aligned with the savedAdapter rows, and entry 0 is the user's own number added by
     * showItems. With two saved numbers from the presenter, this list holds three entries for rows
     * 0 to 2.
     */
    private val savedNumbers = ArrayList<UserPhoneNumber>()
    /**
     * Index-aligned with the recentlyAdapter rows.
     */
    private val recentlyUsedNumbers = ArrayList<UserPhoneNumber>()

    /**
     * Created in setupRecyclerViews and null until then; the ?. calls below do nothing while it is
     * null.
     */
    private var savedAdapter: ItemAdapter? = null
    private var recentlyAdapter: ItemAdapter? = null

    private fun createListItem(userNumber: UserPhoneNumber): ListItemModel {
        // Picks the row icon in three tries: first the logo for the operator derived from the
        // number, then the logo for the stored provider value (a null provider is looked up as an
        // empty string), then the generic SIM card icon. A null or 0 result from getLogoRes counts
        // as no logo.
        var operatorIconRes = Operator.getLogoRes(Operator.fromPhoneNumber(userNumber.phoneNumber)) ?: 0
        if (operatorIconRes == 0) {
            operatorIconRes = Operator.getLogoRes(Operator.fromValue(userNumber.provider ?: "")) ?: 0
            if (operatorIconRes == 0)
                operatorIconRes = R.drawable.ic_sim_card
        }

        return ListItemModel(
            mRightIconRes = operatorIconRes,
            mTitle = userNumber.phoneNumber,
            mLeftItemType = ListItemView.LEFT_TYPE_ICON,
            mLeftIconRes = R.drawable.ic_options,
            mLeftIconColor = getColorCompat(R.color.colorOnSurface)
        ).apply {
            // Any nickname other than the empty string selects the two-line layout; an empty
            // nickname gives type 1 with the number alone.
            if (userNumber.nickname != "") {
                // title with the nickname below it
                mItemType = 2
                mSubTitle = userNumber.nickname
                isSingleLineTitle = true
            } else {
                mItemType = 1
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first because the synthetic view properties used in
        // setupListeners resolve against it.
        setContentView(R.layout.activity_numbers)
        // The view is attached before setupListeners, whose last step calls
        // mPresenter.resetForm(), so the presenter already has this activity to report to.
        mPresenter.attachView(this)
        setupListeners()
    }

    private fun setupListeners() {
        ivBack.setOnClickListener { onBackPressed() }

        fab.setOnClickListener {
            // Request code 21534 marks a plain add; onActivityResult appends the returned number
            // to the saved list.
            startActivityForResult(
                IntentFactory.createIntent(
                    this@NumbersActivity,
                    AddNumberActivity::class.java
                ).setAction("action_add"), 21534
            )
        }

        // The adapters are built before resetForm, so showItems finds them in place when the
        // presenter calls it.
        setupRecyclerViews()
        mPresenter.resetForm()
    }

    private fun setupRecyclerViews() {
        rvSaved.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        savedAdapter = ItemAdapter(arrayListOf(), this)
        rvSaved.adapter = savedAdapter

        rvRecently.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recentlyAdapter = ItemAdapter(arrayListOf(), this)
        rvRecently.adapter = recentlyAdapter

        // Each listener maps the tapped row position straight into its backing list, which is why
        // those lists must mirror the adapters.
        savedAdapter?.listener = object : ItemAdapter.ItemActionListener {
            override fun onLeftIconClick(position: Int) {
                showSavedOptions(savedNumbers[position], position)
            }
        }

        recentlyAdapter?.listener = object : ItemAdapter.ItemActionListener {
            override fun onLeftIconClick(position: Int) {
                showRecentOptions(recentlyUsedNumbers[position], position)
            }
        }
    }

    private fun showRecentOptions(userNumber: UserPhoneNumber, position: Int) {
        ActionSheet(this)
            .setOnItemClickListener(object : ActionSheet.ActionSheetListener {
                override fun onItemClick(itemId: Int) {
                    // The item IDs match the mItemId values given to the sheet entries below:
                    // 10110 is the delete entry and 13025 the save entry.
                    when (itemId) {
                        10110 -> mPresenter.deletePhoneNumber(
                            userNumber, position
                        )
                        // Sends the recent number and its row position (as "page") for saving. The
                        // result under request code 12486 may remove it from the recent list and
                        // appends it to the saved list.
                        13025 -> startActivityForResult(
                            IntentFactory.createIntent(
                                this@NumbersActivity, AddNumberActivity::class.java
                            ).putExtra("page", position).putExtra("param_object", userNumber)
                                .setAction("action_add_recently"),
                            12486
                        )
                    }
                }
            })
            .addItem(
                MenuBottomSheetModel(
                    R.color.colorBackgroundCard, mIconRes = R.drawable.ic_save,
                    mTitleRes = R.string.button_save_number, mItemId = 13025
                )
            )
            .addItem(
                MenuBottomSheetModel(
                    R.color.colorSurface, R.color.colorSurface, R.drawable.ic_delete,
                    R.string.button_delete_from_list, 10110
                )
            )
            .show()
    }

    private fun showSavedOptions(userNumber: UserPhoneNumber, position: Int) {
        ActionSheet(this)
            .setOnItemClickListener(object : ActionSheet.ActionSheetListener {
                override fun onItemClick(itemId: Int) {
                    when (itemId) {
                        // The delete entry of the saved-number sheet hands the number and its
                        // position to mPresenter.selectPhoneNumber.
                        10110 -> mPresenter.selectPhoneNumber(
                            userNumber, position
                        )
                        // Editing passes the row position as "page"; onActivityResult needs it
                        // back to replace the same row.
                        10100 -> startActivityForResult(
                            IntentFactory.createIntent(
                                this@NumbersActivity, AddNumberActivity::class.java
                            ).putExtra("page", position).putExtra("param_object", userNumber)
                                .setAction("action_edit"),
                            48654
                        )
                    }
                }
            })
            .addItem(
                MenuBottomSheetModel(
                    R.color.colorBackgroundCard, mIconRes = R.drawable.ic_edit,
                    mTitleRes = R.string.button_edit_details, mItemId = 10100
                )
            )
            .addItem(
                MenuBottomSheetModel(
                    R.color.colorSurface, R.color.colorSurface, R.drawable.ic_delete,
                    R.string.button_delete_from_list, 10110
                )
            )
            .show()
    }

    override fun showItems(
        saved: ArrayList<UserPhoneNumber>,
        recently: ArrayList<UserPhoneNumber>,
        userPhone: String?
    ) {
        // Both adapters and both lists are cleared first, so repeated calls from the presenter
        // don't stack duplicate rows.
        savedAdapter?.clearItems()
        recentlyAdapter?.clearItems()
        savedNumbers.clear()
        recentlyUsedNumbers.clear()

        // The user's own number goes first in savedNumbers, as an empty string when userPhone is
        // null. Each entry of saved therefore lands one index later, with saved[0] at row 1.
        val userNumber = UserPhoneNumber(
            phoneNumber = userPhone ?: "",
            nickname = getString(R.string.me)
        )
        savedNumbers.add(userNumber)
        savedNumbers.addAll(saved)
        recentlyUsedNumbers.addAll(recently)

        val savedItems = ArrayList<ListItemModel>()
        val recentItems = ArrayList<ListItemModel>()

        // This row is built by hand: its title is userPhone itself and its subtitle the "me"
        // string. Its icon is the logo from the number, or the SIM card icon when getLogoRes gives
        // null or 0. It sets none of the left-icon fields that createListItem sets.
        savedItems.add(
            ListItemModel(
                mRightIconRes = Operator.getLogoRes(Operator.fromPhoneNumber(userPhone))
                    .takeIf { it != 0 } ?: R.drawable.ic_sim_card,
                mTitle = userPhone,
                mSubTitle = getString(R.string.me),
                mItemType = 2
            )
        )

        saved.forEach { savedItems.add(createListItem(it)) }
        savedAdapter?.addItems(savedItems)

        // With no recent numbers the whole recent card is hidden and no rows are added.
        if (recentlyUsedNumbers.isEmpty()) {
            cvRecently.visibility = View.GONE
        } else {
            recently.forEach { recentItems.add(createListItem(it)) }
            recentlyAdapter?.addItems(recentItems)
        }
    }

    override fun onItemSelected(position: Int) {
        // Removes the recent entry from both the list and its adapter at the same index, keeping
        // them aligned.
        recentlyUsedNumbers.removeAt(position)
        recentlyAdapter?.removeItem(position)
    }

    override fun onItemDeleted(position: Int) {
        // Removes the saved entry from both the list and its adapter at the same index, keeping
        // them aligned.
        savedNumbers.removeAt(position)
        savedAdapter?.removeItem(position)
    }

    override fun onDestroy() {
        // Pairs with attachView in onCreate.
        mPresenter.detachView()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored. A result with no intent or no extras is
        // reported with the generic unknown error instead.
        if (resultCode != Activity.RESULT_OK) return
        if (data == null || data.extras == null) {
            onError(R.string.error_unknown)
            return
        }

        when (requestCode) {
            // edited a saved number
            48654 -> {
                val userNumber =
                    data.getSerializableExtra("param_object") as UserPhoneNumber?
                val position = data.getIntExtra("page", -1)
                if (position != -1) {
                    userNumber?.let {
                        savedNumbers[position] = it
                        savedAdapter?.updateItem(createListItem(it), position)
                    }
                }
            }
            // saved a recently used number
            12486 -> {
                val userNumber =
                    data.getSerializableExtra("param_object") as UserPhoneNumber?
                val position = data.getIntExtra("page", -1)
                userNumber?.let {
                    // The recent entry is deleted only when the position is present and the
                    // returned number matches the recent number at that row. The number is
                    // appended to saved either way: if the returned phoneNumber differs from
                    // recentlyUsedNumbers[position], the recent row stays and the number still
                    // joins saved.
                    if (position != -1 && it.phoneNumber == recentlyUsedNumbers[position].phoneNumber)
                        mPresenter.deletePhoneNumber(it, position)
                    savedNumbers.add(it)
                    savedAdapter?.addItem(createListItem(it))
                }
            }
            // added a new number
            21534 -> {
                val userNumber =
                    data.getSerializableExtra("param_object") as UserPhoneNumber?
                userNumber?.let {
                    // New numbers go to the end, after the own-number row and any existing saved
                    // rows.
                    savedNumbers.add(it)
                    savedAdapter?.addItem(createListItem(it))
                }
            }
        }
    }
}
