/*
 * Lets the user pick phone-book contacts to invite. Tapping a row toggles a ContactSpan chip in a
 * scrollable area above the list, typing in the inline field filters the list on a timer thread,
 * and tapping the bottom counter sends the chosen numbers to the injected presenter.
 * SpansContainer.addSpan and removeSpan keep three collections in step: allSpans,
 * selectedSpansByKey and selectedPhones. Every change is followed by updateCounter, and removals
 * are also followed by refreshSelection. SpansContainer places chips by translation during measure
 * and runs each addition or removal as one AnimatorSet, which also animates the container height.
 * The presenter answers through showInviteCount, showInviteError and showInviteResults.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Property
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import helper.ContactsHelper
import app.deeplink.LayoutParamsFactory
import app.deeplink.LayoutParamsFactory.matchParent
import app.deeplink.LayoutParamsFactory.wrapContent
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.widget.ContactSpan
import ir.mimelin.android.widget.CustomToolbar
import ir.mimelin.android.widget.EditTextBoldCursor
import ir.mimelin.android.widget.InviteUserCell
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlin.math.min
import app.invite.UserPreregisterFriends
import app.invite.UserPreregisterRequest
import app.invite.UserPreregisterResponse
import ui.invitees.InviteesPresenter
import app.util.AndroidUtilities
import app.util.AndroidUtilities.displaySize
import app.util.AndroidUtilities.dpToPxInt
import app.util.FontProvider
import app.util.dpToPx
import app.util.intDpToPxCeil
import app.util.getActionBarHeight
import app.util.getColorCompat
import app.util.getContextColor
import app.util.setOnItemClickListener

@AndroidEntryPoint
class ContactActivity : Hilt_ContactActivity(), View.OnClickListener, InviteesListView {

    companion object

    /**
     * Hand-built root that stacks its children itself instead of using their layout params. From
     * the top it holds the toolbar, the chip scroll area, a 1dp shadow and the list, plus a bottom
     * slot shared by infoTextView and counterView.
     */
    private val mRootLayout: ViewGroup by lazy {
        object : ViewGroup(this) {
            override fun onLayout(
                changed: Boolean,
                l: Int,
                t: Int,
                r: Int,
                b: Int,
            ) {
                mToolbar.layout(0, 0, mToolbar.measuredWidth, mToolbar.measuredHeight)

                scrollView.layout(
                    0,
                    mToolbar.measuredHeight,
                    scrollView.measuredWidth,
                    mToolbar.measuredHeight + scrollView.measuredHeight
                )
                // The shadow sits just under the chip area. It is drawn over the top of the list
                // because createLayout brings it to the front.
                scrollViewShadow.layout(
                    0,
                    mToolbar.measuredHeight + scrollView.measuredHeight,
                    scrollView.measuredWidth,
                    intDpToPxCeil(1) + mToolbar.measuredHeight + scrollView.measuredHeight
                )

                listView.layout(
                    0,
                    scrollView.measuredHeight + mToolbar.measuredHeight,
                    listView.measuredWidth,
                    scrollView.measuredHeight + listView.measuredHeight
                )

                // Info Text View

                val h = b - t

                // Both bottom bars are pinned to the bottom edge at the same place. updateCounter
                // decides which of the two is visible.
                infoTextView.layout(0, h - infoTextView.measuredHeight, infoTextView.measuredWidth, h - infoTextView.measuredHeight + infoTextView.measuredHeight )

                counterView.layout(0, h - counterView.measuredHeight,counterView.measuredWidth, h - counterView.measuredHeight+counterView.measuredHeight)
            }

            override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                val width = MeasureSpec.getSize(widthMeasureSpec)
                val height = MeasureSpec.getSize(heightMeasureSpec)
                setMeasuredDimension(width, height)

                // The chip area is capped at 56dp by the AT_MOST spec below, so extra chip rows
                // scroll inside scrollView instead of pushing the list down.
                val infoTextViewHeight = dpToPxInt(56)
                infoTextView.measure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(dpToPxInt(52), MeasureSpec.EXACTLY),
                )

                counterView.measure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(dpToPxInt(52), MeasureSpec.EXACTLY),
                )

                // Only the visible bar's height is reserved. Both bars are measured at 52dp, so
                // either branch gives the same value.
                val bottomMeasuredHeight = if (infoTextView.visibility == View.VISIBLE) {
                    infoTextView.measuredHeight
                } else {
                    counterView.measuredHeight
                }

                scrollView.measure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(infoTextViewHeight, MeasureSpec.AT_MOST)
                )
                scrollViewShadow.measure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(intDpToPxCeil(1), MeasureSpec.EXACTLY)
                )
                // The list gets the rest of the height. For example, a 1000px root with a 56px
                // chip area and a 52px bar leaves the list 892px.
                listView.measure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(
                        height - scrollView.measuredHeight - bottomMeasuredHeight,
                        MeasureSpec.EXACTLY
                    )
                )
                // Only onLayout reads the toolbar height, so measuring it last is enough.
                mToolbar.measure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getActionBarHeight(this@ContactActivity), MeasureSpec.EXACTLY),
                )
            }

            override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
                return super.drawChild(canvas, child, drawingTime)
            }
        }
    }

    private val mToolbar: CustomToolbar by lazy {
        CustomToolbar(this).apply {
            setTitle(R.string.contacts)
        }
    }
    private val scrollView: ScrollView by lazy {
        object : ScrollView(this) {
            /**
             * After removeSpan sets ignoreScrollEvent, the next request is swallowed once and the
             * flag is cleared, so deleting a chip does not scroll. Otherwise the rectangle is
             * moved into scroll-view coordinates and pushed down by editTextOffset plus 20dp/50dp,
             * so the input row (placed by translation) is what comes on screen.
             */
            override fun requestChildRectangleOnScreen(
                child: View,
                rectangle: Rect,
                immediate: Boolean,
            ): Boolean =
                if (ignoreScrollEvent) {
                    ignoreScrollEvent = false
                    false
                } else {
                    rectangle.offset(child.left - child.scrollX, child.top - child.scrollY)
                    rectangle.top += editTextOffset + dpToPxInt(20)
                    rectangle.bottom += editTextOffset + dpToPxInt(50)
                    super.requestChildRectangleOnScreen(child, rectangle, immediate)
                }
        }
    }
    private val spansContainer: SpansContainer by lazy { SpansContainer(this) }
    private val editText: EditTextBoldCursor by lazy {
        object : EditTextBoldCursor(this@ContactActivity) {
            /**
             * A touch on the input first drops any chip highlighted by onClick, then handles the
             * touch normally.
             */
            override fun onTouchEvent(event: MotionEvent): Boolean =
                if (selectedSpan != null) {
                    selectedSpan?.startHide()
                    selectedSpan = null
                    super.onTouchEvent(event)
                } else {
                    super.onTouchEvent(event)
                }
        }
    }
    private val infoTextView: TextView by lazy { TextView(this) }
    private val scrollViewShadow: View by lazy { View(this) }
    private val counterView: FrameLayout by lazy { FrameLayout(this) }
    private val counterTextView: TextView by lazy { TextView(this) }
    private var counterLabel: TextView? = null
    /**
     * The chip last highlighted in onClick. It is cleared when the input is touched or when a
     * highlighted chip is deleted.
     */
    private var selectedSpan: ContactSpan? = null
    /**
     * One-shot flag set by removeSpan and consumed by scrollView.requestChildRectangleOnScreen.
     * While it is set, SpansContainer.onMeasure also skips bringPointIntoView.
     */
    private var ignoreScrollEvent = false
    private var adapter: ContactListAdapter? = null
    /**
     * Created in createLayout, which the root layout's measure and layout depend on.
     */
    private lateinit var listView: RecyclerView

    private var smsBody: String? = null
    private var smsChecked: Boolean = false

    @Inject
    lateinit var mPresenter: InviteesPresenter<InviteesListView>
    private var isSearchActive: Boolean = false
    private var isEditing: Boolean = false
    /**
     * Vertical offset of the input row inside SpansContainer. It is written on each measure that
     * is not animating and is used by scrollView to reveal that row.
     */
    private var editTextOffset = 0
    private var referId: String? = null
    /**
     * Maximum number of chips. While it is 0 no chip can be added. showInviteError replaces it
     * with remainedQuota, and showInviteCount lowers it.
     */
    private var inviteLimit = 0

    /**
     * All device contacts, filled by loadContacts and sorted by first name. Both the unfiltered
     * list and the search read it.
     */
    private var phoneBookContacts: ArrayList<ContactsHelper.Contact> = ArrayList()

    private var successfulResults: ArrayList<UserPreregisterResponse.SuccessfulItem> = ArrayList()

    private var unsuccessfulResults: ArrayList<UserPreregisterResponse.UnSuccessfulItem> = ArrayList()

    /**
     * Selected chips keyed by span.key. Item clicks and cell binding look them up by contact id,
     * and its size is the count shown in the counter.
     */
    private val selectedSpansByKey: HashMap<String, ContactSpan> = HashMap()

    /**
     * The first phone number of each selected contact, in selection order. The counter click sends
     * this list.
     */
    private val selectedPhones: ArrayList<String> = ArrayList()
    /**
     * Successful results from the last showInviteResults. refreshSelection tints cells whose first
     * number appears here.
     */
    private val successfulItems: ArrayList<UserPreregisterResponse.SuccessfulItem> = ArrayList()

    /**
     * Chips in the order they were added. The empty-field key handler removes the last one.
     */
    private val allSpans: ArrayList<ContactSpan> = ArrayList()

    private var friendItems: ArrayList<UserPreregisterFriends.FriendsItem> = ArrayList()

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Subtracts number from the limit and rewrites the counter text, leaving the counter's
     * visibility as is. For example, a limit of 10 and number 3 gives "n / 7".
     */
    override fun showInviteCount(number: Int) {
        inviteLimit -= number
        counterTextView.text = String.format("%d / %d", selectedSpansByKey.size, inviteLimit)
    }

    override fun showInviteResults(
        responseSuccessful: ArrayList<UserPreregisterResponse.SuccessfulItem>,
        responseUnsuccessful: ArrayList<UserPreregisterResponse.UnSuccessfulItem>,
    ) {
        // Carries both result lists, the SMS text from the launching intent and referId to
        // ContactResultActivity.
        val intent = Intent(this, ContactResultActivity::class.java)

        successfulResults = responseSuccessful
        unsuccessfulResults = responseUnsuccessful

        intent.putExtra("successful", responseSuccessful)
        intent.putExtra("unsuccessful", unsuccessfulResults)

        val smsBody = getIntent().getStringExtra("SMS_BODY")
        smsBody?.let {
            intent.putExtra("SMS_BODY", smsBody)
        }

        intent.putExtra("ID", referId)

        // Moves on only when at least one list has an entry. With two empty lists the screen stays
        // and only successfulItems is replaced.
        if (successfulResults.size > 0 || unsuccessfulResults.size > 0) {
            startActivity(intent)
            finish()
        }

        successfulItems.clear()
        successfulItems.addAll(responseSuccessful)
    }

    /**
     * Walks only the cells currently attached, so rows bound later get their check state from
     * onBindViewHolder. Each cell's first phone number is compared with every successful item.
     */
    private fun refreshSelection() {
        val count = listView.childCount
        for (i in 0 until count) {
            val child = listView.getChildAt(i)
            if (child is InviteUserCell) {
                successfulItems.forEachIndexed { _, b ->
                    val number = child.contact?.phoneNumbers?.get(0)
                    if (number == b.phoneNumber) {
                        child.setBackgroundColor(
                            getColorCompat(
                                this@ContactActivity,
                                R.color.invited_contact_background
                            )
                        )
                    }
                }

                val c = child.contact
                // Re-syncs the checkbox with animation, so removing a chip unchecks its visible
                // row.
                c?.let { child.setChecked(selectedSpansByKey.containsKey(c.id), true) }
            }
        }
    }

    override fun onClick(v: View?) {
        // Only chips are given this listener, so the cast holds. A chip reporting isDeleting is
        // removed and the counter and row checks are refreshed. Any other chip becomes the
        // highlighted one after the previous highlight is hidden.
        val span = v as ContactSpan
        if (span.isDeleting()) {
            selectedSpan = null
            spansContainer.removeSpan(span)
            updateCounter()
            refreshSelection()
        } else {
            selectedSpan?.startHide()
            selectedSpan = span
            span.startShow()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The views are built before the presenter is attached and asked for the summary.
        setContentView(createLayout())
        mPresenter.attachView(this)
        mPresenter.loadSummary()

        if (intent.hasExtra("SMS_BODY"))
            smsBody = intent.getStringExtra("SMS_BODY")

        // ID becomes referId, which is used in the invite request and passed to the result screen.
        if (intent.hasExtra("ID"))
            referId = intent.getStringExtra("ID")

        if (intent.hasExtra("SMS_CHECKED"))
            smsChecked = intent.getBooleanExtra("SMS_CHECKED", false)

        loadContacts()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun onResume() {
        super.onResume()
        // Every resume refocuses the input and empties the whole selection, including when
        // returning from another screen.
        editText.requestFocus()
        clearSpans()
    }

    /**
     * Returns the adapter to the full phone book. searchContacts(null) also cancels a scheduled
     * search and clears old results.
     */
    private fun resetSearch() {
        isEditing = false
        isSearchActive = false
        adapter?.isFiltering = false
        adapter?.searchContacts(null)
        listView.isVerticalScrollBarEnabled = false
    }

    /**
     * Builds the whole view tree. The order of children in mRootLayout sets their drawing order.
     */
    private fun createLayout(): View {
        isEditing = false
        isSearchActive = false

        allSpans.clear()
        selectedSpansByKey.clear()
        selectedSpan = null

        mRootLayout.addView(mToolbar)

        scrollViewShadow.setBackgroundResource(R.drawable.header_shadow)
        mRootLayout.addView(scrollViewShadow)

        scrollView.setVerticalScrollBarEnabled(false)
        mRootLayout.addView(scrollView)

        // The chip container lives inside the scroll view and takes its height from
        // containerHeight.
        scrollView.addView(
            spansContainer,
            LayoutParamsFactory.createFrameParamsSized(matchParent, wrapContent.toFloat())
        )
        with(editText) {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F)
            setHintColor(Color.GRAY)
            setTextColor(getContextColor(this, R.color.black))
            setCursorColor(getContextColor(this, R.color.primary))
            background = null
            typeface = FontProvider.getMediumFont(this@ContactActivity)
            inputType =
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_VARIATION_FILTER
            setSingleLine(true)
            isVerticalScrollBarEnabled = false
            setHorizontalScrollBarEnabled(false)
            setTextIsSelectable(false)
            setPadding(0, 0, 0, 0)
            imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_DONE
            gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
            setHintText(applicationContext.getString(R.string.search))
            setSupportRtlHint(true)
            setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START)

            val params = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            // The input is a child of the chip container so it can share a row with the chips.
            // SpansContainer.onLayout puts every child at 0,0, and onMeasure supplies the real
            // position through translation.
            params.setMargins(12, intDpToPxCeil(120), 12, 12)
            spansContainer.addView(editText, params)

            // Returning false from create keeps the copy/paste toolbar from appearing for the
            // input.
            setCustomSelectionActionModeCallback(ContactActionModeCallback())
            setOnKeyListener(object : View.OnKeyListener {
                var wasEmpty = false
                // Records on key down whether the field was empty, and on the matching key up
                // removes the newest chip. So deleting the last character, e.g. backspace on "a",
                // removes no chip, while each later press in the empty field removes one.
                override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        wasEmpty = length() == 0
                    } else if (event.action == KeyEvent.ACTION_UP) {
                        if (wasEmpty && allSpans.isNotEmpty()) {
                            val span = allSpans[allSpans.size - 1]
                            spansContainer.removeSpan(span)
                            updateCounter()
                            refreshSelection()
                            return true
                        }
                    }
                    return false
                }
            })
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    // Any non-empty text switches the adapter to filtered mode and schedules a
                    // search. Empty text returns to the full list.
                    if (editText.length() != 0) {
                        isEditing = true
                        isSearchActive = true
                        adapter?.isFiltering = true
                        adapter?.searchContacts(editText.text.toString())
                        listView.setVerticalScrollBarEnabled(true)
                    } else {
                        resetSearch()
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }
            })
        }

        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        listView = RecyclerView(this)
        adapter = ContactListAdapter(this).also {
            listView.setAdapter(it)
        }
        listView.layoutManager = layoutManager
        listView.isVerticalScrollBarEnabled = true
        listView.overScrollMode = View.OVER_SCROLL_NEVER

        with(mRootLayout) {
            addView(listView)
        }

        // Toggles the tapped contact. A selected contact loses its chip. An unselected one gets a
        // new chip only while the selection is below inviteLimit, so with a limit of 5 and 5 chips
        // a sixth tap only shows a message.
        listView.setOnItemClickListener { view, _ ->
            if (view !is InviteUserCell) return@setOnItemClickListener
            val contact = view.contact ?: return@setOnItemClickListener
            if (selectedSpansByKey.containsKey(contact.id)) {
                val span = selectedSpansByKey[contact.id]
                span?.let {
                    spansContainer.removeSpan(span)
                }
            } else {
                if (selectedSpansByKey.size < inviteLimit) {
                    val span = ContactSpan(editText.context, contact)
                    spansContainer.addSpan(span)
                    span.setOnClickListener(this@ContactActivity)
                } else {
                    showMessage("بیشتر از حد مجاز نمی توانید از مخاطبین خود دعوت کنید", null)
                }
            }

            updateCounter()

            // Outside search, the row's checkbox is animated in place. During search the text is
            // cleared below and the list reloads, so the keyboard is kept up instead.
            if (!isEditing && !isSearchActive) {
                view.setChecked(selectedSpansByKey.containsKey(contact.id), true)
            } else {
                showKeyboard(editText)
            }

            // Clearing the text fires the TextWatcher, which calls resetSearch and shows the full
            // list again.
            if (editText.length() > 0) {
                editText.setText(null)
            }
        }
        listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // 1 is RecyclerView.SCROLL_STATE_DRAGGING, so the keyboard hides as soon as the
                // user starts dragging the list.
                if (newState == 1) {
                    AndroidUtilities.hideKeyboard(editText)
                }
            }
        })

        with(infoTextView) {
            setBackgroundColor(getContextColor(this, R.color.secondary))
            setTextColor(getContextColor(this, R.color.white))
            gravity = Gravity.CENTER
            text = applicationContext.getString(R.string.search_contact)
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            typeface = FontProvider.getBoldFont(this@ContactActivity)
            gravity = Gravity.CENTER
        }
        mRootLayout.addView(
            infoTextView,
            LayoutParamsFactory.createFrameParamsGravity(
                width = matchParent,
                height = 52,
                gravity = Gravity.BOTTOM
            )
        )

        // Starts hidden. updateCounter shows it once a chip exists.
        with(counterView) {
            setBackgroundColor(getColorCompat(this@ContactActivity, R.color.counter_background))
            visibility = View.INVISIBLE
        }

        mRootLayout.addView(
            counterView,
            LayoutParamsFactory.createFrameParamsGravity(
                width = matchParent,
                height = 52,
                gravity = Gravity.BOTTOM or Gravity.LEFT
            )
        )

        counterView.setOnClickListener {
            try {
                // Sends the invite request with the selected numbers and referId.
                refresh()
                mPresenter.loadInvitees(UserPreregisterRequest(true, selectedPhones, referId))
            } catch (e: Exception) {
            }
        }

        // A horizontal row centred in the counter bar: the "selected / limit" text followed by
        // counterLabel.
        LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            counterView.addView(
                this,
                LayoutParamsFactory.createFrameParamsGravity(
                    width = wrapContent,
                    height = 52,
                    gravity = Gravity.CENTER
                )
            )

            counterTextView.apply {
                typeface = FontProvider.getBoldFont(this@ContactActivity)
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                setTextColor(getContextColor(this, R.color.white))
                gravity = Gravity.CENTER
            }.also { textView ->
                textView.setPadding(
                    dpToPxInt(6),
                    0,
                    dpToPxInt(6),
                    dpToPxInt(1)
                )
                addView(
                    textView,
                    LayoutParamsFactory.createLinearParamsGravity(
                        width = wrapContent,
                        height = wrapContent,
                        gravity = Gravity.CENTER_VERTICAL
                    )
                )
            }

            counterLabel = TextView(this@ContactActivity).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                setTextColor(getContextColor(this, R.color.white))
                gravity = Gravity.CENTER
                compoundDrawablePadding = dpToPxInt(8)
                text = baseContext.getString(R.string.search_contact)
                typeface = FontProvider.getBoldFont(this@ContactActivity)

                // This addView resolves to the enclosing LinearLayout, so the label goes beside
                // counterTextView.
                addView(
                    this,
                    LayoutParamsFactory.createLinearParamsGravity(
                        width = wrapContent,
                        height = wrapContent,
                        gravity = Gravity.CENTER_VERTICAL
                    )
                )
            }
        }

        // Drawn last, so the shadow overlaps the top of the list.
        scrollViewShadow.bringToFront()

        // Sets the initial bar state: with no chips, the info text shows and the counter stays
        // hidden.
        updateCounter()
        adapter?.notifyDataSetChanged()

        return mRootLayout
    }

    /**
     * Removes every chip view at once, without animation, and empties all selection collections
     * and the counter.
     */
    private fun clearSpans() {
        for (child in spansContainer.children.toList()) {
            if (child is ContactSpan) {
                spansContainer.removeView(child)
                spansContainer.requestLayout()
            }
        }
        selectedSpansByKey.clear()
        selectedPhones.clear()
        successfulItems.clear()
        allSpans.clear()
        updateCounter()
    }

    override fun showInviteError(response: UserPreregisterFriends.Data) {
        // A present remainedQuota becomes the new inviteLimit. The friend list is kept.
        response.remainedQuota?.let {
            inviteLimit = it
        }

        friendItems = response.friends
    }

    /**
     * Setter used by containerHeightProperty. It requests a layout and stores the value, which
     * SpansContainer.onMeasure passes to setMeasuredDimension on the next pass.
     */
    fun updateContainerHeight(value: Int) {
        spansContainer.requestLayout()
        containerHeight = value
    }

    /**
     * Current height of the chip container. It is written only through updateContainerHeight,
     * either directly or by the animator.
     */
    @Keep
    var containerHeight = 0
        private set

    /**
     * Lets ObjectAnimator.ofInt animate containerHeight by calling updateContainerHeight on each
     * frame.
     */
    private val containerHeightProperty =
        object : Property<ContactActivity, Int>(Int::class.javaObjectType, "containerHeight") {
            override fun get(o: ContactActivity): Int = o.containerHeight
            override fun set(o: ContactActivity, value: Int) = o.updateContainerHeight(value)
        }

    /**
     * Holds the chips and the input and lays them out in wrapping rows. addSpan and removeSpan
     * update the selection and queue per-chip animators, then cause a measure. onMeasure adds the
     * moves of the other children, the input and the height, then starts the set.
     */
    inner class SpansContainer(context: Context) : ViewGroup(context) {

        /**
         * Shared by additions and removals. A new change cancels the running set.
         */
        private var addAnimator: AnimatorSet? = null
        /**
         * True from the moment onMeasure starts the set until it ends. While it is true, onMeasure
         * leaves positions untouched.
         */
        private var animationRunning = false
        private var addedSpan: View? = null
        private var removedSpan: View? = null
        private val animators: ArrayList<Animator> = ArrayList()

        @SuppressLint("ObjectAnimatorBinding")
        fun addSpan(span: ContactSpan) {
            allSpans.add(span)
            selectedSpansByKey[span.key] = span
            selectedPhones.add(span.contact.phoneNumbers[0])
            editText.setHintVisible(false)

            // A running set is jumped to its end values and cancelled, so nothing is left
            // mid-move.
            if (addAnimator != null) {
                addAnimator!!.setupEndValues()
                addAnimator!!.cancel()
            }
            animationRunning = false

            val animatorSet = AnimatorSet()
            addAnimator = animatorSet
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    addedSpan = null
                    addAnimator = null
                    animationRunning = false
                    editText.setAllowDrawCursor(true)
                }
            })
            addAnimator!!.setDuration(150)
            addedSpan = span
            animators.clear()
            // Scales and fades the new chip in from almost nothing. The set is started in
            // onMeasure, which the addView below triggers.
            animators.add(ObjectAnimator.ofFloat(addedSpan, "scaleX", 0.01f, 1.0f))
            animators.add(ObjectAnimator.ofFloat(addedSpan, "scaleY", 0.01f, 1.0f))
            animators.add(ObjectAnimator.ofFloat(addedSpan, "alpha", 0.0f, 1.0f))
            addView(span)
        }

        @SuppressLint("ObjectAnimatorBinding")
        fun removeSpan(span: ContactSpan) {
            ignoreScrollEvent = true
            selectedSpansByKey.remove(span.key)
            selectedPhones.remove(span.contact.phoneNumbers[0])
            allSpans.remove(span)
            span.setOnClickListener(null)
            if (addAnimator != null) {
                addAnimator!!.setupEndValues()
                addAnimator!!.cancel()
            }
            animationRunning = false

            val animatorSet = AnimatorSet()
            addAnimator = animatorSet
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                // The view leaves the container only here. The hint returns once no chip is left.
                override fun onAnimationEnd(animation: Animator) {
                    removeView(span)
                    removedSpan = null
                    addAnimator = null
                    animationRunning = false
                    editText.setAllowDrawCursor(true)
                    if (allSpans.isEmpty()) {
                        editText.setHintVisible(true)
                    }
                }
            })
            addAnimator!!.duration = 150
            removedSpan = span
            animators.clear()
            animators.add(ObjectAnimator.ofFloat(removedSpan, "scaleX", 1.0f, 0.01f))
            animators.add(ObjectAnimator.ofFloat(removedSpan, "scaleY", 1.0f, 0.01f))
            animators.add(ObjectAnimator.ofFloat(removedSpan, "alpha", 1.0f, 0.0f))
            // No view is added here, so a layout is requested explicitly to reach onMeasure and
            // start the set.
            requestLayout()
        }

        override fun onLayout(
            changed: Boolean,
            l: Int,
            t: Int,
            r: Int,
            b: Int,
        ) {
            val count = childCount
            for (a in 0 until count) {
                val child = getChildAt(a)
                // onMeasure supplies the actual position through translationX and translationY.
                child.layout(0, 0, child.measuredWidth, child.measuredHeight)
            }
        }

        // Spans are placed in rows by translation; the "all" values still count the span being removed.
        @Keep
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // Rows are width minus 32dp wide and start 16dp in and 12dp down, with 9dp gaps and
            // 12dp between 32dp rows. At density 1 and width 360, maxWidth is 328: three 100px
            // chips sit at x 16, 125 and 234, and a fourth wraps to y 56.
            val count = childCount
            val width = MeasureSpec.getSize(widthMeasureSpec)
            val maxWidth = width - dpToPxInt(32)
            var currentLineWidth = 0
            var y = dpToPxInt(12)
            var allCurrentLineWidth = 0
            var allY = dpToPxInt(12)
            for (a in 0 until count) {
                val child = getChildAt(a)
                if (child !is ContactSpan) continue
                child.measure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(dpToPxInt(32), MeasureSpec.EXACTLY)
                )
                // The chip being removed never wraps or takes space in the new layout, so the
                // others close its gap.
                if (child !== removedSpan && child.measuredWidth + currentLineWidth > maxWidth) {
                    y += child.measuredHeight + dpToPxInt(12)
                    currentLineWidth = 0
                }
                if (child.measuredWidth + allCurrentLineWidth > maxWidth) {
                    allY += child.measuredHeight + dpToPxInt(12)
                    allCurrentLineWidth = 0
                }
                val left = dpToPxInt(16) + currentLineWidth
                // Positions are written only when no set is running. With a removal pending, other
                // chips get animators toward their new spots; otherwise they jump there.
                if (!animationRunning) {
                    if (child === removedSpan) {
                        child.translationX = (dpToPx(16) + allCurrentLineWidth).toFloat()
                        child.translationY = allY.toFloat()
                    } else {
                        if (removedSpan != null) {
                            if (child.translationX != left.toFloat()) {
                                animators.add(ObjectAnimator.ofFloat(child, "translationX", left.toFloat()))
                            }
                            if (child.translationY != y.toFloat()) {
                                animators.add(ObjectAnimator.ofFloat(child, "translationY", y.toFloat()))
                            }
                        } else {
                            child.translationX = left.toFloat()
                            child.translationY = y.toFloat()
                        }
                    }
                }
                if (child !== removedSpan) {
                    currentLineWidth += child.measuredWidth + dpToPxInt(9)
                }
                allCurrentLineWidth += child.measuredWidth + dpToPxInt(9)
            }
            // If less than a third of (shorter screen side minus 164dp) is left on the row, the
            // input takes a row of its own. On a 360x640 screen at density 1 that threshold is
            // 65px, so after the three chips above (1px left) the input goes to y 56.
            val minWidth = (min(displaySize.x, displaySize.y) - dpToPxInt(164)) / 3
            if (maxWidth - currentLineWidth < minWidth) {
                y += dpToPxInt(44)
                currentLineWidth = 0
            }
            if (maxWidth - allCurrentLineWidth < minWidth) {
                allY += dpToPxInt(44)
            }
            // The input fills the rest of its row, or all of maxWidth after a wrap.
            editText.measure(
                MeasureSpec.makeMeasureSpec(maxWidth - currentLineWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(dpToPxInt(32), MeasureSpec.EXACTLY)
            )
            if (!animationRunning) {
                // The height without animation uses the "all" values, so it still counts a chip
                // being removed. The animated target h uses the rows without it.
                val newHeight = allY + dpToPxInt(44)
                val left = currentLineWidth + dpToPxInt(16)
                editTextOffset = y
                // A pending set from addSpan or removeSpan gets the height and input moves added,
                // then is started here once.
                if (addAnimator != null) {
                    val h = y + dpToPxInt(44)
                    if (containerHeight != h) {
                        animators.add(ObjectAnimator.ofInt(this@ContactActivity, containerHeightProperty, h))
                    }
                    if (editText.translationX != left.toFloat()) {
                        animators.add(ObjectAnimator.ofFloat(editText, "translationX", left.toFloat()))
                    }
                    if (editText.translationY != editTextOffset.toFloat()) {
                        animators.add(ObjectAnimator.ofFloat(editText, "translationY", editTextOffset.toFloat()))
                    }
                    // The cursor is hidden while the input slides. Both end listeners turn it back
                    // on.
                    editText.setAllowDrawCursor(false)
                    addAnimator!!.playTogether(animators)
                    addAnimator!!.start()
                    animationRunning = true
                } else {
                    updateContainerHeight(newHeight)
                    editText.translationX = left.toFloat()
                    editText.translationY = editTextOffset.toFloat()
                }
            } else if (addAnimator != null && !ignoreScrollEvent && removedSpan == null) {
                editText.bringPointIntoView(editText.selectionStart)
            }
            // The height comes from containerHeight, so during an animation it follows the
            // animated value on each frame.
            setMeasuredDimension(width, containerHeight)
        }
    }

    /**
     * Serves either the full phone book or the last search results, depending on isFiltering.
     * Searches run on a Timer thread and publish back on the main thread.
     */
    inner class ContactListAdapter(
        private val context: Context,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var searchTimer: Timer? = null
        /**
         * Reloads the whole list only when the mode actually changes.
         */
        var isFiltering = false
            set(value) {
                if (field == value) {
                    return
                }
                field = value
                notifyDataSetChanged()
            }
        private var searchResults: ArrayList<ContactsHelper.Contact> = arrayListOf()
        /**
         * Highlighted names, index-aligned with searchResults. onBindViewHolder reads both at the
         * same position.
         */
        private var searchNames: ArrayList<CharSequence> = arrayListOf()

        inner class ContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // getItemViewType is not overridden, so every holder has type 0 and holds an
            // InviteUserCell.
            if (holder.itemViewType == 0) {
                val cell = holder.itemView as InviteUserCell
                val u: ContactsHelper.Contact
                val name: CharSequence?
                if (isFiltering) {
                    u = searchResults[position]
                    name = searchNames[position]
                } else {
                    u = phoneBookContacts[position]
                    name = null
                }
                cell.setUser(u, name, true)
                // Bound rows show their check state without animation.
                cell.setChecked(selectedSpansByKey.containsKey(u.id), false)
            }
        }

        override fun getItemCount() =
            if (isFiltering) searchResults.size else phoneBookContacts.size

        @SuppressLint("NotifyDataSetChanged")
        fun searchContacts(query: String?) {
            try {
                // Each call cancels the previously scheduled search, so only the last text typed
                // within 200ms is searched. The task cancels its own Timer on its first run, so
                // the 300ms period never repeats it.
                searchTimer?.cancel()
            } catch (e: Exception) {
            }

            // A null query from resetSearch clears the results on the calling thread and reloads.
            if (query == null) {
                searchResults.clear()
                searchNames.clear()
                notifyDataSetChanged()
            } else {
                searchTimer = Timer()
                searchTimer!!.schedule(
                    object : TimerTask() {
                        override fun run() {
                            try {
                                searchTimer!!.cancel()
                                searchTimer = null
                            } catch (e: Exception) {
                            }
                            processSearch(query)
                        }
                    },
                    200,
                    300
                )
            }
        }

        private fun processSearch(query: String) {
            // Trims spaces and control characters and lowercases with the default locale. A blank
            // query publishes empty results.
            val query = query.trim { it <= ' ' }.lowercase(Locale.getDefault())

            if (query.isEmpty()) {
                publishResults(ArrayList(), ArrayList())
                return
            }

            val search = arrayOf<String?>(query)

            val resultArray = ArrayList<ContactsHelper.Contact>()
            val resultArrayNames = ArrayList<CharSequence>()

            for (a in phoneBookContacts.indices) {
                val contact = phoneBookContacts[a]
                val name = ContactsHelper.displayName(
                    contact.firstName,
                    contact.lastName
                ).lowercase(Locale.getDefault())
                var found = false
                for (q in search.indices) {
                    val term = search[q] ?: continue
                    // A name matches when it starts with the term or one of its later words does.
                    // For example, "blue sky" matches "sk" but not "ky".
                    if (name.startsWith(term) || name.contains(" " + term)) {
                        found = true
                    }
                    if (found) {
                        resultArrayNames.add(
                            AndroidUtilities.formatHighlightedName(
                                contact.firstName,
                                contact.lastName,
                                term
                            ) ?: ""
                        )
                        resultArray.add(contact)
                        break
                    }
                }
                // A contact already matched by name is not added again for its numbers.
                if (!found) {
                    for (q in search.indices) {
                        val term = search[q] ?: continue
                        for (phoneNumber in contact.phoneNumbers) {
                            // A number matches when it contains the term anywhere, e.g. "123"
                            // finds "0912345".
                            if (phoneNumber.startsWith(term) || phoneNumber.contains(term)) {
                                found = true
                            }
                            if (found) {
                                resultArrayNames.add(
                                    AndroidUtilities.formatHighlightedName(
                                        contact.firstName,
                                        contact.lastName,
                                        term
                                    ) ?: ""
                                )
                                resultArray.add(contact)
                                break
                            }
                        }
                    }
                }
            }

            publishResults(resultArray, resultArrayNames)
        }

        @SuppressLint("NotifyDataSetChanged")
        private fun publishResults(
            users: ArrayList<ContactsHelper.Contact>,
            names: ArrayList<CharSequence>,
        ) {
            // Runs on the Timer thread, so the swap and reload are posted to the main thread,
            // where the adapter is read.
            AndroidUtilities.runOnMainThread(
                Runnable {
                    searchResults = users
                    searchNames = names
                    notifyDataSetChanged()
                }
            )
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): RecyclerView.ViewHolder =
            ContactViewHolder(InviteUserCell(context, true))

        override fun onViewRecycled(holder: RecyclerView.ViewHolder) = Unit
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun loadContacts() {
        adapter?.notifyDataSetChanged()
        // Contacts arrive through the loader callback and are appended, sorted by first name and
        // shown. Until then the list is empty.
        ContactsHelper.source().load { contacts ->
            phoneBookContacts.addAll(contacts)
            phoneBookContacts.sortBy { it.firstName }
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Shows the info bar when nothing is selected and the counter otherwise. For example, 3 chips
     * with a limit of 10 read "3 / 10".
     */
    private fun updateCounter() {
        if (selectedSpansByKey.isEmpty()) {
            infoTextView.visibility = View.VISIBLE
            counterView.visibility = View.INVISIBLE
        } else {
            infoTextView.visibility = View.INVISIBLE
            counterView.visibility = View.VISIBLE
            counterTextView.text =
                String.format("%d / %d", selectedSpansByKey.size, inviteLimit)
        }
    }
}
