/*
 * Builds a right-to-left screen entirely in code: two swipeable card pagers (cars and licences)
 * under titles, plus a floating toggle button that expands a small sheet of two mini action
 * buttons. The constructor first creates every view, then overlays an empty-state panel and a
 * content panel in one constraint layout, and anchors the toggle and the sheet inside the
 * coordinator. Callers hand each list to its setter, which records whether that list was empty and
 * then calls updateSheetVisibility to pick the panel to show. Both panels stay hidden until the
 * first setter runs.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton

import app.payment.model.InformationListResponse
import app.ui.createOutlinedButton
import app.util.FontProvider
import app.util.getColorCompat
import app.util.getContextColor
import app.util.getStringRes
import app.util.hide
import app.util.intDpToPxCeil
import app.util.show
import app.util.tintDrawable

import ir.mimelin.android.R
import ir.mimelin.android.ui.useful.adapter.CardsAdapter
import ir.mimelin.android.utils.EmitExpandableTransformationBehavior

import splitties.dimensions.dip
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.core.horizontalLayout
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.view
import splitties.views.padding

/**
 * The coordinator is the screen's root, so the toggle button and the sheet can be placed by anchor
 * and behavior rules rather than by plain stacking.
 */
class FragmentMyCars(context: Context) : CoordinatorLayout(context) {
    val btnAdd: MaterialButton
    private val vehiclePager: ViewPager2
    private val licencePager: ViewPager2
    val tvTitle: TextView
    val tvTitleDescription: TextView
    val tvTitleMyCars: TextView
    val tvTitleCertificate: TextView
    /**
     * Both mini buttons are lateinit vars because they are assigned inside the sheet's builder
     * lambda, and Kotlin does not allow a val to be assigned from inside a lambda.
     */
    private lateinit var fabItemOne: FloatingActionButton
    private lateinit var fabItemTwo: FloatingActionButton
    val sheet: LinearLayout
    private val fabToggle: FloatingActionButton
    private val emptySheet: LinearLayout
    private val contentSheet: LinearLayout
    /**
     * Each adapter is rebuilt on every non-empty setter call and is kept only so the pager keeps a
     * reference to it.
     */
    private var vehicleAdapter: CardsAdapter? = null
    private var licenceAdapter: CardsAdapter? = null
    /**
     * Each flag is set to true only when its setter receives an empty list, and nothing in this
     * class sets it back to false.
     */
    private var vehicleEmpty: Boolean = false
    private var licenceEmpty: Boolean = false

    init {
        btnAdd = context.createOutlinedButton(
            text = R.string.fragment_my_cars_add_car_certificate,
            textColorRes = R.color.surface,
            icon = R.drawable.sheet_handler,
            iconColorRes = R.color.surface,
            strokeColorRes = R.color.surface,
            iconGravity = 1
        ).apply { iconPadding = dip(16) }
        // With a right-to-left direction, page zero of each pager sits at the right and swiping
        // moves toward the left.
        vehiclePager = ViewPager2(context).apply {
            layoutDirection = View.LAYOUT_DIRECTION_RTL
        }
        licencePager = ViewPager2(context).apply {
            layoutDirection = View.LAYOUT_DIRECTION_RTL
        }

        tvTitle = textView {
            text = getStringRes(R.string.fragment_my_cars_title)
            setTextColor(getContext().getColorCompat(R.color.grey_300))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            typeface = FontProvider.getBoldFont(context)
        }
        tvTitleDescription = textView {
            text = getStringRes(R.string.fragment_my_cars_text)
            setTextColor(getContext().getColorCompat(R.color.grey_300))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            typeface = FontProvider.getMediumFont(context)
            setGravity(Gravity.CENTER_HORIZONTAL)
        }

        tvTitleMyCars = textView {
            text = getStringRes(R.string.fragment_my_cars_mine)
            setTextColor(getContext().getColorCompat(R.color.grey_100))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            typeface = FontProvider.getBoldFont(context)
            setCompoundDrawablesWithIntrinsicBounds(
                null, null, ContextCompat.getDrawable(context, R.drawable.ic_car), null
            )
            compoundDrawablePadding = dip(8)
        }
        tvTitleCertificate = textView {
            text = getStringRes(R.string.fragment_my_cars_certificates)
            setTextColor(getContext().getColorCompat(R.color.grey_100))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            typeface = FontProvider.getBoldFont(context)
            setCompoundDrawablesWithIntrinsicBounds(
                null, null, ContextCompat.getDrawable(context, R.drawable.ic_driving_licence), null
            )
            compoundDrawablePadding = dip(8)
        }

        sheet = verticalLayout {
            padding = dip(8)
            visibility = View.INVISIBLE
            // The splitties view builder only creates the button; it is added to a row further
            // down, next to its label.
            fabItemOne = view<FloatingActionButton> {
                // Elevation is cleared in all three ways so the mini buttons draw flat, without a
                // shadow.
                compatElevation = 0f
                translationZ = 0f
                elevation = 0f
                setImageResource(R.drawable.ic_car)
                size = FloatingActionButton.SIZE_MINI
            }
            fabItemTwo = view<FloatingActionButton> {
                compatElevation = 0f
                translationZ = 0f
                elevation = 0f
                setImageResource(R.drawable.ic_driving_licence)
                size = FloatingActionButton.SIZE_MINI
            }
            // Picking an item collapses the expanded action sheet again
            fabItemOne.setOnClickListener {
                // The lambda reads fabToggle only when it is clicked. By then the init block has
                // already assigned it below, so the forward reference is fine.
                fabToggle.setExpanded(!fabToggle.isExpanded)
                fabToggle.isActivated = fabToggle.isExpanded
            }
            fabItemTwo.setOnClickListener {
                fabToggle.setExpanded(!fabToggle.isExpanded)
                fabToggle.isActivated = fabToggle.isExpanded
            }
            // Each row pairs a mini button with its label, and both are centred vertically so the
            // text lines up with the round button.
            addView(horizontalLayout {
                addView(
                    fabItemOne, LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.CENTER_VERTICAL
                    }
                )
                addView(
                    textView {
                        setText(R.string.fragment_my_cars_driving_licence_fragment)
                    },
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.CENTER_VERTICAL
                    }
                )
            }, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            addView(horizontalLayout {
                addView(
                    fabItemTwo, LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.CENTER_VERTICAL
                    }
                )
                addView(
                    textView {
                        setText(R.string.fragment_my_cars_driving_licence)
                    }, LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.CENTER_VERTICAL
                    }
                )
            }, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }
        // A generated id is needed because the sheet anchors to fabToggle.id further down, and an
        // anchor must name a real id.
        fabToggle = view<FloatingActionButton> {
            id = View.generateViewId()
            setBackgroundColor(getContextColor(R.color.colorSecondary))
            setImageDrawable(ContextCompat.getDrawable(context, R.drawable.abc_ab_share_pack_mtrl_alpha))
            this.drawable.tintDrawable(getContextColor(R.color.grey_200))
        }
        // The empty panel starts GONE and becomes visible only through updateSheetVisibility.
        emptySheet = verticalLayout {
            visibility = View.GONE
            gravity = Gravity.CENTER
            addView(imageView {
                setImageResource(R.drawable.ic_car_empty)
            }, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                    // The side margins keep the illustration narrower than the panel. For example,
                    // 36dp on each side takes 72dp off the available width.
                    marginStart = dip(36)
                    marginEnd = dip(36)
                })
            addView( tvTitle,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                    marginStart = dip(48)
                    marginEnd = dip(48)
                    topMargin = dip(32)
                })

            // The description's width matches the parent, so its horizontal text gravity centres
            // each line within the 48dp side margins.
            addView( tvTitleDescription,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                    marginStart = dip(48)
                    marginEnd = dip(48)
                    topMargin = dip(8)
                })

        }
        // The content panel holds both title-and-pager pairs. Each setter hides its own pair when
        // its list is empty, while the panel itself stays visible.
        contentSheet = verticalLayout {
            visibility = View.GONE
            addView(
                tvTitleMyCars, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    marginStart = dip(16)
                    topMargin = dip(24)
                }
            )
            addView(
                vehiclePager, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                    topMargin = dip(24)
                }
            )
            addView(
                tvTitleCertificate, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    marginStart = dip(16)
                    topMargin = dip(24)
                }
            )
            addView(
                licencePager, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                    topMargin = dip(24)
                }
            )
        }

        // The container is switched to right-to-left, so START gravities on its children resolve
        // to the right edge.
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        addView(constraintLayout {
            // Both panels are constrained to all four parent edges and overlap exactly. The layout
            // relies on updateSheetVisibility to keep only one of them visible.
            addView(emptySheet, lParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    ) {
                    startOfParent()
                    endOfParent()
                    topOfParent()
                    bottomOfParent()
                    })
            addView(contentSheet, lParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    ) {
                    startOfParent()
                    endOfParent()
                    topOfParent()
                    bottomOfParent()
                    })
        }, CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                gravity = Gravity.NO_GRAVITY
            })
        addView(
            fabToggle, CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Gravity is assigned twice and the later BOTTOM or START wins. Under the
                // right-to-left direction this places the toggle at the bottom-right with 16dp
                // margins.
                gravity = Gravity.NO_GRAVITY
                setAnchorId(id)
                gravity = Gravity.BOTTOM or Gravity.START
                anchorGravity = Gravity.BOTTOM or Gravity.START
                bottomMargin = dip(16)
                marginStart = dip(16)
            }
        )
        addView(
            sheet, CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.NO_GRAVITY
                // These margins are computed in the constructor, before any layout pass, so
                // fabToggle's height and width are still 0. The bottom margin is therefore just
                // dip(80), and the right margin is 0 / 2 + dip(16) = dip(16).
                bottomMargin = fabToggle.height + dip(80)
                rightMargin = fabToggle.width / 2 + dip(16)
                setAnchorId(fabToggle.id)
                anchorGravity = Gravity.RIGHT
                // The sheet is anchored to fabToggle and given this behavior; the toggle's
                // expanded state is the one that the click handlers flip.
                behavior =
                    EmitExpandableTransformationBehavior(context)
            }
        )

        // post defers the styling until the pager has been attached and its queued message runs.
        // The 24dp left and 16dp right padding, together with clipToPadding being off, lets the
        // neighbouring cards show at the edges.
        licencePager.post {
            licencePager.applyPagerStyle()
            licencePager.setPadding(dip(24), 0, dip(16), 0)
        }
        vehiclePager.post {
            vehiclePager.applyPagerStyle()
            vehiclePager.setPadding(dip(24), 0, dip(16), 0)
        }
        // Each click flips the expanded state, then copies the new value into the activated state
        // so the two stay equal.
        fabToggle.setOnClickListener {
            fabToggle.setExpanded(!fabToggle.isExpanded)
            fabToggle.isActivated = fabToggle.isExpanded
        }
    }

    /**
     * A non-empty list gets a fresh CardsAdapter, and its title and pager are shown. An empty list
     * only raises vehicleEmpty and hides that pair, leaving any earlier adapter attached. For
     * example, an empty car list arriving before any licence call leaves licenceEmpty false, so
     * the content panel shows with the car pair hidden.
     */
    fun setVehicleCardsInfo(dataList: List<InformationListResponse.CarItem>, cardsListener: (item: InformationListResponse.CarItem) -> Unit) {
        if (dataList.isNotEmpty()) {
            vehicleAdapter = CardsAdapter(dataList, cardsListener)
            vehiclePager.adapter = vehicleAdapter
            tvTitleMyCars.show()
            vehiclePager.show()
        } else {
            vehicleEmpty = true
            tvTitleMyCars.hide()
            vehiclePager.hide()
        }
        updateSheetVisibility()
    }

    // The empty state is shown only once both lists turned out empty
    fun updateSheetVisibility() {
        if (vehicleEmpty && licenceEmpty) {
            emptySheet.visibility = View.VISIBLE
            contentSheet.visibility = View.GONE
        } else {
            emptySheet.visibility = View.GONE
            contentSheet.visibility = View.VISIBLE
        }
    }

    /**
     * The listener is wrapped in a fresh click listener on btnAdd, replacing any listener set
     * before.
     */
    fun setOnAddBtnClickListener(listener: () -> Unit) {
        btnAdd.setOnClickListener {
            listener.invoke()
        }
    }

    /**
     * A view holds one click listener, so these calls replace the collapse-on-click listeners set
     * in the constructor. After this, tapping an item runs the caller's code but no longer toggles
     * fabToggle.
     */
    fun setOnItemClickListener(itemOneListener: () -> Unit, itemTwoListener: () -> Unit) {
        fabItemOne.setOnClickListener {
            itemOneListener.invoke()
        }
        fabItemTwo.setOnClickListener {
            itemTwoListener.invoke()
        }
    }

    /**
     * Being a member extension, this helper can be called only where a FragmentMyCars is the
     * receiver. The two pager posts are the only place this class calls it.
     */
    fun ViewPager2.applyPagerStyle() {
        clipToPadding = false
        clipChildren = false
        // Three pages are kept alive on each side of the current one, so nearby cards are already
        // laid out when they come into view.
        offscreenPageLimit = 3
        (getChildAt(0)).apply {
            overScrollMode = View.OVER_SCROLL_ALWAYS
        }
        setPageTransformer(CompositePageTransformer().apply {
            // The margin transformer inserts an 8dp gap between adjacent pages, converted to
            // pixels and rounded up.
            addTransformer(MarginPageTransformer(intDpToPxCeil(8)))
        })
    }

    /**
     * This setter mirrors setVehicleCardsInfo for the licence pair. An empty list raises
     * licenceEmpty, so once both setters have received empty lists, updateSheetVisibility switches
     * to the empty panel.
     */
    fun setLicenceCardsInfo(dataList: List<InformationListResponse.CarItem>, cardsListener: (item: InformationListResponse.CarItem) -> Unit) {
        if (dataList.isNotEmpty()) {
            licenceAdapter = CardsAdapter(dataList, cardsListener)
            licencePager.adapter = licenceAdapter
            tvTitleCertificate.show()
            licencePager.show()
        } else {
            licenceEmpty = true
            tvTitleCertificate.hide()
            licencePager.hide()
        }
        updateSheetVisibility()
    }
}
