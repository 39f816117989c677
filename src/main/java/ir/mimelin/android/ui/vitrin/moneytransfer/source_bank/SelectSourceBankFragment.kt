/*
 * Shows a grid of banks to pick as the source of a money transfer, with the view tree built in
 * code through the Splitties DSL. The adapter starts with loading placeholders. setupViews
 * attaches the presenter, asks it for banks and binds the adapter, and the presenter answers
 * through showBanks, which swaps in the real list and wires taps. A tap toggles one bank's
 * selection, which enables the continue button, and pressing that button acts on the selected
 * bank's provider. onCreateView must run before setupViews, showBanks and setSelectedBank, since
 * they use its lateinit views.
 */
package ir.mimelin.android.ui.vitrin.moneytransfer.source_bank

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.cards.CardToCardActivity

import banking.BankSelectionPresenter
import banking.BankSelectionView
import app.util.AppHelpers
import app.util.getMediumFont
import app.util.getRegularFont
import app.util.hide
import app.util.setOnItemClickListener
import app.util.setVisibleOrGone
import app.util.toArrayList
import app.util.dpToPx
import app.view.tree.setBackgroundColorRes
import app.ui.createIconButton

import data.model.BankListResponse

import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.generateViewId
import splitties.views.padding
import splitties.views.textColor
import splitties.views.textResource
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.matchConstraints
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.horizontalMargin
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.dsl.recyclerview.recyclerView

@AndroidEntryPoint
class SelectSourceBankFragment : Hilt_SelectSourceBankFragment(), BankSelectionView {
    /**
     * Shared by the GridLayoutManager and the adapter so both lay out the same four columns.
     */
    private val spanCount = 4

    private lateinit var tvInfo: TextView
    private lateinit var btnContinue: MaterialButton
    private lateinit var rv: RecyclerView

    private lateinit var mActivity: CardToCardActivity

    @Inject
    lateinit var mPresenter: BankSelectionPresenter<BankSelectionView>

    /**
     * Assigned only through setSelectedBank, so the continue button is enabled exactly when this
     * is non-null.
     */
    private var selectedBank: BankListResponse.Bank? = null

    /**
     * A val with no initializer, so the init block below must assign it.
     */
    private val adapter: BankListAdapter

    override fun showBanks(banks: List<BankListResponse.Bank>, info: String?) {
        // The tap listener below closes over this list, so each showBanks call rebinds taps to the
        // newest data.
        val bankList = banks.toArrayList()
        adapter.updateBanks(bankList)
        (tvInfo.parent as ViewGroup).setVisibleOrGone(!info.isNullOrEmpty())
        if (info?.isNotEmpty() == true){
            tvInfo.text = info
        }

        // Banks with isSoon true or temporarilyDisabled ignore taps, while a null isSoon counts as
        // available. Example: A is selected and B is tapped. The search finds A, clears it and
        // redraws it, then B turns selected and is passed on, which enables continue. Tapping B
        // again deselects it and passes null, which disables the button.
        rv.setOnItemClickListener { _, position ->
            if (bankList[position].isSoon != true && !bankList[position].temporarilyDisabled) {
                // Deselect another bank that is still selected
                bankList.withIndex().firstOrNull { it.value.isSelected && it.value.bankNameEn != bankList[position].bankNameEn }?.let {
                    it.value.isSelected = false
                    rv.adapter?.notifyItemChanged(it.index)
                }
                bankList[position].isSelected = !bankList[position].isSelected
                this@SelectSourceBankFragment.setSelectedBank(if (!bankList[position].isSelected) {
                    null
                } else {
                    bankList[position]
                })
                rv.adapter?.notifyItemChanged(position)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): LinearLayout {
        val ui = requireContext().verticalLayout {
            // Throws ClassCastException if the host activity is not a CardToCardActivity. The cast
            // result is kept for the INTERNAL provider branch.
            mActivity = requireActivity() as CardToCardActivity
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            add(textView {
                textResource = R.string.select_source_bank
                textSize = 14f
                typeface = getMediumFont(this.context)
            }, lParams(wrapContent, wrapContent) {
                horizontalMargin = dip(16)
                topMargin = dip(8)
                bottomMargin = dip(2)
            })

            // Starts hidden. showBanks reaches this panel as tvInfo's parent and shows it only
            // when there is info text.
            add(constraintLayout(R.id.payLayout) {
                hide()
                layoutDirection = View.LAYOUT_DIRECTION_RTL

                background = ResourcesCompat.getDrawable(context.resources, R.drawable.room_bg, null)
                // The 20 dp icon size is turned into pixels by multiplying by the screen density.
                val iconButton = context.createIconButton(R.drawable.cross, R.color.white, (20 * context.resources.displayMetrics.density).toInt(), R.color.purply_blue, generateViewId())
                tvInfo = textView(generateViewId()) {
                    textSize = 10f
                    letterSpacing = -0.01f
                    textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    textColor = color(R.color.black)
                    textSize = 12f
                    typeface = getRegularFont(context)
                }

                padding = dip(8)

                add(frameLayout {
                    setBackgroundResource(R.drawable.circle)
                    add(iconButton, lParams(dip(40), dip(40), Gravity.CENTER))
                }, lParams(dip(50), dip(50)) {
                    startOfParent()
                    topOfParent()
                    bottomOfParent()
                })
                add(tvInfo, lParams(matchConstraints, wrapContent) {
                    topOfParent()
                    // A 58 dp start margin clears the 50 dp icon frame plus an 8 dp gap.
                    startOfParent(dip(58))
                    endOfParent(dip(8))
                })
            }, lParams(matchParent, wrapContent) {
                horizontalMargin = dip(8)
                topMargin = dip(8)
                bottomMargin = dip(16)
            })

            // A zero height with weight 1 lets the grid fill all space left between the header,
            // the info panel and the button frame.
            rv = add(recyclerView {
                layoutManager = GridLayoutManager(context, spanCount)
            }, lParams(matchParent, 0) {
                weight = 1f
            })

            add(frameLayout {
                padding = dip(16)
                setBackgroundColorRes(R.color.background)
                btnContinue = add(MaterialComponentsStyles(context).button.unelevated {
                    includeFontPadding = false
                    textColor = color(R.color.white)
                    typeface = ResourcesCompat.getFont(context, R.font.sans_marke_semibold)
                    textSize = 14f
                    textResource = R.string.continue_text
                    insetBottom = 0
                    insetTop = 0
                    setRippleColorResource(R.color.ripple)
                    cornerRadius = context.resources.getDimension(R.dimen.material_btn_height).toInt()
                    setHeight(context.resources.getDimension(R.dimen.material_btn_height).toInt())
                    // The enabled state maps to purply_blue and the disabled state to coral_pink,
                    // so the colour shows whether a bank is selected.
                    this.backgroundTintList = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)), intArrayOf(ContextCompat.getColor(context, R.color.purply_blue), ContextCompat.getColor(context, R.color.coral_pink)))
                    // Stays disabled until setSelectedBank receives a non-null bank.
                    isEnabled = false
                }, lParams(matchParent, wrapContent))
            }, lParams(matchParent, wrapContent))
        }

        return ui
    }

    /**
     * Property initializers and init blocks run in textual order, so this list exists before the
     * init block below fills it.
     */
    private val shownBanks = ArrayList<BankListResponse.Bank>()

    init {
        // Placeholder items shown until the real bank list arrives
        repeat(20) {
            // Twenty Bank objects with isLoading set act as placeholders. showBanks hands the
            // adapter the real list.
            shownBanks.add(BankListResponse.Bank(isLoading = true))
        }

        adapter = BankListAdapter(shownBanks, spanCount)
    }

    companion object {
        fun newInstance(): SelectSourceBankFragment = SelectSourceBankFragment()
    }

    /**
     * Does nothing before onCreateView has built the button.
     */
    fun updateButtonOffset(runningKeyboardHeight: Int) {
        if (::btnContinue.isInitialized) {
            (btnContinue.layoutParams as FrameLayout.LayoutParams).run {
                // Subtracting -1 times the keyboard height adds it, so the margin is 56 dp plus
                // the height. Example: at density 2, dpToPx(56) gives 112 px, and a 300 px
                // keyboard makes the margin 412 px.
                bottomMargin = requireActivity().dpToPx(56) - (-1) * runningKeyboardHeight
                // Assigning the params back makes the button take the new margin.
                btnContinue.layoutParams = this
            }
        }
    }


    private fun setSelectedBank(value: BankListResponse.Bank?) {
        btnContinue.isEnabled = value != null
        selectedBank = value
    }


    override fun setupViews(view: View) {
        // The presenter is attached before loadBanks, so the list it loads can reach showBanks.
        mPresenter.onAttach(this)
        // the screen's payments (the bank's transfer page) report back through this presenter
        baseActivity()?.setPresenter(mPresenter)
        mPresenter.loadBanks()
        rv.adapter = adapter
        this.btnContinue.setOnClickListener {
            selectedBank?.let {
                // Does nothing when no bank is selected. INTERNAL hands control to the activity.
                // PARSIANMPG starts a transfer with null arguments. IRANKISHMPG submits a request
                // with the device's Android ID and the bank's English name. Any other provider is
                // ignored.
                when (BankListResponse.BankProvider.fromName(it.provider)) {
                    BankListResponse.BankProvider.INTERNAL -> mActivity.onInternalBankSelected()
                    BankListResponse.BankProvider.PARSIANMPG -> mPresenter.initMplParsianMoneyTransfer(null, null, null)
                    BankListResponse.BankProvider.IRANKISHMPG -> mPresenter.submitBankRequest(AppHelpers.getAndroidId(), it.bankNameEn)
                    else -> {}
                }
            }
        }
    }
}
